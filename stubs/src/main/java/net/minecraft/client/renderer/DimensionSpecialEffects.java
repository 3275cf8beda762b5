// Stand-in for Minecraft 1.20.1's DimensionSpecialEffects (with Forge's renderSky): a dimension's sky and fog settings.
package net.minecraft.client.renderer;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public class DimensionSpecialEffects {
    private final float cloudLevel;

    // Only the cloud level is read back; the other settings change nothing in the stand-in.
    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {
        this.cloudLevel = cloudLevel;
    }

    public Vec3 m_5927_(Vec3 fogColor, float brightness) {
        return fogColor;
    }

    public boolean m_5781_(int x, int y) {
        return false;
    }

    public float m_108871_() {
        return cloudLevel;
    }

    public boolean renderSky(ClientLevel level, int ticks, float partialTick, PoseStack poseStack, Camera camera, Matrix4f projectionMatrix, boolean isFoggy, Runnable setupFog) {
        return false;
    }

    public enum SkyType {
        NONE, NORMAL, END
    }
}
