/*
 * Defines a drinkable food item. When finished, it adds a short Regeneration effect and may also
 * deal damage, so eating it is a gamble. The tooltip lists these outcomes, and the 40-tick effect
 * and the 0.55 roll in finishing match its "2s" and "55%".
 */
package net.zenviria.jaamseverwinter.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class PrematureSoulItem extends Item {
    public PrematureSoulItem() {
        // Nutrition 4 and saturation modifier 0.3. The last two builder flags are set with no
        // arguments.
        super(new Item.Properties()
                .m_41487_(64)
                .m_41497_(Rarity.RARE)
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(4)
                        .m_38758_(0.3f)
                        .m_38765_()
                        .m_38767_()));
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        // The use lasts 30 ticks before the finishing method below runs.
        return 30;
    }
    @Override
    public ItemStack m_5922_(ItemStack itemstack, Level level, LivingEntity entity) {
        // The parent call runs first, so the food is eaten and the stack updated before any
        // effects are added. Its result is what gets returned.
        ItemStack result = super.m_5922_(itemstack, level, entity);

        if (!level.m_5776_() && entity instanceof Player player) {
            // 40 ticks is 2 seconds at 20 ticks per second, and amplifier 0 gives level I,
            // matching the tooltip.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 40, 0));
            RandomSource random = level.f_46441_;
            // nextFloat is in [0, 1), so values below 0.55 give the 55% chance.
            if (random.m_188501_() < 0.55f) {
                // Deals 1.5 damage, which is three quarters of a heart, through the damage source
                // that the tooltip calls freeze damage.
                player.m_6469_(player.m_269291_().m_269109_(), 1.5f);
            }
        }

        return result;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("A fragile soul fragment").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237113_("• Restores a bit of hunger").m_130940_(ChatFormatting.WHITE));
        tooltip.add(Component.m_237113_("• Grants ")
                .m_7220_(Component.m_237113_("Regeneration I").m_130940_(ChatFormatting.RED))
                .m_7220_(Component.m_237113_(" for 2s").m_130940_(ChatFormatting.WHITE)));
        tooltip.add(Component.m_237113_("• 55% chance of ")
                .m_7220_(Component.m_237113_("1.5 freeze damage").m_130940_(ChatFormatting.AQUA))
                .m_130940_(ChatFormatting.WHITE));
    }
}
