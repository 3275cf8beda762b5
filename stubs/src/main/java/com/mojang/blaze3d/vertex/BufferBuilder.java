// Stand-in for Minecraft 1.20.1's BufferBuilder: collects the vertices it is given.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private final List<Vertex> vertices = new ArrayList<>();
    private boolean building;
    private double x, y, z;
    private int color = 0xFFFFFFFF;

    /**
     * The real BufferBuilder throws "Already building!" when begun twice; this stub restarts and
     * drops any collected vertices.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.building = true;
        vertices.clear();
        color = 0xFFFFFFFF;
    }

    public RenderedBuffer m_231175_() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        building = false;
        RenderedBuffer buffer = new RenderedBuffer(List.copyOf(vertices));
        vertices.clear();
        return buffer;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        return m_193479_(channel(a) << 24 | channel(r) << 16 | channel(g) << 8 | channel(b));
    }

    @Override
    public VertexConsumer m_193479_(int argb) {
        this.color = argb;
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, color));
    }

    private static int channel(float value) {
        return (int) (value * 255.0F) & 0xFF;
    }

    /** One finished vertex: its position and ARGB colour. */
    public record Vertex(double x, double y, double z, int color) {
    }

    public static final class RenderedBuffer {
        private final List<Vertex> vertices;

        RenderedBuffer(List<Vertex> vertices) {
            this.vertices = vertices;
        }

        public List<Vertex> vertices() {
            return vertices;
        }

        public int vertexCount() {
            return vertices.size();
        }
    }
}
