// Stand-in for Minecraft 1.20.1's StructurePiece: one part of a structure, with its box and type.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.registries.ForgeRegistry;

public abstract class StructurePiece {
    protected final StructurePieceType f_73379_;
    protected int f_73384_;
    protected BoundingBox f_73383_;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox box) {
        f_73379_ = type;
        f_73384_ = genDepth;
        f_73383_ = box;
    }

    protected StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, tag.m_128451_("GD"), box(tag.m_128465_("BB")));
    }

    private static BoundingBox box(int[] b) {
        // A BB array that is missing or not six ints gives a zero box at the origin, unlike the
        // game, which fails when decoding it.
        return b.length == 6 ? new BoundingBox(b[0], b[1], b[2], b[3], b[4], b[5]) : new BoundingBox(0, 0, 0, 0, 0, 0);
    }

    public BoundingBox m_73547_() { return f_73383_; }

    public final CompoundTag m_192646_(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", ForgeRegistry.of(Registries.f_256786_).getKey(f_73379_).toString());
        BoundingBox b = f_73383_;
        tag.m_128385_("BB", new int[] {b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ});
        tag.m_128405_("GD", f_73384_);
        m_183620_(context, tag);
        return tag;
    }

    protected abstract void m_183620_(StructurePieceSerializationContext context, CompoundTag tag);

    public abstract void m_213694_(WorldGenLevel level, StructureManager manager, ChunkGenerator generator,
            RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos);
}
