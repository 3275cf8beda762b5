/*
 * Tests icerite rock behaviour in a simulated Game: drawing and releasing the rock item, rocks
 * breaking on blocks and mobs, falling meteors, the timed meteor shower and the startmeteor
 * command. Each test builds a fresh Game and acts through joined players or directly spawned
 * projectiles. It then advances ticks and reads back what the level recorded (added entities,
 * sounds, particles, damage) through the helpers at the top. Random outcomes are chosen by
 * assigning Game.rolls(...) to an entity's or level's random field before the tick that reads it.
 */
package net.zenviria.jaamseverwinter;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenviria.jaamseverwinter.entity.IceriteRockProjectileEntity;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModEntities;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModItems;
import org.junit.jupiter.api.Test;

class IceriteTest {
	/**
	 * Keeps only recorded Added entities of the given type, in recorded order; an empty list means
	 * none of that type were added.
	 */
	private static <T> List<T> added(Level level, Class<T> type) {
		return level.shown(Level.Added.class).stream().map(Level.Added::entity).filter(type::isInstance).map(type::cast).toList();
	}

	/**
	 * Compares sound events by identity, so the expected event must be the same registered object
	 * the code played.
	 */
	private static boolean played(Level level, SoundEvent sound) {
		return level.shown(Level.Sound.class).stream().anyMatch(s -> s.sound() == sound);
	}

	/**
	 * Puts a stack of two rocks in the main hand, starts using it through the item's m_7203_, lets
	 * the given ticks pass, then calls m_21253_ on the player. It returns that same stack so the
	 * caller can read how many rocks are left afterwards.
	 */
	private static ItemStack draw(Game game, ServerPlayer player, int ticks) {
		ItemStack stack = new ItemStack(ZenviriaEverwinterModItems.ICERITE_ROCK.get(), 2);
		player.m_21008_(InteractionHand.MAIN_HAND, stack);
		stack.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
		game.tick(ticks);
		player.m_21253_();
		return stack;
	}

	private static List<IceriteRockProjectileEntity> rocks(Level level) {
		return added(level, IceriteRockProjectileEntity.class);
	}

	/**
	 * Shoots from a freshly joined overworld player turned to xRot. It then replaces the rock's
	 * random with Game.rolls(roll), so the rolls made while the rock flies and hits follow the
	 * caller's value.
	 */
	private static IceriteRockProjectileEntity thrown(Game game, float xRot, double roll) {
		ServerPlayer player = game.join(Level.f_46428_);
		player.m_146926_(xRot);
		var rock = IceriteRockProjectileEntity.shoot(player.m_9236_(), player, Game.rolls(0.5), 1f);
		rock.f_19796_ = Game.rolls(roll);
		return rock;
	}

