// Stand-in for Minecraft 1.20.1's StructurePieceType: loads a saved piece of its kind.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public interface StructurePieceType {
    StructurePiece m_210990_(StructurePieceSerializationContext context, CompoundTag tag);
}
