// Stand-in for Minecraft 1.20.1's Structure: finds where a structure starts and which pieces it has.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) { this.settings = settings; }

    /**
     * Returns a codec that only keeps the factory, unlike the game's, which reads the settings
     * from data before calling it.
     */
    public static <S extends Structure> Codec<S> m_226607_(Function<StructureSettings, S> factory) {
        return new SimpleCodec<>(factory);
    }

    /** The host's codec: keeps the factory, so world generation can make the structure from its settings. */
    public record SimpleCodec<S extends Structure>(Function<StructureSettings, S> factory) implements Codec<S> {
    }

    public abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract GenerationStep.Decoration m_226619_();

    public abstract StructureType<?> m_213658_();

    public static class StructureSettings {
    }

    /**
     * Carries four of the game's context fields.
     */
    public record GenerationContext(ChunkGenerator f_226622_, RandomState f_226624_, ChunkPos f_226628_,
            LevelHeightAccessor f_226629_) {
    }

    public record GenerationStub(BlockPos f_226675_, Consumer<StructurePiecesBuilder> generator) {
    }
}
