// Stand-in for Minecraft 1.20.1's PoseStack: keeps a stack of matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(new Matrix4f()));
    }

    public void m_85836_() {
        poses.addLast(new Pose(new Matrix4f(m_85850_().pose)));
    }

    public void m_85849_() {
        if (poses.size() == 1) {
            throw new IllegalStateException("popPose on the root pose");
        }
        poses.removeLast();
    }

    /**
     * Turns only the position matrix, because this pose keeps no normal matrix; Minecraft's pose
     * also holds a normal matrix, and its rotation turns that too.
     */
    public void m_252781_(Quaternionf rotation) {
        m_85850_().pose.rotate(rotation);
    }

    public void m_252880_(float x, float y, float z) {
        m_85850_().pose.translate(x, y, z);
    }

    public Pose m_85850_() {
        return poses.getLast();
    }

    /** True when only the root pose is left. */
    public boolean m_85851_() {
        return poses.size() == 1;
    }

    public static final class Pose {
        final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f m_252922_() {
            return pose;
        }
    }
}
