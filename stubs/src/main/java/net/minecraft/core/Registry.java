// Stand-in for Minecraft 1.20.1's Registry: ids mapped to values, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();

    /**
     * Never frozen here; the game's registry rejects additions after freezing.
     */
    public void register(ResourceLocation id, T value) { byId.put(id, value); }

    public T m_7745_(ResourceLocation id) { return byId.get(id); }

    public ResourceLocation m_7981_(T value) {
        for (Map.Entry<ResourceLocation, T> e : byId.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    public Map<ResourceLocation, T> entries() { return byId; }
}
