// Stand-in for Minecraft 1.20.1's VertexBuffer: keeps the uploaded mesh.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.ShaderInstance;

public class VertexBuffer implements AutoCloseable {
    private BufferBuilder.RenderedBuffer uploaded;
    private boolean closed;

    public VertexBuffer(Usage usage) {
    }

    public void m_85921_() {
    }

    public static void m_85931_() {
    }

    public void m_231221_(BufferBuilder.RenderedBuffer buffer) {
        if (closed) {
            throw new IllegalStateException("upload to a closed VertexBuffer");
        }
        uploaded = buffer;
    }

    /**
     * Nothing is drawn here, while Minecraft's buffer draws the uploaded mesh with the given
     * matrices and shader.
     */
    public void m_253207_(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        if (closed) {
            throw new IllegalStateException("draw of a closed VertexBuffer");
        }
    }

    @Override
    public void close() {
        closed = true;
        uploaded = null;
    }

    public enum Usage {
        STATIC, DYNAMIC
    }
}
