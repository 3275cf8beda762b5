// Stand-in for Minecraft 1.20.1's Position: a point's x, y and z.
package net.minecraft.core;

public interface Position {
    double m_7096_();

    double m_7098_();

    double m_7094_();
}
