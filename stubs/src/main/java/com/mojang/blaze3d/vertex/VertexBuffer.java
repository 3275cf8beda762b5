// Stand-in for Minecraft 1.20.1's VertexBuffer: keeps the uploaded mesh and counts its draws.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.ShaderInstance;

public class VertexBuffer implements AutoCloseable {
    private static VertexBuffer bound;
    private final Usage usage;
    private BufferBuilder.RenderedBuffer uploaded;
    private int drawCount;
    private boolean closed;

    public VertexBuffer(Usage usage) {
        this.usage = usage;
    }

    public void m_85921_() {
        bound = this;
    }

    public static void m_85931_() {
        bound = null;
    }

    public void m_231221_(BufferBuilder.RenderedBuffer buffer) {
        if (closed) {
            throw new IllegalStateException("upload to a closed VertexBuffer");
        }
        uploaded = buffer;
    }

    public void m_253207_(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        if (closed) {
            throw new IllegalStateException("draw of a closed VertexBuffer");
        }
        drawCount++;
    }

    @Override
    public void close() {
        closed = true;
        uploaded = null;
        if (bound == this) {
            bound = null;
        }
    }

    public static VertexBuffer bound() {
        return bound;
    }

    public Usage usage() {
        return usage;
    }

    public BufferBuilder.RenderedBuffer uploaded() {
        return uploaded;
    }

    public int drawCount() {
        return drawCount;
    }

    public boolean isClosed() {
        return closed;
    }

    public enum Usage {
        STATIC, DYNAMIC
    }
}
