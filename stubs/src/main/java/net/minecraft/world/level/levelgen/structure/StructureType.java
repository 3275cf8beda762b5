// Stand-in for Minecraft 1.20.1's StructureType: a structure kind, known by its codec.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

public interface StructureType<S extends Structure> {
    Codec<S> m_226882_();
}
