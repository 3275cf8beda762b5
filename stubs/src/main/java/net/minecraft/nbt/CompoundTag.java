// Stand-in for Minecraft 1.20.1's CompoundTag: named values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128379_(String key, boolean value) { values.put(key, value); }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public void m_128359_(String key, String value) { values.put(key, value); }

    public void m_128385_(String key, int[] value) { values.put(key, value.clone()); }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    /**
     * Reads only ints; the game converts any stored number, so a true boolean reads 1 there, 0
     * here.
     */
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public int[] m_128465_(String key) { return values.get(key) instanceof int[] a ? a.clone() : new int[0]; }
}
