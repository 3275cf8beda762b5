/*
 * Tests the frozen ocarina, the premature soul and fixed item properties (tooltips, rarity, stack
 * size) in a simulated Game. The helpers use an item from a player's main hand, read its tooltip
 * as plain strings, and list the sounds the Everwinter level recorded. The tests then step ticks
 * and check stack counts, cooldowns, the player's dimension and position, effects and recorded
 * damage. Outcomes that depend on chance are fixed by setting a level's random field to
 * Game.rolls(...) first.
 */
package net.zenviria.jaamseverwinter;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModItems;
import org.junit.jupiter.api.Test;

class ItemsTest {
	/**
	 * Calls the item's m_7203_ directly on a fresh stack of count in the main hand and returns the
	 * InteractionResult from the holder it gives back.
	 */
	static InteractionResult use(ServerPlayer player, Item item, int count) {
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, count));
		return item.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND).m_19089_();
	}

	/**
	 * Passes a null level, so tooltip code that reads the level would fail here.
	 */
	static List<String> tooltip(Item item) {
		List<Component> lines = new ArrayList<>();
		item.m_7373_(new ItemStack(item), null, lines, TooltipFlag.f_256752_);
		return lines.stream().map(Component::getString).toList();
	}

	/**
	 * Only Everwinter sounds are listed; sounds recorded in the overworld never appear.
	 */
	static List<SoundEvent> sounds(Game game) {
		return game.everwinter.shown(Level.Sound.class).stream().map(Level.Sound::sound).toList();
	}

	@Test
	void ocarinaInEverwinterBreaksAndTakesThePlayerHome() throws Exception {
		Game game = new Game();
		ServerPlayer player = game.join(Game.EVERWINTER);
		// Starting at (-20.5, 64, -40.5), the player later lands at (-4.5, 64, -24.5) in the
		// overworld: x and z each shift by +16.
		player.m_6034_(-20.5, 64, -40.5);
		game.overworld.f_46441_ = Game.rolls(0.99);
		Item ocarina = ZenviriaEverwinterModItems.FROZEN_OCARINA.get();
		assertEquals(InteractionResult.SUCCESS, use(player, ocarina, 1));
		ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
		assertEquals(List.of(SoundEvents.f_12212_.get()), sounds(game));
		assertEquals(30, game.everwinter.shown(Level.Particle.class).stream().filter(p -> p.type() == ParticleTypes.f_175821_).count());
		assertTrue(player.m_36335_().m_41519_(ocarina));
		// The stack still holds 1 after two ticks and empties on the third, which is also when
		// sound f_11983_ appears.
		game.tick(2);
		assertEquals(1, stack.m_41613_());
		assertFalse(sounds(game).contains(SoundEvents.f_11983_));
		game.tick(1);
		assertEquals(0, stack.m_41613_());
		assertTrue(sounds(game).contains(SoundEvents.f_11983_));
		// The teleport is delayed: after 9 ticks the player is still in Everwinter, and on the
		// tenth it is in the overworld.
		game.tick(6);
		assertSame(game.everwinter, player.m_9236_());
		game.tick(1);
		assertSame(game.overworld, player.m_9236_());
		assertEquals(List.of(-4.5, 64.0, -24.5), List.of(player.m_20185_(), player.m_20186_(), player.m_20189_()));
		// The cooldown still holds at tick 39 and ends at tick 40.
		game.tick(29);
		assertTrue(player.m_36335_().m_41519_(ocarina));
		game.tick(1);
		assertFalse(player.m_36335_().m_41519_(ocarina));
	}

	@Test
	void ocarinaPassesOutsideEverwinterAndFallsBackToTheSpawn() throws Exception {
		Game game = new Game();
		Item ocarina = ZenviriaEverwinterModItems.FROZEN_OCARINA.get();
		ServerPlayer home = game.join(Level.f_46428_);
		// Outside Everwinter the ocarina gives PASS, adds no cooldown, keeps its count and records
		// nothing in the overworld.
		assertEquals(InteractionResult.PASS, use(home, ocarina, 1));
		assertFalse(home.m_36335_().m_41519_(ocarina));
		game.tick(10);
		assertEquals(1, home.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
		assertTrue(game.overworld.shown.isEmpty());

		ServerPlayer player = game.join(Game.EVERWINTER);
		player.m_6034_(100.5, 64, 100.5);
		game.overworld.f_46441_ = Game.rolls(0.5);
		// Water at the player's column and height in the overworld sends the ocarina to the
		// fallback (0.5, 64, 0.5).
		game.overworld.m_7731_(new BlockPos(100, 64, 100), Blocks.f_49990_.m_49966_(), 3);
		use(player, ocarina, 1);
		game.tick(10);
		assertSame(game.overworld, player.m_9236_());
		assertEquals(List.of(0.5, 64.0, 0.5), List.of(player.m_20185_(), player.m_20186_(), player.m_20189_()));
	}

	@Test
	void prematureSoulIsDrunkOverThirtyTicks() throws Exception {
		Game game = new Game();
		ServerPlayer player = game.join(Level.f_46428_);
		game.overworld.f_46441_ = Game.rolls(0.5);
		player.m_36324_().m_38705_(10);
		assertEquals(InteractionResult.CONSUME, use(player, ZenviriaEverwinterModItems.PREMATURE_SOUL.get(), 2));
		game.tick(29);
		assertEquals(10, player.m_36324_().m_38702_());
		game.tick(1);
		assertEquals(14, player.m_36324_().m_38702_());
		assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
		assertEquals(40, player.m_21124_(MobEffects.f_19605_).m_19557_());
		assertEquals(0, player.m_21124_(MobEffects.f_19605_).m_19564_());
		// Roll 0.5 is below the tooltip's 55% chance, so 1.5 freeze damage is recorded.
		Level.Hurt hurt = game.overworld.shown(Level.Hurt.class).get(0);
		assertEquals("freeze", hurt.source().m_19385_());
		assertEquals(1.5F, hurt.amount());
	}

	@Test
	void prematureSoulIsDrunkWhenFullAndFreezesOnlyBelowTheChance() throws Exception {
		Game game = new Game();
		ServerPlayer player = game.join(Level.f_46428_);
		// Roll 0.55 sits exactly on the 55% chance and deals no damage, while 0.5 does, so damage
		// needs a roll below 0.55. The soul is also drunk without lowering the player's food
		// first.
		game.overworld.f_46441_ = Game.rolls(0.55);
		use(player, ZenviriaEverwinterModItems.PREMATURE_SOUL.get(), 1);
		game.tick(30);
		assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
		assertNotNull(player.m_21124_(MobEffects.f_19605_));
		assertTrue(game.overworld.shown(Level.Hurt.class).isEmpty());
	}

	@Test
	void tooltipsReadTheirLinesAndTheCrystalIsARareStackOf64() {
		assertEquals(List.of("Teleports you from Everwinter to the Overworld. Breaks after use."),
				tooltip(ZenviriaEverwinterModItems.FROZEN_OCARINA.get()));
		assertEquals(List.of("A fragile soul fragment", "• Restores a bit of hunger", "• Grants Regeneration I for 2s",
				"• 55% chance of 1.5 freeze damage"), tooltip(ZenviriaEverwinterModItems.PREMATURE_SOUL.get()));
		Item crystal = ZenviriaEverwinterModItems.ICERITE_CRYSTAL.get();
		assertEquals(Rarity.RARE, crystal.m_41460_(new ItemStack(crystal)));
		// Besides rarity RARE, the crystal stacks to 64.
		assertEquals(64, crystal.m_41459_());
	}
}
