// Stand-in for Minecraft 1.20.1's FogRenderer: counts the times fog is switched off.
package net.minecraft.client.renderer;

public class FogRenderer {
    private static int setupNoFogCount;

    public static void m_109017_() {
        setupNoFogCount++;
    }

    public static int setupNoFogCount() {
        return setupNoFogCount;
    }
}
