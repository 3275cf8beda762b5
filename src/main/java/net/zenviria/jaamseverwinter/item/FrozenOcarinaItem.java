/*
 * Implements a single-use item that works only on the server and only inside the Everwinter
 * dimension. When used there, it plays a sound, puts the item on a 40-tick cooldown and scatters
 * particles around the player. It then queues two delayed tasks: the first shrinks the stack and
 * plays a second sound, and the later one moves the player to the Overworld. The destination comes
 * from findSafeTeleportLocation, which samples surface columns near the player and checks each
 * with isSafeLocation; if none passes, the Overworld spawn point is used instead. In any other
 * case the use passes and nothing happens.
 */
package net.zenviria.jaamseverwinter.item;

import java.util.List;

import javax.annotation.Nullable;

import net.zenviria.jaamseverwinter.ZenviriaEverwinterMod;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class FrozenOcarinaItem extends Item {
    public FrozenOcarinaItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        // Only the server side acts here. The pattern match also binds serverPlayer, which the
        // cooldown and teleport calls need.
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            // Compares dimension keys, so using the item in any other dimension, including the
            // Overworld, falls through to the pass result.
            if (level.m_46472_().equals(EVERWINTER_DIMENSION)) {
                ServerLevel serverLevel = (ServerLevel) level;

                serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12212_.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

                // The cooldown applies to this item, not to the stack, so it blocks a second use
                // while the queued tasks are still pending.
                serverPlayer.m_36335_().m_41524_(this, 40);
                spawnSnowParticles(serverLevel, serverPlayer);
                // The delay of 3 is shorter than the 10 used below, so the stack shrinks and the
                // break sound plays before the teleport task runs.
                ZenviriaEverwinterMod.queueServerWork(3, () -> {
                    // Consume the ocarina after a delay (ocarina breaks)
                    itemstack.m_41774_(1);

                    serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0F, 1.0F);
                });

                ZenviriaEverwinterMod.queueServerWork(10, () -> {
                    // The Overworld is looked up again when the task runs. If it is null, the
                    // player is not moved at all.
                    ServerLevel overworld = serverLevel.m_7654_().m_129880_(Level.f_46428_);
                    if (overworld != null) {
                        // The player's position is read when this task runs, not when the item was
                        // used. The search is centred on the block the player stands in.
                        BlockPos safePos = findSafeTeleportLocation(overworld, player.m_20183_());

                        // A null result means all ten sampled columns failed the safety check.
                        if (safePos != null) {
                            // Adding 0.5 to x and z centres the player on the block, and y is the
                            // heightmap height. The player's current yaw and pitch are kept.
                            serverPlayer.m_8999_(overworld,
                                    safePos.m_123341_() + 0.5,
                                    safePos.m_123342_(),
                                    safePos.m_123343_() + 0.5,
                                    player.m_146908_(), player.m_146909_());
                        } else {
                            // The spawn position is used as is, without the safety check.
                            BlockPos spawnPos = overworld.m_220360_();
                            serverPlayer.m_8999_(overworld,
                                    spawnPos.m_123341_() + 0.5,
                                    spawnPos.m_123342_(),
                                    spawnPos.m_123343_() + 0.5,
                                    player.m_146908_(), player.m_146909_());
                        }
                    }
                });

                // Reached only after the sound, cooldown, particles and both tasks have been set
                // up.
                return InteractionResultHolder.m_19090_(itemstack);
            }
        }

        // Covers client-side calls and every dimension other than Everwinter, and leaves the stack
        // untouched.
        return InteractionResultHolder.m_19098_(itemstack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The trailing white style is set on the outer component. The inner Everwinter part keeps
        // its own blue style.
        tooltip.add(Component.m_237113_("Teleports you from ")
                .m_7220_(Component.m_237113_("Everwinter")
                        .m_130940_(ChatFormatting.BLUE))
                .m_7220_(Component.m_237113_(" to the Overworld. Breaks after use.")).m_130940_(ChatFormatting.WHITE));
    }

    private void spawnSnowParticles(ServerLevel level, ServerPlayer player) {
        // Uses the level's shared random source, so the particle offsets vary on each use.
        RandomSource random = level.f_46441_;

        for (int i = 0; i < 30; i++) {
            // A random value in [0, 1) minus 0.5 and doubled gives an x offset in [-1, 1). The y
            // offset below covers [0, 2), so the particles start at the feet and rise above the
            // player.
            double offsetX = (random.m_188500_() - 0.5) * 2.0;
            double offsetY = random.m_188500_() * 2.0;
            double offsetZ = (random.m_188500_() - 0.5) * 2.0;

            // Each call sends one particle with zero spread at speed 0.1, so the loop makes 30
            // separately placed particles.
            level.m_8767_(
                    ParticleTypes.f_175821_,
                    player.m_20185_() + offsetX,
                    player.m_20186_() + offsetY,
                    player.m_20189_() + offsetZ,
                    1, 0, 0, 0, 0.1
            );
        }
    }

    /**
     * Finds a safe location for teleportation in the Overworld
     */
    private BlockPos findSafeTeleportLocation(ServerLevel level, BlockPos startPos) {
        RandomSource random = level.f_46441_;
        int searchRadius = 16;
        int maxAttempts = 10;

        // Try random locations around the start position
        for (int attempt = 0; attempt < maxAttempts; attempt++) {
            // nextInt(33) gives 0 to 32, and subtracting 16 gives an offset from -16 to 16. For
            // example, a start x of 100 with a roll of 5 gives x = 89.
            int x = startPos.m_123341_() + random.m_188503_(searchRadius * 2 + 1) - searchRadius;
            int z = startPos.m_123343_() + random.m_188503_(searchRadius * 2 + 1) - searchRadius;
            // The height comes from the heightmap that ignores leaves, so y is the first position
            // above the topmost motion-blocking non-leaf block in that column.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

            BlockPos pos = new BlockPos(x, y, z);
            if (isSafeLocation(level, pos)) {
                return pos;
            }
        }

        // Returns null after ten failed samples; the caller then uses the spawn point.
        return null;
    }

    private boolean isSafeLocation(ServerLevel level, BlockPos pos) {
        // Checks three stacked positions: the ground block, the feet position and the head
        // position.
        BlockState below = level.m_8055_(pos.m_7495_());
        BlockState at = level.m_8055_(pos);
        BlockState above = level.m_8055_(pos.m_7494_());

        // Need solid ground and air to stand in
        return below.m_280296_() &&
                !at.m_280296_() &&
                !above.m_280296_() &&
                !below.m_60713_(Blocks.f_49991_) && // Not lava
                !at.m_60713_(Blocks.f_49991_) &&
                !above.m_60713_(Blocks.f_49991_) &&
                !below.m_60713_(Blocks.f_49990_) && // Not water
                !at.m_60713_(Blocks.f_49990_) &&
                !above.m_60713_(Blocks.f_49990_);
    }

    // Everwinter dimension key; the ocarina only works there
    public static final ResourceKey<Level> EVERWINTER_DIMENSION =
            ResourceKey.m_135785_(
                    Registries.f_256858_,
                    new ResourceLocation("zenviria_everwinter", "everwinter")
            );
}
