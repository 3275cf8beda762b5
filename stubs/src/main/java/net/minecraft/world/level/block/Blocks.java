// Stand-in for Minecraft 1.20.1's Blocks: the blocks the mod reads and places.
package net.minecraft.world.level.block;

/**
 * Only eight blocks, each with a single state, unlike the game.
 */
public class Blocks {
    public static final Block f_50016_ = new Block("air", false);
    public static final Block f_50069_ = new Block("stone", true);
    public static final Block f_49990_ = new Block("water", false);
    public static final Block f_49991_ = new Block("lava", false);
    public static final Block f_50126_ = new Block("ice", true);
    public static final Block f_50127_ = new Block("snow_block", true);
    public static final Block f_50354_ = new Block("packed_ice", true);
    public static final Block f_50568_ = new Block("blue_ice", true);
}
