// Stand-in for Minecraft 1.20.1's ChunkPos: a 16x16 column of the world.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        f_45578_ = x;
        f_45579_ = z;
    }

    public BlockPos m_151394_(int y) { return new BlockPos(f_45578_ * 16 + 8, y, f_45579_ * 16 + 8); }
}
