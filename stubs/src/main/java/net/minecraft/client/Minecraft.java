// Stand-in for Minecraft 1.20.1's Minecraft: the client, with its options, level and player.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options f_91066_ = new Options();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public float partialTick;

    public static Minecraft m_91087_() { return INSTANCE; }

    public float m_91296_() { return partialTick; }
}
