// Stand-in for Minecraft 1.20.1's StructurePieceSerializationContext: what saving and loading pieces is given.
package net.minecraft.world.level.levelgen.structure.pieces;

public class StructurePieceSerializationContext {
}
