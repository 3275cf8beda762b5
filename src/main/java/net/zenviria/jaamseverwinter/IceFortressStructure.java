/*
 * Defines the fortress structure. For each generation attempt it takes the chunk's middle column,
 * asks the chunk generator for the WORLD_SURFACE_WG height there, and hands one IceFortressPiece
 * based at that point to the piece builder. It always returns a stub, so it never rejects a
 * location by itself.
 */
package net.zenviria.jaamseverwinter;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class IceFortressStructure extends Structure {
    public static final Codec<IceFortressStructure> CODEC = m_226607_(IceFortressStructure::new);

    public IceFortressStructure(StructureSettings config) {
        super(config);
    }

    public Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
        // Only the x and z of this middle position are used; its y of 0 is replaced by the surface
        // height.
        BlockPos pos = context.f_226628_().m_151394_(0);
        int surfaceY = context.f_226622_().m_214096_(pos.m_123341_(), 
                                                   pos.m_123343_(), 
                                                   Heightmap.Types.WORLD_SURFACE_WG, 
                                                   context.f_226629_(), 
                                                   context.f_226624_());
        BlockPos basePos = new BlockPos(pos.m_123341_(), surfaceY, pos.m_123343_());
        return Optional.of(new Structure.GenerationStub(basePos, (builder) -> 
            builder.m_142679_(new IceFortressPiece(basePos))));
    }

    public GenerationStep.Decoration m_226619_() {
        return GenerationStep.Decoration.SURFACE_STRUCTURES;
    }

    public StructureType<?> m_213658_() {
        return ModStructures.ICE_FORTRESS_TYPE.get();
    }
}
