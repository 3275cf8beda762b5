// Stand-in for Minecraft 1.20.1's Axis: turns degrees about a fixed axis into a quaternion.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = degrees -> new Quaternionf().rotationX((float) Math.toRadians(degrees));
    Axis f_252436_ = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));
    Axis f_252392_ = degrees -> new Quaternionf().rotationY((float) Math.toRadians(-degrees));
    Axis f_252393_ = degrees -> new Quaternionf().rotationZ((float) Math.toRadians(-degrees));

    Quaternionf m_252977_(float degrees);
}
