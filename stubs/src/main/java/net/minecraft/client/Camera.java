// Stand-in for Minecraft 1.20.1's Camera: a type only, passed to sky rendering.
package net.minecraft.client;

public class Camera {
    public Camera() {
    }
}
