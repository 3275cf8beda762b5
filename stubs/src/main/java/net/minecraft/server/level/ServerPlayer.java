// Stand-in for Minecraft 1.20.1's ServerPlayer: a player on the server, with a respawn point.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player implements CommandSource {
    private final MinecraftServer server;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;
    private boolean respawnForced;
    /** The permission level of the singleplayer owner, who may cheat. */
    public int permissionLevel = 4;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = m_284548_();
        m_146922_(yRot);
        m_146926_(xRot);
        m_6034_(x, y, z);
        if (from != level) {
            moveToLevel(level);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), level.m_46472_()));
        }
    }

    /** Moves the player into another level, as respawning there does. */
    public void moveToLevel(ServerLevel level) {
        m_284548_().removePlayer(this);
        setLevel(level);
        level.addPlayer(this);
    }

    /**
     * Angle and message are ignored here, while the game stores the angle and can tell the player
     * the spawn was set.
     */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean message) {
        respawnDimension = dimension;
        respawnPosition = pos;
        respawnForced = forced;
    }

    public ResourceKey<Level> m_8963_() { return respawnDimension; }

    public BlockPos m_8961_() { return respawnPosition; }

    public boolean m_8964_() { return respawnForced; }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, m_20182_(), Vec2.f_82462_, m_284548_(), permissionLevel, m_7755_().getString(),
                m_7755_(), server, this);
    }

    /**
     * Adds the message to a list instead of sending it to the player's client.
     */
    public void m_213846_(Component message) { messages.add(message); }
}
