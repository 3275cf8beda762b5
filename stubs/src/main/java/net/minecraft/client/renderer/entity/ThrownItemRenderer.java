// Stand-in for Minecraft 1.20.1's ThrownItemRenderer: draws a thrown entity as one flat quad of its item.
package net.minecraft.client.renderer.entity;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;

public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    public ThrownItemRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return new ResourceLocation("textures/atlas/blocks.png");
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, VertexConsumer buffer, int packedLight) {
        if (entity.m_7846_() == null) {
            return;
        }
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // A white one-block square on the pose stands in for the item's model; the game draws the
        // item itself, turned to face the camera.
        for (int corner = 0; corner < 4; corner++) {
            float x = (corner & 2) == 0 ? -0.5F : 0.5F;
            float y = ((corner + 1) & 2) == 0 ? -0.5F : 0.5F;
            Vector3f p = matrix.transformPosition(new Vector3f(x, y, 0.0F));
            buffer.m_5483_(p.x, p.y, p.z).m_193479_(0xFFFFFFFF).m_5752_();
        }
    }
}
