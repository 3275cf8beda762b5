/*
 * Spawns Mocker entities behind players in the Everwinter dimension at irregular intervals.
 * onServerTick fires a spawn round every 400 to 599 ticks. In each round, every player has an even
 * chance of getting one Mocker about 3 blocks behind them, moved to nearby standing room if that
 * spot is blocked, with a crying sound and smoke. findSafeSpawnPosition, adjustToGround and
 * isSafePosition make up the placement search.
 */
package net.zenviria.jaamseverwinter;

import java.util.HashMap;
import java.util.Map;

import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModEntities;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zenviria_everwinter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MockerSpawnEvent {
    public static final ResourceKey<Level> EVERWINTER_DIMENSION = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("zenviria_everwinter", "everwinter"));
    private static final int MIN_TICKS = 400; // 20 seconds
    private static final int MAX_TICKS = 600; // 30 seconds
    private static final float SPAWN_CHANCE = 0.5f; // 50%
    private static final int SPAWN_DISTANCE = 3; // Blocks behind player
    private static final int MAX_SEARCH_RADIUS = 5; // Limit search for valid position

    private static class MockerSpawnData {
        /**
         * Server tick of the last spawn round. It starts at 0, so the first round can fire once
         * the server has run 400 ticks.
         */
        public long lastSpawnTick;

        public MockerSpawnData() {
            this.lastSpawnTick = 0;
        }
    }

    private static final Map<ServerLevel, MockerSpawnData> spawnData = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = event.getServer();
        ServerLevel level = server.m_129880_(EVERWINTER_DIMENSION);
        if (level == null) return;

        MockerSpawnData data = spawnData.computeIfAbsent(level, k -> new MockerSpawnData());
        // The threshold is redrawn every tick as 400 plus a random 0..199. At 500 elapsed ticks,
        // 101 of the 200 possible draws pass, and by 599 every draw passes.
        long currentTick = server.m_129921_();

        // Check if enough time has passed since the last spawn
        if (currentTick - data.lastSpawnTick >= MIN_TICKS + level.m_213780_().m_188503_(MAX_TICKS - MIN_TICKS)) {
            spawnMockerBehindPlayers(level);
            // The timer resets even when no player received a Mocker this round.
            data.lastSpawnTick = currentTick;
        }
    }

    private static void spawnMockerBehindPlayers(ServerLevel level) {
        RandomSource random = level.m_213780_();
        for (ServerPlayer player : level.m_6907_()) {
            if (random.m_188501_() < SPAWN_CHANCE) {
                Vec3 lookVec = player.m_20154_().m_82541_();
                // Steps 3 blocks back along the full look vector, pitch included, then lifts 1
                // block. A level gaze gives a spot 3 blocks behind and 1 up; looking straight down
                // gives a spot 4 blocks above the feet.
                Vec3 spawnPos = player.m_20182_().m_82546_(lookVec.m_82490_(SPAWN_DISTANCE)).m_82520_(0, 1, 0);

                // Find a valid ground position
                Vec3 safeSpawnPos = findSafeSpawnPosition(level, spawnPos, player);
                // A null result means the search failed, and this player is skipped for the round.
                if (safeSpawnPos != null && level.m_46749_(BlockPos.m_274446_(safeSpawnPos))) {
                    Entity mocker = ZenviriaEverwinterModEntities.MOCKER.get().m_20615_(level);
                    // Entity creation can yield null, in which case no sound or particles play
                    // either.
                    if (mocker != null) {
                        mocker.m_6034_(safeSpawnPos.f_82479_, safeSpawnPos.f_82480_, safeSpawnPos.f_82481_);
                        level.m_7967_(mocker);

                        // Play crying sound
                        SoundEvent soundToPlay = random.m_188499_() ? ZenviriaEverwinterModSounds.CRYING_AMBIENT_1.get() : ZenviriaEverwinterModSounds.CRYING_AMBIENT_2.get();
                        // The pitch ranges from 0.9 up to just under 1.1.
                        level.m_6263_(null, safeSpawnPos.f_82479_, safeSpawnPos.f_82480_, safeSpawnPos.f_82481_,
                                soundToPlay, SoundSource.HOSTILE, 1.0f, 0.9f + random.m_188501_() * 0.2f);

                        // Spawn smoke particles
                        level.m_8767_(ParticleTypes.f_175821_, safeSpawnPos.f_82479_, safeSpawnPos.f_82480_, safeSpawnPos.f_82481_, 10, 0.5, 0.5, 0.5, 0.1);
                    }
                }
            }
        }
    }

    /**
     * If the initial point's block is already usable, the point is returned unchanged and not
     * block-centered. Otherwise the method makes 10 random tries within 5 blocks horizontally,
     * snaps each one to ground with adjustToGround, and returns the first hit centered on its
     * block, or null after 10 misses.
     */
    private static Vec3 findSafeSpawnPosition(ServerLevel level, Vec3 initialPos, ServerPlayer player) {
        RandomSource random = level.m_213780_();
        BlockPos initialBlockPos = BlockPos.m_274446_(initialPos);

        // Check if initial position is valid
        if (isSafePosition(level, initialBlockPos)) {
            return initialPos;
        }

        // Search for a nearby valid position
        for (int i = 0; i < 10; i++) {
            // A random 0..10 minus 5 gives offsets from -5 to 5.
            int offsetX = random.m_188503_(MAX_SEARCH_RADIUS * 2 + 1) - MAX_SEARCH_RADIUS;
            int offsetZ = random.m_188503_(MAX_SEARCH_RADIUS * 2 + 1) - MAX_SEARCH_RADIUS;
            BlockPos testPos = initialBlockPos.m_7918_(offsetX, 0, offsetZ);
            
            // Adjust to ground level
            testPos = adjustToGround(level, testPos);
            if (testPos != null && isSafePosition(level, testPos)) {
                return new Vec3(testPos.m_123341_() + 0.5, testPos.m_123342_(), testPos.m_123343_() + 0.5);
            }
        }

        return null; // No safe position found
    }

    /**
     * A spot is usable when the block below is solid and neither the block itself nor the one
     * above is solid, leaving two free blocks over solid ground.
     */
    private static boolean isSafePosition(ServerLevel level, BlockPos pos) {
        BlockPos headPos = pos.m_7494_();
        BlockPos belowPos = pos.m_7495_();

        return level.m_8055_(belowPos).m_280296_() && // Solid ground
               !level.m_8055_(pos).m_280296_() && // Non-solid at feet
               !level.m_8055_(headPos).m_280296_();   // Non-solid at head
    }

    /**
     * Scans downward first, so the highest usable spot at or below the start wins, and scans
     * upward only if none exists below. The downward scan stops one above the minimum build
     * height, so the ground block stays in the world. The upward scan stops at the maximum build
     * height minus 2, which keeps the head block below the top.
     */
    private static BlockPos adjustToGround(ServerLevel level, BlockPos pos) {
        // Start from the given Y and check downward, then upward
        for (int y = pos.m_123342_(); y > level.m_141937_(); y--) {
            BlockPos testPos = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
            if (isSafePosition(level, testPos)) {
                return testPos;
            }
        }

        // Check upward if no safe position below
        for (int y = pos.m_123342_(); y < level.m_151558_() - 1; y++) {
            BlockPos testPos = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
            if (isSafePosition(level, testPos)) {
                return testPos;
            }
        }

        return null; // No safe position found
    }
}