	/**
	 * Sets or clears the block at (x, 70, 0), six above a player standing at y 64 in column x, z
	 * 0; the shower tests use it to cover or uncover that player.
	 */
	private static void roof(Level level, int x, boolean on) {
		level.m_7731_(new BlockPos(x, 70, 0), (on ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_(), 3);
	}

	@Test
	void aFullDrawThrowsARockAndUsesUpOne() throws Exception {
		Game game = new Game();
		ItemStack stack = draw(game, game.join(Level.f_46428_), 20);
		var rock = rocks(game.overworld).get(0);
		assertEquals(1.125, rock.m_20184_().m_82553_(), 1e-4);
		assertTrue(played(game.overworld, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.arrow.shoot"))));
		assertEquals(1, stack.m_41613_());
	}

	@Test
	void aShortDrawThrowsNothingAndCreativeKeepsTheRock() throws Exception {
		Game game = new Game();
		ServerPlayer player = game.join(Level.f_46428_);
		// Two ticks of draw throw nothing and keep both rocks; after switching to creative, three
		// ticks throw a rock, yet the count still stays 2.
		assertEquals(2, draw(game, player, 2).m_41613_());
		assertTrue(rocks(game.overworld).isEmpty());
		player.m_143403_(GameType.CREATIVE);
		assertEquals(2, draw(game, player, 3).m_41613_());
		assertEquals(1, rocks(game.overworld).size());
	}

	@Test
	void aRockBreaksOnABlock() throws Exception {
		Game game = new Game();
		Level o = game.overworld;
		// Thrown at xRot 90 with roll 0.09, the rock has landed and been removed within three
		// ticks.
		var rock = thrown(game, 90, 0.09);
		game.tick(3);
		assertTrue(rock.m_213877_());
		Level.Particle p = o.shown(Level.Particle.class).get(0);
		assertInstanceOf(ItemParticleOption.class, p.type());
		// 64.05 is 0.05 above the top face at y 64, so the break particle is lifted off the face
		// that was hit.
		assertEquals(64.05, p.y(), 1e-9);
		// With roll 0.09 the break also drops an icerite crystal as an item entity.
		assertSame(ZenviriaEverwinterModItems.ICERITE_CRYSTAL.get(), added(o, ItemEntity.class).get(0).m_32055_().m_41720_());
		assertTrue(played(o, SoundEvents.f_11983_));
	}

	@Test
	void sideFacesAndMeteorsHaveTheirOwnRules() throws Exception {
		Game game = new Game();
		Level o = game.overworld;
		o.m_7731_(new BlockPos(0, 65, 3), Blocks.f_50069_.m_49966_(), 3);
		thrown(game, 0, 0.5);
		game.tick(4);
		// The stone at z 3 has its face at 3.0, and the particle at 2.95 sits 0.05 back toward the
		// thrower, the same offset as above a top face.
		assertEquals(2.95, o.shown(Level.Particle.class).get(0).z(), 1e-9);
		// A meteor with the same 0.09 roll that made a thrown rock drop a crystal drops nothing,
		// so meteors follow a separate drop rule.
		meteor(o, 70, 0.09);
		game.tick(10);
		assertTrue(added(o, ItemEntity.class).isEmpty());
	}

	private static Mob zombie(Level level, double z) {
		Mob zombie = EntityType.f_20501_.m_20615_(level);
		zombie.m_6034_(0.5, 64, z);
		level.m_7967_(zombie);
		return zombie;
	}

	private static IceriteRockProjectileEntity meteor(Level level, double y, double roll) {
		var meteor = new IceriteRockProjectileEntity(ZenviriaEverwinterModEntities.ICERITE_ROCK_PROJECTILE.get(), 5.5, y, 5.5, level);
		meteor.getPersistentData().m_128379_("isMeteor", true);
		meteor.m_20334_(0, -0.5, 0);
		meteor.f_19796_ = Game.rolls(roll);
		level.m_7967_(meteor);
		return meteor;
	}

	@Test
	void aMeteorSpeedsUpToTwoBlocksATickWithATrail() throws Exception {
		Game game = new Game();
		Level o = game.overworld;
		var meteor = meteor(o, 250, 0.2);
		game.tick(1);
		// Starting at -0.5, one tick gives -0.55, 0.05 faster per tick; 41 ticks of that would
		// give -2.55, so ending at -2.0 shows the fall speed is capped at 2.
		assertEquals(-0.55, meteor.m_20184_().f_82480_, 1e-9);
		assertEquals(1, o.shown(Level.Particle.class).size());
		game.tick(40);
		assertEquals(-2.0, meteor.m_20184_().f_82480_, 1e-9);
		meteor.f_19796_ = Game.rolls(0.5);
		game.tick(1);
		assertEquals(-2.0, meteor.m_20184_().f_82480_, 1e-9);
		// 41 is one trail particle for each of the 41 ticks with roll 0.2; the tick with roll 0.5
		// adds none.
		assertEquals(41, o.shown(Level.Particle.class).size());
	}

	@Test
	void aTargetedRockFliesAtItsTarget() throws Exception {
		Game game = new Game();
		var motion = IceriteRockProjectileEntity.shoot(game.join(Level.f_46428_), zombie(game.overworld, -9.5)).m_20184_();
		// The zombie stands 10 blocks along negative z, so the aim passes when the speed toward it
		// is more than twice the sideways x speed.
		assertTrue(-motion.f_82481_ > 2 * Math.abs(motion.f_82479_), motion.toString());
	}

	@Test
	void aRockHurtsAndSlowsALivingEntity() throws Exception {
		Game game = new Game();
		Level o = game.overworld;
		Mob zombie = zombie(o, 3.5);
		// The level's random, not the rock's, decides the slowness here: 0.4 applies it, while 0.6
		// at the second throw leaves the other zombie without it.
		o.f_46441_ = Game.rolls(0.4);
		thrown(game, 0, 0.5);
		game.tick(4);
		// Each hit is recorded twice, 3.0 of arrow damage and then 2.0 of freeze damage, in that
		// order.
		assertEquals(List.of("arrow 3.0", "freeze 2.0"), o.shown(Level.Hurt.class).stream().map(h -> h.source() + " " + h.amount()).toList());
		var slow = zombie.m_21124_(MobEffects.f_19597_);
		assertEquals(List.of(2, 60), List.of(slow.m_19564_(), slow.m_19557_()));
		assertInstanceOf(ItemParticleOption.class, o.shown(Level.Particle.class).get(0).type());
		assertEquals(0, zombie.m_21234_());
		Mob other = zombie(o, 3.5);
		o.f_46441_ = Game.rolls(0.6);
		thrown(game, 0, 0.5);
		game.tick(4);
		assertNull(other.m_21124_(MobEffects.f_19597_));
	}

	private static boolean told(ServerPlayer player, String text) {
		return player.messages.stream().anyMatch(m -> m.getString().equals(text));
	}

	private static final String BEGINS = "A meteor shower begins in the Everwinter sky!";

	@Test
	void showersComeEvery6000TicksAfterTheLastAndLast300() throws Exception {
		Game game = new Game();
		ServerPlayer player = game.join(Game.EVERWINTER);
		game.tick(6000);
		assertFalse(played(game.everwinter, SoundEvents.f_11689_.get()));
		game.tick(1);
		assertTrue(told(player, BEGINS));
		assertTrue(played(game.everwinter, SoundEvents.f_11689_.get()));
		// The first shower rock appears within 0.6 of 20 blocks above the player.
		assertEquals(player.m_20186_() + 20, rocks(game.everwinter).get(0).m_20186_(), 0.6);
		game.tick(6299);
		assertEquals(30, rocks(game.everwinter).size());
		// Tick 12301 is 6000 ticks after the first shower's 300 ticks ran out at 6301, so a second
		// shower starts here and adds rock 31 to the first shower's 30.
		game.tick(1);
		assertEquals(31, rocks(game.everwinter).size());
	}

	@Test
	void startmeteorRainsOnFivePlayersUnderTheSky() throws Exception {
		Game game = new Game();
		ServerPlayer roofed = game.join(Game.EVERWINTER);
		roofed.m_6034_(20.5, 64, 0.5);
		roof(game.everwinter, 20, true);
		for (int i = 0; i < 6; i++)
			game.join(Game.EVERWINTER);
		ServerPlayer player = game.join(Game.EVERWINTER);
		assertEquals(1, game.server.m_129892_().m_230957_(player.m_20203_(), "startmeteor"));
		assertTrue(told(player, "Meteor shower started!") && told(player, BEGINS));
		assertFalse(told(roofed, BEGINS));
		game.tick(1);
		assertEquals(5, rocks(game.everwinter).size());
	}

	@Test
	void startmeteorFailsOutsideEverwinterUnderARoofAndForNonOperators() throws Exception {
		Game game = new Game();
		ServerPlayer player = game.join(Level.f_46428_);
		game.server.m_129892_().m_230957_(player.m_20203_(), "startmeteor");
		assertTrue(told(player, "This command only works in the Everwinter dimension."));
		player.m_8999_(game.everwinter, 0.5, 64, 0.5, 0, 0);
		roof(game.everwinter, 0, true);
		game.server.m_129892_().m_82094_().execute("startmeteor", player.m_20203_());
		assertTrue(told(player, "No players can see the sky in Everwinter."));
		roof(game.everwinter, 0, false);
		player.permissionLevel = 1;
		assertEquals(0, game.server.m_129892_().m_230957_(player.m_20203_(), "startmeteor"));
		assertFalse(told(player, BEGINS));
	}
}
