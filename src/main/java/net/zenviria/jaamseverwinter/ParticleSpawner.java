/*
 * Adds client-side snow and breath particles while the local player is in the everwinter
 * dimension. At the end of each client tick, onClientTick checks that a level and a player exist
 * and that the level's dimension key matches EVERWINTER_DIMENSION. It then runs
 * simulateSnowWeather and then simulateFrozenBreath with the level's own random source. The only
 * state kept between ticks is lastBreathTick, which throttles the breath effect.
 */
package net.zenviria.jaamseverwinter;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zenviria_everwinter", value = Dist.CLIENT)
public class ParticleSpawner {
    private static final int MAX_PARTICLE_DENSITY = 20;
    private static final float WIND_FACTOR = 0.02f;
    private static final float SNOW_SPAWN_RADIUS = 30.0f;
    private static final float BREATH_CHANCE = 0.03f; // 3% chance per tick
    private static final int BREATH_COOLDOWN = 80; // 4 seconds between breaths
    /**
     * Starts one cooldown before zero, so a breath is allowed from game time 0 onward.
     */
    private static long lastBreathTick = -BREATH_COOLDOWN;

    /**
     * Built from the namespace and path; the dimension check in onClientTick only passes if this
     * equals the current level's key.
     */
    public static final ResourceKey<Level> EVERWINTER_DIMENSION = ResourceKey.m_135785_(
        Registries.f_256858_,
        new ResourceLocation("zenviria_everwinter", "everwinter")
    );

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires for both phases; returning early on every other phase makes the
        // effects run once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // The level and player are null when no world is loaded, so both are checked before use.
        if (mc.f_91073_ != null && mc.f_91074_ != null &&
            mc.f_91073_.m_46472_().equals(EVERWINTER_DIMENSION)) {

            ClientLevel level = mc.f_91073_;
            LocalPlayer player = mc.f_91074_;
            RandomSource random = level.f_46441_;

            // Simulate snow weather
            simulateSnowWeather(level, player, random);

            // Add frozen breath effect
            simulateFrozenBreath(level, player, random);
        }
    }

    private static void simulateSnowWeather(ClientLevel level, LocalPlayer player, RandomSource random) {
        // "All" (id 0) gives MAX_PARTICLE_DENSITY attempts, each lower setting fewer: 20, 10, 6.
        int particleCount = MAX_PARTICLE_DENSITY /
            ((int) Minecraft.m_91087_().f_91066_.m_231929_().m_231551_().m_35965_() + 1);

        // Both wind components depend on game time scaled by 0.01, so the drift direction turns
        // slowly over hundreds of ticks. Each component stays within ±0.02.
        float windX = WIND_FACTOR * Mth.m_14031_(level.m_46467_() * 0.01f);
        float windZ = WIND_FACTOR * Mth.m_14089_(level.m_46467_() * 0.01f);

        for (int i = 0; i < particleCount; i++) {
            // Each attempt spawns with 80% probability, so the top setting averages 16 of its 20
            // attempts.
            if (random.m_188501_() < 0.8f) {
                // The radius is the full width of the square: (r - 0.5) * 30 spans -15 to +15
                // blocks around the player.
                double x = player.m_20185_() + (random.m_188500_() - 0.5) * SNOW_SPAWN_RADIUS;
                // Particles start 15 to 20 blocks above the player.
                double y = player.m_20186_() + 15 + random.m_188500_() * 5;
                double z = player.m_20189_() + (random.m_188500_() - 0.5) * SNOW_SPAWN_RADIUS;

                // Horizontal speed is the wind plus up to ±0.015 of jitter. Vertical speed runs
                // from -0.05 to -0.07.
                double xSpeed = windX + (random.m_188500_() - 0.5) * 0.03;
                double ySpeed = -0.05 - random.m_188500_() * 0.02;
                double zSpeed = windZ + (random.m_188500_() - 0.5) * 0.03;

                // The bound 3 gives values 0 to 2, so the first type is chosen one time in three
                // and the second type two times in three.
                ParticleOptions particle = random.m_188503_(3) == 0 ?
                    ParticleTypes.f_123790_ : ParticleTypes.f_175821_;
                level.m_7106_(particle, x, y, z, xSpeed, ySpeed, zSpeed);

                // Half of the spawned particles add a third particle 10 blocks lower at half
                // speed. The +0.02 makes its fall slower, from -0.005 to -0.015.
                if (random.m_188501_() < 0.5f) {
                    level.m_7106_(ParticleTypes.f_123796_,
                        x, y - 10, z,
                        xSpeed * 0.5, ySpeed * 0.5 + 0.02, zSpeed * 0.5);
                }
            }
        }
    }

    private static void simulateFrozenBreath(ClientLevel level, LocalPlayer player, RandomSource random) {
        // Cooldown check
        long currentTick = level.m_46467_();
        // At most one breath per 80 ticks; a world with an earlier game time starts afresh.
        if (currentTick - lastBreathTick < BREATH_COOLDOWN && currentTick >= lastBreathTick) return;

        // Activity modifiers
        float breathChance = BREATH_CHANCE;
        if (player.m_20142_()) breathChance *= 2.0f; // Sprinting breathes a lot more

        // The roll happens only once the cooldown has passed: 3% per tick, or 6% while sprinting.
        if (random.m_188501_() < breathChance) {
            double x = player.m_20185_();
            double y = player.m_20188_() - 0.1;
            double z = player.m_20189_();

            // Yaw and pitch are in degrees and are converted to radians for the trig helpers.
            float yaw = player.m_146908_() * ((float)Math.PI / 180F);
            float pitch = player.m_146909_() * ((float)Math.PI / 180F);

            // These lines give a half-block offset along the view direction. For example, yaw 0
            // and pitch 0 give an offset of (0, 0, 0.5).
            double offsetX = -Mth.m_14031_(yaw) * Mth.m_14089_(pitch) * 0.5;
            double offsetZ = Mth.m_14089_(yaw) * Mth.m_14089_(pitch) * 0.5;
            double offsetY = -Mth.m_14031_(pitch) * 0.5;

            // Velocity is a tenth of the offset, so 0.05 along the view for a level look, plus up
            // to ±0.01 of jitter on each axis.
            double xSpeed = offsetX * 0.1 + (random.m_188500_() - 0.5) * 0.02;
            double ySpeed = offsetY * 0.1 + (random.m_188500_() - 0.5) * 0.02;
            double zSpeed = offsetZ * 0.1 + (random.m_188500_() - 0.5) * 0.02;

            level.m_7106_(ParticleTypes.f_175821_,
                x + offsetX, y + offsetY, z + offsetZ,
                xSpeed, ySpeed, zSpeed);

            // Updated only after a breath spawns, so a failed roll is retried on the next tick.
            lastBreathTick = currentTick;
        }
    }
}
