// Stand-in for Minecraft 1.20.1's StructureManager: passed to structure pieces, unused by them.
package net.minecraft.world.level;

public class StructureManager {
}
