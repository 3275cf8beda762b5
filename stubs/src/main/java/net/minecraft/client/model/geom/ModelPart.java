// Stand-in for Minecraft 1.20.1's ModelPart: a baked tree of boxes that emits their corners when rendered.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose pose = PartPose.m_171419_(0.0F, 0.0F, 0.0F);

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** Draws each box as its 8 corners (model units are 1/16 block), then the children. */
    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        poseStack.m_85836_();
        poseStack.m_252880_(pose.f_171405_ / 16.0F, pose.f_171406_ / 16.0F, pose.f_171407_ / 16.0F);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        for (Cube cube : cubes) {
            for (int corner = 0; corner < 8; corner++) {
                float x = cube.minX() + ((corner & 1) == 0 ? 0.0F : cube.width());
                float y = cube.minY() + ((corner & 2) == 0 ? 0.0F : cube.height());
                float z = cube.minZ() + ((corner & 4) == 0 ? 0.0F : cube.depth());
                Vector3f p = matrix.transformPosition(new Vector3f(x / 16.0F, y / 16.0F, z / 16.0F));
                buffer.m_5483_(p.x, p.y, p.z).m_85950_(r, g, b, a).m_5752_();
            }
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
        }
        poseStack.m_85849_();
    }

    /** Host helper: the pose the part was baked with. */
    public void setPose(PartPose pose) {
        this.pose = pose;
    }

    public PartPose getPose() {
        return pose;
    }

    /** One box: its lowest corner and its size, in model units. */
    public record Cube(float minX, float minY, float minZ, float width, float height, float depth) {
    }
}
