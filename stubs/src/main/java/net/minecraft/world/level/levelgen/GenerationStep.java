// Stand-in for Minecraft 1.20.1's GenerationStep: the steps of decoration.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Decoration {
        SURFACE_STRUCTURES
    }
}
