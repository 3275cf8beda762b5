// Stand-in for Minecraft 1.20.1's CreativeModeTabs: the vanilla Spawn Eggs tab.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256731_ = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("spawn_eggs"));

    public static void bootstrap() {
        // This stub's Spawn Eggs tab has no items, while Minecraft's lists every spawn egg.
        ForgeRegistry.of(Registries.f_279569_).register(f_256731_.m_135782_(),
                CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.spawnEggs")).m_257652_());
    }
}
