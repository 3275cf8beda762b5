/*
 * Makes an item that is used like a bow: holding use starts the draw, and on release it throws an
 * icerite rock projectile with a power taken from the draw time, using the bow's power curve.
 */
package net.zenviria.jaamseverwinter.item;

import net.zenviria.jaamseverwinter.entity.IceriteRockProjectileEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Drawn like a bow and thrown on release; the rock's speed follows how long it was drawn.
 */
public class IceriteRockItem extends Item {
	public IceriteRockItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		// Starting the use is what makes the game later call the release method with the time
		// still left.
		entity.m_6672_(hand);
		return InteractionResultHolder.m_19096_(entity.m_21120_(hand));
	}

	@Override
	public UseAnim m_6164_(ItemStack itemstack) {
		return UseAnim.BOW;
	}

	@Override
	public int m_8105_(ItemStack itemstack) {
		// The time left counts down from this total, so the ticks held are 72000 minus timeLeft.
		return 72000;
	}

	@Override
	public void m_5551_(ItemStack itemstack, Level world, LivingEntity entity, int timeLeft) {
		if (!world.m_5776_()) {
			// Vanilla's curve turns t held ticks into f = t / 20, then (f² + 2f) / 3, capped at 1.
			// Twenty ticks give 1.0 and three ticks give about 0.108, which throws; two ticks give
			// 0.07, which throws nothing.
			float pullingPower = BowItem.m_40661_(this.m_8105_(itemstack) - timeLeft);
			// A pull too short to count throws nothing.
			if (pullingPower < 0.1f)
				return;
			IceriteRockProjectileEntity.shoot(world, entity, world.m_213780_(), pullingPower);
			// Any thrower that is not a player always loses one rock. A player loses one unless
			// that ability flag is set.
			if (!(entity instanceof Player player && player.m_150110_().f_35937_))
				itemstack.m_41774_(1);
		}
	}
}
