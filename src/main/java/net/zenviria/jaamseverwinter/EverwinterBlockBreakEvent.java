/*
 * Gives server-side block breaks in the everwinter dimension a chance of an extra ICERITE_ROCK
 * drop. onBlockBreak checks the level type and the dimension first. Then, for either of two block
 * types, it draws from the level's random source and spawns the item at the broken block when the
 * draw is below 0.05f.
 */
package net.zenviria.jaamseverwinter;

import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zenviria_everwinter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EverwinterBlockBreakEvent {

    // Cache the dimension key.
    public static final ResourceKey<Level> EVERWINTER_DIMENSION = ResourceKey.m_135785_(
            Registries.f_256858_,
            new ResourceLocation("zenviria_everwinter", "everwinter")
    );

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Breaks on a non-server level end here, so the drop is only spawned server-side and level
        // is typed as ServerLevel from here on.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // Check if the dimension is "everwinter".
        if (!level.m_46472_().equals(EVERWINTER_DIMENSION)) {
            return;
        }

        if ((event.getState().m_60713_(Blocks.f_50354_) || event.getState().m_60713_(Blocks.f_50568_)) && level.f_46441_.m_188501_() < 0.05f) {
            BlockPos pos = event.getPos();
            // Adding 0.5 to each block coordinate puts the drop at the block's centre, e.g. a
            // break at (10, 64, -3) spawns it at (10.5, 64.5, -2.5).
            ItemEntity itemEntity = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, new ItemStack(ZenviriaEverwinterModItems.ICERITE_ROCK.get()));
            itemEntity.m_32060_();
            level.m_7967_(itemEntity);
        }
    }
}
