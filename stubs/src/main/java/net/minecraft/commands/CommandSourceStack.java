// Stand-in for Minecraft 1.20.1's CommandSourceStack: where, by whom and with what permission a command runs.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final CommandSource source;
    private final ServerLevel level;
    private final int permission;

    public CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission,
            String textName, Component displayName, MinecraftServer server, Entity entity) {
        this.source = source;
        this.level = level;
        this.permission = permission;
    }

    public boolean m_6761_(int level) { return permission >= level; }

    public ServerLevel m_81372_() { return level; }

    public void m_81352_(Component message) { source.m_213846_(message); }

    /**
     * Always tells the source and ignores broadcast; the game honours the source's success setting
     * and, with broadcast, also informs operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { source.m_213846_(message.get()); }
}
