/*
 * Runs server-side checks of the everwinter rules: freezing for entities that stand still, spawn
 * points chosen on entering or respawning, respawns moved after cold deaths, icerite rock drops
 * from broken ice, and the ice spikes music. Each test builds a fresh Game, advances it with tick,
 * and reads what the levels recorded through their shown lists of hurts, effects, particles,
 * sounds and added entities, or the commands the server ran.
 */
package net.zenviria.jaamseverwinter;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModEntities;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModItems;
import org.junit.jupiter.api.Test;

class EverwinterRulesTest {
	@Test
	void standingStillInEverwinterFreezesHarderOverTime() throws Exception {
		Game g = new Game();
		ServerPlayer p = g.join(Game.EVERWINTER);
		g.tick(200); // the first tick only records where the player stands
		assertTrue(g.everwinter.shown(Level.Hurt.class).isEmpty());
		for (int t = 0; t < 201; t++) {
			g.tick(1);
			p.m_21153_(20);
		}
		// Over these 201 ticks a standing player takes 11 freeze hits, five of 2, five of 3 and
		// then one of 4; a -1 would mark a hit from another source.
		assertEquals(List.of(2f, 2f, 2f, 2f, 2f, 3f, 3f, 3f, 3f, 3f, 4f), g.everwinter.shown(Level.Hurt.class).stream()
				.map(h -> h.source().m_19385_().equals("freeze") ? h.amount() : -1).toList());
		List<Level.Effect> effects = g.everwinter.shown(Level.Effect.class);
		// Twelve effects are applied with amplifiers climbing 0, 1, 2, in step with the damage,
		// and the twelfth is a different effect at amplifier 1.
		assertEquals(List.of(0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 1), effects.stream().map(e -> e.effect().m_19564_()).toList());
		assertSame(MobEffects.f_19613_, effects.get(11).effect().m_19544_());
		// The counts of all shown particles add up to 180.
		assertEquals(180, g.everwinter.shown(Level.Particle.class).stream().mapToInt(Level.Particle::count).sum());
	}

