// Stand-in for Minecraft 1.20.1's MinecraftServer: its levels, commands and tick count, and the respawn screen's part.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    public final RegistryAccess registryAccess = new RegistryAccess();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands();
    private int tickCount;

    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    public Commands m_129892_() { return commands; }

    public int m_129921_() { return tickCount; }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        levels.values().forEach(ServerLevel::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        tickCount++;
    }

    /** Brings a dead player back at their respawn point, or at the overworld spawn. */
    public void respawn(ServerPlayer player) {
        // Unlike the game, which builds a new player object and first checks that the bed or
        // anchor still stands, this revives the same player and trusts the stored point.
        ServerLevel level = m_129880_(player.m_8963_());
        BlockPos pos = player.m_8961_();
        if (level == null || pos == null) {
            level = m_129880_(Level.f_46428_);
            pos = level.m_220360_();
        }
        player.revive();
        if (player.m_284548_() != level) player.moveToLevel(level);
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
    }
}
