/*
 * Declares the fortress structure type and piece type under the zenviria_everwinter namespace
 * through two deferred registers. register must be given the mod event bus before
 * IceFortressStructure or IceFortressPiece reads these entries.
 */
package net.zenviria.jaamseverwinter;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModStructures {
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES = DeferredRegister.create(Registries.f_256938_, "zenviria_everwinter");
    /**
     * The inner lambda is the StructureType itself; its only method returns the structure's codec.
     */
    public static final RegistryObject<StructureType<IceFortressStructure>> ICE_FORTRESS_TYPE = STRUCTURE_TYPES.register("ice_fortress",
            () -> () -> IceFortressStructure.CODEC);

    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECE_TYPES = DeferredRegister.create(Registries.f_256786_, "zenviria_everwinter");
    /**
     * Binds to the piece's (context, tag) constructor, which rebuilds saved pieces.
     */
    public static final RegistryObject<StructurePieceType> ICE_FORTRESS_PIECE_TYPE = STRUCTURE_PIECE_TYPES.register("ice_fortress_piece",
            () -> IceFortressPiece::new);

    public static void register(IEventBus bus) {
        STRUCTURE_TYPES.register(bus);
        STRUCTURE_PIECE_TYPES.register(bus);
    }
}
