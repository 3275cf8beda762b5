// Stand-in for Minecraft 1.20.1's RandomState: the noise state passed to generation.
package net.minecraft.world.level.levelgen;

public class RandomState {
}
