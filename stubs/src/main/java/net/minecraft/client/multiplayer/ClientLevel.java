// Stand-in for Minecraft 1.20.1's ClientLevel: the client's view of the level the player is in.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;

public class ClientLevel extends Level {
    private final ServerLevel source;

    public ClientLevel(ServerLevel source) {
        super(source);
        this.source = source;
    }

    public ServerLevel source() { return source; }

    @Override
    public long m_46467_() { return source.m_46467_(); }

    @Override
    public List<Entity> entities() { return source.entities(); }

    public ClientLevelData m_6106_() { return new ClientLevelData(); }

    public static class ClientLevelData {
        /**
         * Always 63 here; the game gives the level's minimum build height instead on superflat
         * worlds.
         */
        public double m_171687_(LevelHeightAccessor level) { return 63.0D; }
    }
}
