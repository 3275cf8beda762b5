// Stand-in for Minecraft 1.20.1's SoundEvents: the vanilla sounds the mod plays, registered by name.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public class SoundEvents {
    public static final SoundEvent f_11983_ = register("block.glass.break");
    public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(register("ambient.cave"));
    public static final Holder.Reference<SoundEvent> f_12212_ = new Holder.Reference<>(register("block.note_block.flute"));

    static {
        // Only the sounds named here exist, while the game registers every vanilla sound.
        for (String name : new String[] {"entity.snow_golem.ambient", "entity.snow_golem.hurt", "block.snow.step",
                "block.powder_snow.hit", "entity.arrow.shoot"}) {
            register(name);
        }
    }

    public static void bootstrap() {
    }

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation(name);
        SoundEvent sound = SoundEvent.m_262824_(id);
        ForgeRegistry.of(Registries.f_256840_).register(id, sound);
        return sound;
    }
}
