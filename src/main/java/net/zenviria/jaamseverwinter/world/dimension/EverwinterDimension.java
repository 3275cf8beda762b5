package net.zenviria.jaamseverwinter.world.dimension;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.zenviria.jaamseverwinter.EverwinterSkyRenderer;
import org.joml.Matrix4f;

@Mod.EventBusSubscriber
public class EverwinterDimension {

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class EverwinterSpecialEffectsHandler {
        /**
         * This runs only on the client, and it runs on the mod event bus set by the nested class
         * annotation.
         */
        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void registerDimensionSpecialEffects(RegisterDimensionSpecialEffectsEvent event) {
            // Create a new DimensionSpecialEffects instance with the Everwinter settings
            DimensionSpecialEffects customEffect = new DimensionSpecialEffects(
                    Float.NaN, // Cloud height (NaN means no clouds)
                    false,     // Has ground
                    DimensionSpecialEffects.SkyType.NORMAL, // Sky type
                    false,     // Force bright lightmap
                    false      // Constant ambient light
            ) {
                // Ignores both the incoming color and sunHeight, so the fog never changes with
                // time of day.
                @Override
                public Vec3 m_5927_(Vec3 color, float sunHeight) {
                    // Fixed very dark gray fog color, regardless of brightness
                    return new Vec3(0.1, 0.1, 0.1);
                }

                @Override
                public boolean m_5781_(int x, int y) {
                    // Thick fog everywhere
                    return true;
                }

                // Returns the same NaN passed to the constructor, so both agree on no clouds.
                @Override
                public float m_108871_() {
                    // NaN cloud height: no clouds are rendered
                    return Float.NaN;
                }

                // Draws the Everwinter sky in place of the vanilla one.
                @Override
                public boolean renderSky(ClientLevel level, int ticks, float partialTick, PoseStack poseStack, Camera camera, Matrix4f projectionMatrix, boolean isFoggy, Runnable setupFog) {
                    EverwinterSkyRenderer.renderDeepSky(poseStack, projectionMatrix, 0xFF0A1030, 0xFF000000);
                    EverwinterSkyRenderer.renderStars(poseStack, projectionMatrix, partialTick, 1500, 10842, -90.0F, level.m_46942_(partialTick) * 360.0F, ticks, setupFog);
                    EverwinterSkyRenderer.renderAurora(poseStack, projectionMatrix, partialTick, ticks);
                    EverwinterSkyRenderer.renderHorizonGlow(poseStack, projectionMatrix, partialTick, ticks);
                    EverwinterSkyRenderer.renderAbyss(poseStack, projectionMatrix, 0xFF000000, false);
                    return true;
                }
            };

            // Register the effect for the everwinter dimension
            event.register(new ResourceLocation("zenviria_everwinter:everwinter"), customEffect);
        }
    }
}
