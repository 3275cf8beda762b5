/*
 * Builds a one-piece fortress around basePos: a diamond floor, a diamond ring of walls, four round
 * towers, an arch cut into the z = -8 edge and a 3 by 3 central platform. The generation method
 * runs the five builders in a fixed order, so later builders overwrite earlier blocks where they
 * overlap, as the arch does with the wall. Every write is guarded by the supplied box, so one call
 * only changes positions inside it. basePos is the only state this class saves, as three int tags.
 */
package net.zenviria.jaamseverwinter;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.common.util.Lazy;

public class IceFortressPiece extends StructurePiece {
    /**
     * Resolved lazily and then cached, so this class can load before the ModStructures registry
     * entry exists; the first constructor call performs the lookup.
     */
    public static final Lazy<StructurePieceType> TYPE = Lazy.of(() -> ModStructures.ICE_FORTRESS_PIECE_TYPE.get());
    private static final int WIDTH = 17;
    private static final int LENGTH = 17;
    private static final int WALL_HEIGHT = 6;
    private static final int TOWER_HEIGHT = 10;
    /**
     * Fortress center at floor level; every builder offset is relative to it.
     */
    private final BlockPos basePos;

    public IceFortressPiece(BlockPos basePos) {
        // The box starts as the single block at basePos and is grown by 8 each way, matching the
        // -8..8 offsets the builders loop over.
        super(TYPE.get(), 0, new BoundingBox(basePos).m_191961_(8));
        this.basePos = basePos;
    }

    public IceFortressPiece(StructurePieceSerializationContext context, CompoundTag tag) {
        // The superclass constructor restores its own fields from the tag; only the base position
        // is read here, using the same x, y, z keys that m_183620_ writes.
        super(TYPE.get(), tag);
        this.basePos = new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z"));
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        // These keys must match those read in the tag constructor; a missing key reads back as 0
        // and moves the rebuilt fortress.
        tag.m_128405_("x", this.basePos.m_123341_());
        tag.m_128405_("y", this.basePos.m_123342_());
        tag.m_128405_("z", this.basePos.m_123343_());
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos) {
        // Build diamond-shaped floor
        generateFloor(level, box, random);
        
        // Build perimeter walls
        generateWalls(level, box, random);
        
        // Build towers at corners
        generateTowers(level, box, random);
        
        // Entrance gate
        generateEntrance(level, box, random);
        
        // Central platform inside
        generateInterior(level, box, random);
    }