	@Test
	void onlyStillUnprotectedEntitiesInEverwinterFreeze() throws Exception {
		Game g = new Game();
		// Three entities of one type stand at x 10, 12 and 14: one stays still, one is nudged
		// later, and one is unloaded and reloaded.
		LivingEntity still = still(g.everwinter, EntityType.f_20510_, 10), moved = still(g.everwinter, EntityType.f_20510_, 12);
		LivingEntity unloaded = still(g.everwinter, EntityType.f_20510_, 14);
		List<EntityType<? extends LivingEntity>> immune = List.of(EntityType.f_20481_, EntityType.f_20524_, EntityType.f_20501_,
				EntityType.f_20514_, EntityType.f_20452_, EntityType.f_20528_, EntityType.f_20460_, EntityType.f_20499_,
				ZenviriaEverwinterModEntities.CRYBABY.get(), ZenviriaEverwinterModEntities.MOCKER.get());
		for (int i = 0; i < immune.size(); i++)
			still(g.everwinter, immune.get(i), 20 + 2 * i);
		// The same type standing still in the overworld must never be hurt.
		still(g.overworld, EntityType.f_20510_, 10);
		g.join(Game.EVERWINTER).m_143403_(GameType.CREATIVE);
		g.join(Game.EVERWINTER).m_143403_(GameType.SPECTATOR);
		ServerPlayer leaves = g.join(Game.EVERWINTER);
		g.tick(150);
		// A shift of only 0.1 block counts as moving and resets its stillness.
		moved.m_6034_(12.6, 64, 0.5);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(leaves));
		g.everwinter.removeEntity(unloaded);
		g.tick(1);
		// Re-added at tick 151, it has only 100 still ticks by the end, fewer than the 200 quiet
		// ticks seen in the first test.
		g.everwinter.m_7967_(unloaded); // its chunk loads again: it starts still afresh
		g.tick(100);
		// Only the entity left still is ever hurt: not the nudged or reloaded ones, the immune
		// types, the creative, spectator or logged-out players, or anything in the overworld.
		assertEquals(List.of(still), g.everwinter.shown(Level.Hurt.class).stream().map(Level.Hurt::entity).distinct().toList());
		assertTrue(g.overworld.shown(Level.Hurt.class).isEmpty());
	}

	private static <T extends LivingEntity> T still(ServerLevel level, EntityType<T> type, double x) {
		T e = type.m_20615_(level);
		e.m_6034_(x + 0.5, 64, 0.5);
		((Mob) e).m_21557_(true);
		level.m_7967_(e);
		return e;
	}

	@Test
	void enteringAndRespawningInEverwinterPickASpawnThere() throws Exception {
		Game g = new Game();
		ServerPlayer p = g.join(Level.f_46428_);
		// Packed ice placed high up becomes the spawn the low roll picks, one block above it at y
		// 101.
		g.everwinter.m_7731_(new BlockPos(-25, 100, -25), Blocks.f_50354_.m_49966_(), 3);
		p.f_19796_ = Game.rolls(0.25);
		p.m_8999_(g.everwinter, 0.5, 64, 0.5, 0, 0);
		assertEquals(Game.EVERWINTER, p.m_8963_());
		assertEquals(new BlockPos(-25, 101, -25), p.m_8961_());
		assertTrue(p.m_8964_());
		// With a roll of 0.75 the respawn lands on the stored spot, and a new spawn at (25, 64,
		// 25) is then chosen. Leaving for the overworld keeps it.
		p.f_19796_ = Game.rolls(0.75);
		g.server.respawn(p);
		assertEquals(new BlockPos(-25, 101, -25), p.m_20183_());
		assertEquals(new BlockPos(25, 64, 25), p.m_8961_());
		p.m_8999_(g.overworld, 0.5, 64, 0.5, 0, 0);
		assertEquals(new BlockPos(25, 64, 25), p.m_8961_());
	}

	@Test
	void coldSnowyOrFreezingDeathsMoveTheRespawnToEverwinter() throws Exception {
		Game g = new Game();
		assertFalse(diesIntoEverwinter(g, g.overworld, 0, false));
		assertFalse(diesIntoEverwinter(g, g.overworld, 36, false));
		// The snow is counted in the 5 × 3 × 5 cells around the player minus the centre, 74 cells.
		// Thirty-six snow blocks keep the respawn, and 37, just over half, move it.
		assertTrue(diesIntoEverwinter(g, g.overworld, 37, false));
		assertTrue(diesIntoEverwinter(g, g.overworld, 0, true));
		assertTrue(diesIntoEverwinter(g, g.everwinter, 0, false));
	}

	private static boolean diesIntoEverwinter(Game g, ServerLevel level, int snow, boolean freeze) {
		ServerPlayer p = g.join(level.m_46472_());
		// Each run is set 10 blocks along x by its snow count, so snow from earlier runs stays
		// outside the ±2 neighbourhood.
		int x = 10 * snow;
		for (int dx = -2, n = 0; dx <= 2; dx++)
			for (int dy = -1; dy <= 1; dy++)
				for (int dz = -2; dz <= 2; dz++)
					if ((dx != 0 || dy != 0 || dz != 0) && n++ < snow)
						level.m_7731_(new BlockPos(x + dx, 64 + dy, dz), Blocks.f_50127_.m_49966_(), 3);
		p.m_6034_(x + 0.5, 64, 0.5);
		// The player takes 20 damage, either from the freeze source or from an attack by another
		// joined player.
		p.m_6469_(freeze ? p.m_269291_().m_269109_() : p.m_269291_().m_269075_(g.join(level.m_46472_())), 20);
		return Game.EVERWINTER.equals(p.m_8963_());
	}

	@Test
	void breakingPackedIceInEverwinterCanDropAnIceriteRock() throws Exception {
		Game g = new Game();
		g.everwinter.f_46441_ = Game.rolls(0.04);
		MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(g.everwinter, new BlockPos(10, 64, -3), Blocks.f_50354_.m_49966_(),
				g.join(Game.EVERWINTER)));
		ItemEntity item = (ItemEntity) g.everwinter.shown(Level.Added.class).get(0).entity();
		assertSame(ZenviriaEverwinterModItems.ICERITE_ROCK.get(), item.m_32055_().m_41720_());
		// The rock appears at the centre of the broken block: (10, 64, -3) plus 0.5 on each axis.
		assertEquals(new Vec3(10.5, 64.5, -2.5), item.m_20182_());
	}

	@Test
	void onlyIceInEverwinterDropsAndOnlyOneBreakInTwenty() throws Exception {
		Game g = new Game();
		assertEquals(1, drops(g, g.everwinter, Blocks.f_50568_, 0.04));
		// A drop needs a roll below one in twenty: 0.04 drops and 0.05 does not. Stone, and packed
		// ice outside everwinter, never drop.
		assertEquals(0, drops(g, g.everwinter, Blocks.f_50568_, 0.05));
		assertEquals(0, drops(g, g.everwinter, Blocks.f_50069_, 0));
		assertEquals(0, drops(g, g.overworld, Blocks.f_50354_, 0));
	}

	private static int drops(Game g, ServerLevel level, Block block, double roll) {
		level.f_46441_ = Game.rolls(roll);
		// Every shown record is counted, so any side effect of the break counts as a drop here.
		int before = level.shown.size();
		MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, new BlockPos(0, 64, 0), block.m_49966_(), g.join(level.m_46472_())));
		return level.shown.size() - before;
	}

	@Test
	void theIceSpikesPlayTheirMusicUntilTheBiomeChanges() throws Exception {
		Game g = new Game();
		ServerPlayer p = g.join(Game.EVERWINTER);
		List<String> run = enterSpikes(g, p);
		g.tick(2);
		List<Level.Sound> sounds = g.everwinter.shown(Level.Sound.class);
		assertSame(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_everwinter:haunted_ice_ambient")),
				sounds.get(sounds.size() - 1).sound());
		assertEquals(SoundSource.RECORDS, sounds.get(sounds.size() - 1).source());
		run.clear();
		// Moving to x 100, where the plains biome was put, leaves the spikes on the next tick and
		// stops the music.
		p.m_6034_(100.5, 64, 0.5);
		g.tick(1);
		assertEquals(List.of("stopsound Player record"), run);
	}

	@Test
	void theMusicStopsAfterItsTrackAndStartsAgain() throws Exception {
		Game g = new Game();
		ServerPlayer outside = g.join(Game.EVERWINTER);
		outside.m_143403_(GameType.CREATIVE);
		outside.m_6034_(100.5, 64, 0.5);
		List<String> run = enterSpikes(g, g.join(Game.EVERWINTER));
		g.tick(1); // the first tick in the spikes starts the sound; the player outside them changes nothing
		run.clear();
		// The first tick starts the track, and these 1199 ticks finish 1200 ticks without a
		// command. The 1201st tick stops it, and the 1202nd plays it again.
		g.tick(1199);
		assertTrue(run.isEmpty());
		int sounds = g.everwinter.shown(Level.Sound.class).size();
		g.tick(1);
		assertEquals(List.of("stopsound Player record"), run);
		g.tick(1);
		assertEquals(sounds + 1, g.everwinter.shown(Level.Sound.class).size());
	}

	/** A tick outside the spikes settles the player's music state; then the player stands in them. */
	private static List<String> enterSpikes(Game g, ServerPlayer p) {
		p.m_143403_(GameType.CREATIVE);
		BlockPos plains = new BlockPos(100, 64, 0);
		// Copying the overworld's biome at (100, 64, 0) into everwinter makes that spot lie
		// outside the spikes.
		g.everwinter.biomes.put(plains, g.overworld.m_204166_(plains));
		p.m_6034_(100.5, 64, 0.5);
		g.tick(1);
		p.m_6034_(0.5, 64, 0.5);
		// The server's command dispatcher records each command it runs into this list.
		List<String> run = g.server.m_129892_().run;
		run.clear();
		return run;
	}
}
