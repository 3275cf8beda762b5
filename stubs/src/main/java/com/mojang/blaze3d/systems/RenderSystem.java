// Stand-in for Minecraft 1.20.1's RenderSystem: remembers the last shader colour, shader and blend state.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static ShaderInstance shader;
    private static boolean blend;
    private static GlStateManager.SourceFactor srcRgb, srcAlpha;
    private static GlStateManager.DestFactor dstRgb, dstAlpha;

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    /**
     * This stub only sets a field, while the real RenderSystem also turns GL blending on through
     * GlStateManager.
     */
    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void blendFuncSeparate(GlStateManager.SourceFactor srcRgb, GlStateManager.DestFactor dstRgb, GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
        RenderSystem.srcRgb = srcRgb;
        RenderSystem.dstRgb = dstRgb;
        RenderSystem.srcAlpha = srcAlpha;
        RenderSystem.dstAlpha = dstAlpha;
    }

    public static ShaderInstance getShader() {
        return shader;
    }
}
