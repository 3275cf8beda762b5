// Stand-in for Forge 47's ForgeRegistry: one registry's ids and values, one instance per registry key.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new HashMap<>();
    private final ResourceKey<Registry<V>> key;
    private final Registry<V> values = new Registry<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) ALL.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    public void register(ResourceLocation id, V value) { values.register(id, value); }

    public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    public V getValue(ResourceLocation id) { return values.m_7745_(id); }

    public ResourceLocation getKey(V value) { return values.m_7981_(value); }

    /**
     * Returns a map keyed by id, unlike Forge, whose getEntries gives a set of entries keyed by
     * ResourceKey.
     */
    public Map<ResourceLocation, V> getEntries() { return values.entries(); }
}
