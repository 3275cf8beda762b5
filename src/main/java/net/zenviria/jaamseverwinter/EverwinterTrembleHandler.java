package net.zenviria.jaamseverwinter;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Set;

import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModEntities;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles rendering effects for entities in the Everwinter dimension.
 * Most entities have a subtle shiver effect, while Crybaby and Mocker
 * shake much more strongly. A few entity types, including snow foxes,
 * are excluded from the effect.
 */
@Mod.EventBusSubscriber(modid = "zenviria_everwinter", value = Dist.CLIENT)
public class EverwinterTrembleHandler {
    // Dimension key for Everwinter
    public static final ResourceKey<Level> EVERWINTER_DIMENSION =
            ResourceKey.m_135785_(
                    Registries.f_256858_,
                    new ResourceLocation("zenviria_everwinter", "everwinter")
            );

    // Entity types that do not tremble (foxes are further checked by variant)
    private static final Set<EntityType<?>> EXCLUDED_ENTITIES = Set.of(
            EntityType.f_20528_,
            EntityType.f_20514_,
            EntityType.f_20452_,
            EntityType.f_20499_,
            EntityType.f_20481_
    );

    /**
     * The transform is applied only in the branch that pushes. Post pops under the same two
     * checks, so both conditions must stay identical or the pose stack goes unbalanced.
     */
    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Pre<LivingEntity, ?> event) {
        LivingEntity entity = event.getEntity();
        PoseStack poseStack = event.getPoseStack();

        // Only apply effects if we're in the Everwinter dimension
        if (!entity.m_9236_().m_46472_().equals(EVERWINTER_DIMENSION)) {
            return;
        }
        if (shouldEntityTremble(entity)) {
            poseStack.m_85836_();

            float shakeAmount = getShakeAmountForEntity(entity);
            // shakeProgress is cos(3.25 * counter) * pi * amount. It peaks at about ±1.26 for
            // amount 0.4 and ±11.31 for amount 3.6.
            float shakeSpeed = entity.f_19797_ * 3.25f; // Default shake speed

            float shakeProgress = (float) (Math.cos(shakeSpeed) * Math.PI * shakeAmount);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(shakeProgress));
        }
    }

    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post<LivingEntity, ?> event) {
        LivingEntity entity = event.getEntity();
        PoseStack poseStack = event.getPoseStack();

        // Only pop the matrix if we would have pushed it in the pre event
        if (entity.m_9236_().m_46472_().equals(EVERWINTER_DIMENSION)) {
            if (shouldEntityTremble(entity)) {
                poseStack.m_85849_();
            }
        }
    }

    /**
     * Determines if an entity should tremble in the Everwinter dimension.
     * Excluded entity types never tremble, except foxes that are not snow foxes.
     */
    private static boolean shouldEntityTremble(LivingEntity entity) {
        EntityType<?> type = entity.m_6095_();

        // Check if entity is in the excluded list
        if (EXCLUDED_ENTITIES.contains(type)) {
            // Only f_20452_ is re-checked among the excluded types. Its non-snow variants still
            // tremble, and every other excluded type never does. The cast to Fox holds only while
            // that entry is the Fox type.
            if (type == EntityType.f_20452_) {
                Fox fox = (Fox) entity;
                return fox.m_28554_() != Fox.Type.SNOW;
            }
            return false;
        }

        return true;
    }

    /**
     * Returns the shake amount based on entity type.
     */
    private static float getShakeAmountForEntity(LivingEntity entity) {
        EntityType<?> type = entity.m_6095_();

        // The types are compared with equals. Only CRYBABY and MOCKER get 3.6, nine times the 0.4
        // everything else gets.
        if (type.equals(ZenviriaEverwinterModEntities.CRYBABY.get())
                || type.equals(ZenviriaEverwinterModEntities.MOCKER.get())) {
            return 3.6f;
        }
        return 0.4f;
    }
}
