// Stand-in for Minecraft 1.20.1's GameRenderer: hands out the two fixed shaders the sky uses.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION = new ShaderInstance("position");
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");

    public static ShaderInstance m_172808_() {
        return POSITION;
    }

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }
}
