// Stand-in for Minecraft 1.20.1's BlockState: a block as placed.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/**
 * Solidity is a fixed flag here, not computed from shape.
 */
public class BlockState {
    private final Block block;
    private final boolean solid;

    public BlockState(Block block, boolean solid) {
        this.block = block;
        this.solid = solid;
    }

    public boolean m_60713_(Block other) { return block == other; }

    public boolean m_280296_() { return solid; }

    @Override
    public String toString() { return block.toString(); }
}
