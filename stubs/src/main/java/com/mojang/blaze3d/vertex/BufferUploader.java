// Stand-in for Minecraft 1.20.1's BufferUploader: counts immediate draws and keeps the last one.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    private static int drawCount;
    private static BufferBuilder.RenderedBuffer lastDrawn;

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        drawCount++;
        lastDrawn = buffer;
    }

    public static int drawCount() {
        return drawCount;
    }

    public static BufferBuilder.RenderedBuffer lastDrawn() {
        return lastDrawn;
    }
}
