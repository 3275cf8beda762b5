// Stand-in for Minecraft 1.20.1's Component: chat text.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    /** Without language files the key stands for the text. */
    static MutableComponent m_237115_(String key) { return new MutableComponent(key); }
}
