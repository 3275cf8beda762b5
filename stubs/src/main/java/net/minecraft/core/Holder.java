// Stand-in for Minecraft 1.20.1's Holder (with Forge's Supplier side): a value held by reference.
package net.minecraft.core;

import java.util.function.Supplier;

public interface Holder<T> extends Supplier<T> {
    T m_203334_();

    default T get() { return m_203334_(); }

    static <T> Holder<T> m_205709_(T value) { return new Reference<>(value); }

    class Reference<T> implements Holder<T> {
        private final T value;

        public Reference(T value) { this.value = value; }

        public T m_203334_() { return value; }
    }
}
