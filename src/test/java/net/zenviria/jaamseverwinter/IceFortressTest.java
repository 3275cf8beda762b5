/*
 * Checks the ice fortress structure. World generation places fortresses only in everwinter, at
 * chunk centres on the surface. The piece writes only inside the box it is given, with a layout
 * that depends on the random rolls, and a saved piece loads back to build the same blocks. build
 * runs a piece in a fresh level, where unwritten cells read as stone, and assertLayout checks
 * cells as offsets from BASE.
 */
package net.zenviria.jaamseverwinter;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;

class IceFortressTest {
	static final BlockPos BASE = new BlockPos(0, 40, 0);
	static final Block STONE = Blocks.f_50069_, AIR = Blocks.f_50016_, ICE = Blocks.f_50126_, PACKED = Blocks.f_50354_,
			BLUE = Blocks.f_50568_;

	@Test
	void worldGenerationPlacesFortressesInEverwinterOnly() throws Exception {
		Game game = new Game();
		assertTrue(game.overworld.structures.isEmpty());
		assertFalse(game.everwinter.structures.isEmpty());
		for (ServerLevel.Placed placed : game.everwinter.structures) {
			BlockPos pos = placed.pos();
			// floorMod keeps negative coordinates in 0–15, so x = -8 also gives 8, the middle of
			// its chunk.
			assertEquals(List.of(8, ChunkGenerator.SURFACE, 8), List.of(Math.floorMod(pos.m_123341_(), 16), pos.m_123342_(),
					Math.floorMod(pos.m_123343_(), 16)));
			assertSame(ModStructures.ICE_FORTRESS_TYPE.get(), placed.structure().m_213658_());
			assertEquals(1, placed.pieces().size());
			assertInstanceOf(IceFortressPiece.class, placed.pieces().get(0));
			assertSame(PACKED.m_49966_(), game.everwinter.m_8055_(pos.m_7494_()));
		}
	}

	@Test
	void pieceWritesItsLayoutOnlyInsideTheBox() {
		// The box stops at x 0, so the eastern half is cut off and stays stone. The loops check
		// one cell beyond the box on every side.
		BoundingBox box = new BoundingBox(-8, 40, -8, 0, 52, 8);
		ServerLevel level = build(new IceFortressPiece(BASE), Game.rolls(0.9), box);
		for (int x = -9; x <= 9; x++)
			for (int y = 39; y <= 53; y++)
				for (int z = -9; z <= 9; z++) {
					BlockPos pos = new BlockPos(x, y, z);
					if (!box.m_71051_(pos))
						assertSame(STONE.m_49966_(), level.m_8055_(pos), pos.toString());
				}
		// Each row gives x, y and z offsets from BASE, whose y is 40, followed by the expected
		// block.
		assertLayout(level, new Object[][] {
				// floor: packed inside, blue on the rim; the platform above the middle
				{0, 0, 0, PACKED}, {-3, 0, 4, PACKED}, {-8, 0, 0, BLUE}, {-8, 0, 1, BLUE}, {0, 1, 0, PACKED}, {-1, 1, -1, PACKED},
				// wall ring, six high
				{-4, 1, 5, ICE}, {-4, 6, 5, ICE}, {-4, 7, 5, STONE},
				// arched entrance through the ring at z = -8
				{-1, 1, -8, AIR}, {-1, 4, -8, AIR}, {0, 2, -8, AIR}, {-1, 5, -8, BLUE}, {-1, 6, -8, ICE}, {-3, 1, -8, BLUE}, {-2, 5, -8, STONE},
				// a tower 11 high, hollow up to 8
				{-6, 1, -6, AIR}, {-6, 8, -6, AIR}, {-6, 9, -6, BLUE}, {-6, 11, -6, BLUE}, {-6, 12, -6, STONE}, {-8, 1, -6, BLUE}, {-8, 11, -6, BLUE}});
	}

	@Test
	void lowRollsGiveBlueFloorAndWallTopsAndShorterTowersWithBattlements() {
		// With a roll of 0.1 instead of 0.9, the floor and wall tops turn blue, and the tower is
		// hollow only to 6, with blue at 7, packed ice at 9 and stone from 10.
		ServerLevel level = build(new IceFortressPiece(BASE), Game.rolls(0.1), new BoundingBox(-8, 40, -8, 8, 52, 8));
		assertLayout(level, new Object[][] {{0, 0, 0, BLUE}, {-3, 0, 4, BLUE}, {-4, 6, 5, BLUE},
				{-6, 6, -6, AIR}, {-6, 7, -6, BLUE}, {-6, 9, -6, PACKED}, {-8, 8, -6, BLUE}, {-6, 10, -6, STONE}});
	}

	@Test
	void savedPieceLoadsBackAsTheSamePiece() throws Exception {
		StructurePiece piece = new Game().everwinter.structures.get(0).pieces().get(0);
		StructurePieceSerializationContext context = new StructurePieceSerializationContext();
		// The saved tag's "id" names the registered piece type, and that type loads the tag back
		// with the same context.
		CompoundTag tag = piece.m_192646_(context);
		StructurePiece loaded = ForgeRegistry.of(Registries.f_256786_).getValue(new ResourceLocation(tag.m_128461_("id")))
				.m_210990_(context, tag);
		assertInstanceOf(IceFortressPiece.class, loaded);
		assertEquals(blocks(piece), blocks(loaded));
	}

	static ServerLevel build(StructurePiece piece, RandomSource random, BoundingBox box) {
		// Each build gets its own new level, so blocks from earlier builds never carry over.
		ServerLevel level = new ServerLevel(new MinecraftServer(), Level.f_46428_, null, null);
		piece.m_213694_(level, new StructureManager(), level.generator, random, box, new ChunkPos(0, 0), BASE);
		return level;
	}

	static void assertLayout(ServerLevel level, Object[][] cells) {
		for (Object[] c : cells) {
			BlockPos pos = BASE.m_7918_((int) c[0], (int) c[1], (int) c[2]);
			assertSame(((Block) c[3]).m_49966_(), level.m_8055_(pos), pos.toString());
		}
	}

	/** What the piece builds with its own box, from its box's corner. */
	static List<BlockState> blocks(StructurePiece piece) {
		BoundingBox b = piece.m_73547_();
		// Both builds use the same roll of 0.9, so any difference comes only from what the tag
		// saved.
		ServerLevel level = build(piece, Game.rolls(0.9), b);
		List<BlockState> states = new ArrayList<>();
		// The scan reaches one cell past each side and four above the top, so blocks written
		// outside the box show up too.
		for (int x = b.minX - 1; x <= b.maxX + 1; x++)
			for (int y = b.minY - 1; y <= b.maxY + 4; y++)
				for (int z = b.minZ - 1; z <= b.maxZ + 1; z++)
					states.add(level.m_8055_(new BlockPos(x, y, z)));
		return states;
	}
}