    /**
     * Covers each column inside the 17 by 17 square whose |x| + |z| is at most 9, at the base's
     * own height. For example, (8, 1) sums to 9 and is floored, while (8, 2) sums to 10 and is
     * skipped. Columns summing to 8 or 9, such as (5, 3), form the rim.
     */
    private void generateFloor(WorldGenLevel level, BoundingBox box, RandomSource random) {
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                if (Math.abs(x) + Math.abs(z) <= 9) { // Diamond-shaped base
                    BlockPos floorPos = basePos.m_7918_(x, 0, z);
                    if (box.m_71051_(floorPos)) {
                        // Inner area: 80% first block, 20% second; outer rim always uses the second
                        BlockState floorBlock = Math.abs(x) + Math.abs(z) <= 7 && !(random.m_188501_() < 0.2f) 
                            ? Blocks.f_50354_.m_49966_() 
                            : Blocks.f_50568_.m_49966_();
                        level.m_7731_(floorPos, floorBlock, 2);
                    }
                }
            }
        }
    }

    /**
     * Raises walls from y + 1 to y + 6 on columns where |x| + |z| is exactly 9, the outer edge of
     * the floor, such as (8, 1) and (1, -8). Only the top course can turn into battlements, on a
     * coin flip per block.
     */
    private void generateWalls(WorldGenLevel level, BoundingBox box, RandomSource random) {
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                if (Math.abs(x) + Math.abs(z) == 9) { // Diamond-shaped perimeter
                    BlockPos wallBase = basePos.m_7918_(x, 0, z);
                    for (int y = 1; y <= WALL_HEIGHT; y++) {
                        BlockPos wallPos = wallBase.m_7918_(0, y, 0);
                        if (box.m_71051_(wallPos)) {
                            BlockState wallBlock = y == WALL_HEIGHT && random.m_188499_() 
                                ? Blocks.f_50568_.m_49966_() // Battlements
                                : Blocks.f_50126_.m_49966_(); // Ice wall
                            if (x == 0 && z == -8 && y <= 3) {
                                wallBlock = Blocks.f_50016_.m_49966_(); // Gate entrance
                            }
                            level.m_7731_(wallPos, wallBlock, 2);
                        }
                    }
                }
            }
        }
    }

    /**
     * The two offsets combine into four tower centers at (±6, ±6). Each tower draws its own height
     * of 9, 10 or 11 from a random 0..2 minus 1.
     */
    private void generateTowers(WorldGenLevel level, BoundingBox box, RandomSource random) {
        int[] towerOffsets = {-6, 6}; // Four corner towers
        for (int xOffset : towerOffsets) {
            for (int zOffset : towerOffsets) {
                BlockPos towerBase = basePos.m_7918_(xOffset, 0, zOffset);
                int towerHeight = TOWER_HEIGHT + (random.m_188503_(3) - 1); // Random variation
                
                for (int y = 1; y <= towerHeight; y++) {
                    for (int x = -2; x <= 2; x++) {
                        for (int z = -2; z <= 2; z++) {
                            // Selects 13 cells: the 3 by 3 square plus the four cells two steps
                            // out along each axis.
                            if (x * x + z * z <= 4) { // Circular tower
                                BlockPos towerPos = towerBase.m_7918_(x, y, z);
                                if (box.m_71051_(towerPos)) {
                                    // The center column stays open below the top three levels.
                                    // With height 10, y 1 to 7 are cleared and y 8 to 10 are
                                    // solid, which caps the shaft.
                                    if (x == 0 && z == 0 && y < towerHeight - 2) {
                                        level.m_7731_(towerPos, Blocks.f_50016_.m_49966_(), 2); // Hollow core
                                    } else {
                                        level.m_7731_(towerPos, Blocks.f_50568_.m_49966_(), 2);
                                    }
                                }
                            }
                        }
                    }
                }
                
                // Add battlements at top
                for (int x = -2; x <= 2; x++) {
                    for (int z = -2; z <= 2; z++) {
                        // On the top level, which the body loop already filled with the second
                        // block, each cell switches to the first block on a coin flip.
                        if (x * x + z * z <= 4 && (Math.abs(x) != 2 || Math.abs(z) != 2)) {
                            BlockPos topPos = towerBase.m_7918_(x, towerHeight, z);
                            if (box.m_71051_(topPos) && random.m_188499_()) {
                                level.m_7731_(topPos, Blocks.f_50354_.m_49966_(), 2); // Battlements
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cuts a gate into the z = -8 edge across x -3..3, up to y + 5. Cells with |x| = 3 become
     * pillars, and the top row, limited to |x| <= 1, becomes a lintel; both use the second block,
     * and everything between is cleared. For example, (0, 3) is cleared, (3, 3) is a pillar and
     * (2, 5) is untouched.
     */
    private void generateEntrance(WorldGenLevel level, BoundingBox box, RandomSource random) {
        BlockPos adjustedBase = basePos.m_7918_(0, 0, -8);
        for (int y = 1; y <= WALL_HEIGHT - 1; y++) {
            for (int x = -3; x <= 3; x++) {
                if (y == WALL_HEIGHT - 1 && Math.abs(x) > 1) continue; // Arch shape
                BlockPos archPos = adjustedBase.m_7918_(x, y, 0);
                if (box.m_71051_(archPos)) {
                    BlockState block = (y == WALL_HEIGHT - 1 || Math.abs(x) == 3) 
                        ? Blocks.f_50568_.m_49966_() 
                        : Blocks.f_50016_.m_49966_();
                    level.m_7731_(archPos, block, 2);
                }
            }
        }
    }

    /**
     * Lays a 3 by 3 pad one level above the floor, centered on basePos. It runs last, so no other
     * builder overwrites it.
     */
    private void generateInterior(WorldGenLevel level, BoundingBox box, RandomSource random) {
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                BlockPos platformPos = basePos.m_7918_(x, 1, z);
                if (box.m_71051_(platformPos)) {
                    level.m_7731_(platformPos, Blocks.f_50354_.m_49966_(), 2); // Central platform
                }
            }
        }
    }
}
