/*
 * Punishes living entities that stay motionless in the everwinter dimension. At the end of each
 * tick on that level, onLevelTick walks every entity, skips immune ones and hands the rest to
 * processFreeze, which keeps a per-UUID still-tick count in the shared static freezeData map. From
 * 200 still ticks, every 20th tick applyFreezeEffects deals damage and applies effects and
 * particles in three tiers. Entries are removed when m_6084_() is false, when the level can no
 * longer find the UUID, or when a player logs out.
 */
package net.zenviria.jaamseverwinter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModEntities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zenviria_everwinter")
public class EverwinterFreezeHandler {

    /**
     * The tier is picked from the count on each application: 200, 220 … 280 give tier 1, 300 … 380
     * give tier 2, and 400 onward gives tier 3.
     */
    private static final int FREEZE_THRESHOLD = 200; // 10 seconds at 20 ticks/sec
    private static final int TIER_2_THRESHOLD = 300; // 15 seconds
    private static final int TIER_3_THRESHOLD = 400; // 20 seconds
    /**
     * Tested as ticksStill % 20, so the timing follows each entity's own count rather than the
     * world clock. Effects last 40 ticks, so each one is renewed before it runs out.
     */
    private static final int EFFECT_INTERVAL = 20; // Apply effects every 1 second

    // Map to track freeze data for each entity
    private static final Map<UUID, FreezeData> freezeData = new HashMap<>();

    // Immune entity types
    private static final Set<EntityType<?>> IMMUNE_ENTITIES = Set.of(
            EntityType.f_20481_,
            EntityType.f_20524_,
            EntityType.f_20501_,
            EntityType.f_20514_,
            EntityType.f_20452_,
            EntityType.f_20528_,
            EntityType.f_20460_,
            EntityType.f_20499_
    );



    // Cache the dimension key.
    public static final ResourceKey<Level> EVERWINTER_DIMENSION = ResourceKey.m_135785_(
            Registries.f_256858_,
            new ResourceLocation("zenviria_everwinter", "everwinter")
    );



    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // The cast below assumes that any level passing these checks is a ServerLevel.
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_() || !event.level.m_46472_().equals(EVERWINTER_DIMENSION)) {
            return;  // Only run in the Everwinter dimension
        }
        ServerLevel level = (ServerLevel) event.level;

        for (Entity entity : level.m_142646_().m_142273_()) {
            if (entity instanceof LivingEntity livingEntity) {
                // A skipped entity keeps any entry it already has, because the cleanup below only
                // drops UUIDs that the level cannot find.
                if (IMMUNE_ENTITIES.contains(livingEntity.m_6095_()) || isImmuneEntity(livingEntity) || livingEntity.m_6095_().equals(ZenviriaEverwinterModEntities.CRYBABY.get()) || livingEntity.m_6095_().equals(ZenviriaEverwinterModEntities.MOCKER.get())) {
                    continue;
                }

                processFreeze(livingEntity);
            }
        }
        // Entities that despawned, unloaded or left the dimension alive are no longer tracked.
        freezeData.keySet().removeIf(id -> level.m_8791_(id) == null);
    }

    private static void processFreeze(LivingEntity entity) {
        FreezeData data = freezeData.computeIfAbsent(entity.m_20148_(), k -> new FreezeData());

        Vec3 currentPos = entity.m_20182_();
        // Positions are compared exactly, so any change at all, however small, resets the count.
        boolean isMoving = !currentPos.equals(data.lastPosition);
        data.lastPosition = currentPos;

        // The count grows only while the position is unchanged and m_20096_() is true. Otherwise
        // it restarts at zero: e.g. one step at count 250 resets it, and the next effect waits
        // until the count reaches 200 again.
        if (!isMoving && entity.m_20096_()) {
            data.ticksStill++;
        } else {
            data.ticksStill = 0;
        }

        // Apply increasing effects based on time still
        if (data.ticksStill >= FREEZE_THRESHOLD) {
            if (data.ticksStill % EFFECT_INTERVAL == 0) {
                applyFreezeEffects(entity, data.ticksStill);
            }
        }

        // This check comes after the effects, so an entity whose m_6084_() is false this tick
        // loses its entry at once.
        if (!entity.m_6084_()) {
            freezeData.remove(entity.m_20148_());
        }
    }

    private static void applyFreezeEffects(LivingEntity entity, int ticksStill) {


        ServerLevel level = (ServerLevel) entity.m_9236_();

        // Higher tiers deal more damage per application (2.0, then 3.0, then 4.0) and a higher
        // amplifier on f_19597_. Only tier 3 adds f_19613_.
        if (ticksStill >= TIER_3_THRESHOLD) {
            // Tier 3: The absolute freeze!
            entity.m_6469_(entity.m_269291_().m_269109_(), 4.0F);
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 1));
            spawnParticles(level, entity, 30);
        } else if (ticksStill >= TIER_2_THRESHOLD) {
            // Tier 2: Freezing entrance
            entity.m_6469_(entity.m_269291_().m_269109_(), 3.0F);
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
            spawnParticles(level, entity, 20);
        } else {
            // Tier 1: Frosty introduction
            entity.m_6469_(entity.m_269291_().m_269109_(), 2.0F);
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0));
            spawnParticles(level, entity, 10);
        }
    }

    private static void spawnParticles(ServerLevel level, LivingEntity entity, int count) {
        RandomSource random = level.f_46441_;
        for (int i = 0; i < count; i++) {
            // The horizontal offsets are shifted by 0.5 before being scaled by 2.0, so they spread
            // to both sides of the entity. The vertical offset is only scaled, so particles appear
            // from its position upward.
            double offsetX = (random.m_188500_() - 0.5) * 2.0;
            double offsetY = random.m_188500_() * 2.0;
            double offsetZ = (random.m_188500_() - 0.5) * 2.0;

            level.m_8767_(
                    ParticleTypes.f_175821_,
                    entity.m_20185_() + offsetX, entity.m_20186_() + offsetY, entity.m_20189_() + offsetZ,
                    1, 0, 0, 0, 0.1
            );
        }
    }



    private static boolean isImmuneEntity(LivingEntity entity) {

        if (entity instanceof Player player) {
            // Players are immune while m_7500_() or m_5833_() is true; other entities depend only
            // on the type checks in onLevelTick.
            return player.m_7500_() || player.m_5833_();
        }

        return false;
    }



    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Drops the player's count so that a later login starts from zero instead of resuming
            // the old count.
            freezeData.remove(player.m_20148_());
        }
    }


    private static class FreezeData {
        private int ticksStill; // Number of ticks the entity has been still.
        private Vec3 lastPosition; // Last recorded position of the entity.

        FreezeData() {
            this.ticksStill = 0;
            // A new entry compares its first position against this default, so it normally counts
            // as moving on its first tick and starts at zero.
            this.lastPosition = Vec3.f_82478_;
        }
    }
}
