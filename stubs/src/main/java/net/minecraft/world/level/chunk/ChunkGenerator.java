// Stand-in for Minecraft 1.20.1's ChunkGenerator: a flat world whose stone ends at y 64.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    public static final int SURFACE = 64;

    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return SURFACE;
    }
}
