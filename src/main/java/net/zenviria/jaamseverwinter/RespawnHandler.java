/*
 * Sets a player's respawn position in the everwinter dimension in three cases, handled on the
 * server. The cases are changing into that dimension, respawning there (except after the End is
 * conquered), and dying under cold conditions. Each handler looks up the everwinter level on the
 * server and picks a random x and z near the origin. It then asks findSafeSpawnPosition for a
 * position in that column and passes the result to m_9158_ with the dimension, the player's yaw
 * and the flags true and false. The column search scans downward for a solid block with two
 * passable blocks above it.
 */
package net.zenviria.jaamseverwinter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zenviria_everwinter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RespawnHandler {

    /**
     * This must match the key that ParticleSpawner declares separately, or the two files would
     * treat different dimensions as everwinter.
     */
    public static final ResourceKey<Level> EVERWINTER_DIMENSION = ResourceKey.m_135785_(
        Registries.f_256858_,
        new ResourceLocation("zenviria_everwinter", "everwinter")
    );

    // Gestionnaire pour le changement de dimension
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Only server-side players are handled; other entities are ignored.
        if (event.getEntity() instanceof ServerPlayer player) {
            ResourceKey<Level> toDimension = event.getTo();

            // Vérifier si le joueur entre dans la dimension Everwinter
            ServerLevel everwinterLevel = player.m_20194_().m_129880_(EVERWINTER_DIMENSION);
            // The level lookup gives null when the server has no such dimension, so the handler
            // does nothing in that case.
            if (everwinterLevel != null && toDimension.equals(EVERWINTER_DIMENSION)) {
                // Définir le point de respawn du joueur à un endroit sûr dans Everwinter
                int spawnRadius = 50;
                // The result of nextInt(100) - 50 ranges from -50 to 49: a roll of 0 gives -50 and
                // 99 gives 49. The range is measured from the world origin, not from the player.
                int x = player.m_217043_().m_188503_(spawnRadius * 2) - spawnRadius;
                int z = player.m_217043_().m_188503_(spawnRadius * 2) - spawnRadius;
                // When no standable block is found, the search falls back to y 64 in the same
                // column.
                BlockPos safePos = findSafeSpawnPosition(everwinterLevel, x, z);

                if (safePos != null) {
                    player.m_9158_(EVERWINTER_DIMENSION, safePos, player.m_146908_(), true, false);
                }
            }
        }
    }

    // Gestionnaire pour le respawn du joueur dans Everwinter
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // The flag is true when the player leaves the End through its exit portal; those respawns
        // keep their normal destination.
        if (event.getEntity() instanceof ServerPlayer player && !event.isEndConquered()) {
            // Vérifier si le joueur respawn dans la bonne dimension
            ServerLevel playerLevel = player.m_284548_();
            ServerLevel everwinterLevel = player.m_20194_().m_129880_(EVERWINTER_DIMENSION);

            // The level is the one the player has just respawned into, so only respawns that
            // already land in everwinter are reassigned.
            if (everwinterLevel != null && playerLevel.m_46472_().equals(EVERWINTER_DIMENSION)) {
                // Définir le point de respawn du joueur à un endroit sûr dans Everwinter
                int spawnRadius = 50;
                int x = player.m_217043_().m_188503_(spawnRadius * 2) - spawnRadius;
                int z = player.m_217043_().m_188503_(spawnRadius * 2) - spawnRadius;
                BlockPos safePos = findSafeSpawnPosition(everwinterLevel, x, z);

                if (safePos != null) {
                    player.m_9158_(EVERWINTER_DIMENSION, safePos, player.m_146908_(), true, false);
                }
            }
        }
    }

    // Gestionnaire pour la mort à cause du froid
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_();
            DamageSource source = event.getSource();
            BlockPos deathPos = player.m_20183_();

            // Vérifier si le joueur meurt dans un biome froid ou entouré de neige
            Biome biome = level.m_204166_(deathPos).m_203334_();
            boolean isColdBiome = biome.m_47554_() <= 0.0F; // Définir la température à 0 comme froid
            boolean isSurroundedBySnow = isSurroundedBySnowBlocks(level, deathPos);
            boolean isFreezeDamage = source.m_276093_(DamageTypes.f_268444_);

            // Any one of the three conditions is enough. A freezing death anywhere, even outside
            // cold biomes, redirects the respawn point to everwinter.
            if (isColdBiome || isSurroundedBySnow || isFreezeDamage) {
                // Faire respawn le joueur à un endroit sûr dans Everwinter
                ServerLevel everwinterLevel = player.m_20194_().m_129880_(EVERWINTER_DIMENSION);
                if (everwinterLevel != null) {
                    // Définir un point de respawn dans Everwinter
                    int spawnRadius = 50;
                    int x = player.m_217043_().m_188503_(spawnRadius * 2) - spawnRadius;
                    int z = player.m_217043_().m_188503_(spawnRadius * 2) - spawnRadius;
                    BlockPos safePos = findSafeSpawnPosition(everwinterLevel, x, z);

                    if (safePos != null) {
                        player.m_9158_(EVERWINTER_DIMENSION, safePos, player.m_146908_(), true, false);
                    }
                }
            }
        }
    }

    /**
     * Samples a 5×3×5 box around the position, skipping the center, which gives 74 positions. It
     * returns true when at least half of them match the single block type tested.
     */
    private static boolean isSurroundedBySnowBlocks(ServerLevel level, BlockPos pos) {
        int snowBlockCount = 0;
        int checks = 0;
        int radius = 2;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    BlockPos checkPos = pos.m_7918_(dx, dy, dz);
                    if (level.m_8055_(checkPos).m_60713_(Blocks.f_50127_)) {
                        snowBlockCount++;
                    }
                    checks++;
                }
            }
        }

        // Since checks is always 74, there is no division by zero. For example, 37 of 74 gives
        // exactly 0.5 and returns true, while 36 gives about 0.486 and returns false.
        return (float) snowBlockCount / checks >= 0.5f;
    }

    /**
     * Scans from two below the upper limit so that pos.m_7494_() stays within range. It returns
     * the first y from the top with a solid block below and passable blocks at feet and head
     * height. The fallback at y 64 is returned without any checks.
     */
    private static BlockPos findSafeSpawnPosition(ServerLevel level, int x, int z) {
        for (int y = level.m_151558_() - 2; y > level.m_141937_(); y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockPos below = pos.m_7495_();
            if (isSolidBlock(level, below) && isAirBlock(level, pos) && isAirBlock(level, pos.m_7494_())) {
                return pos;
            }
        }
        return new BlockPos(x, 64, z);
    }

    private static boolean isSolidBlock(ServerLevel level, BlockPos pos) {
        // Solidity depends only on the block state's m_280296_ test, not on the block's shape at
        // this position.
        return level.m_8055_(pos).m_280296_();
    }

    private static boolean isAirBlock(ServerLevel level, BlockPos pos) {
        // A block counts as passable if it is the given air block or fails the same solidity test
        // used by isSolidBlock, so non-solid blocks also qualify.
        return level.m_8055_(pos).m_60713_(Blocks.f_50016_)
            || !level.m_8055_(pos).m_280296_();
    }
}
