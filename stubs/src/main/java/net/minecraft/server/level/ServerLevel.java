// Stand-in for Minecraft 1.20.1's ServerLevel: a dimension on the server, its players, and its tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    /** The dimension type's effects, which the client draws the sky with. */
    public final ResourceLocation effects;
    public final ChunkGenerator generator = new ChunkGenerator();
    private final List<ServerPlayer> players = new ArrayList<>();
    /** What world generation placed here: each structure's generation point and pieces. */
    public final List<Placed> structures = new ArrayList<>();

    public record Placed(Structure structure, BlockPos pos, List<StructurePiece> pieces) {
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Holder<Biome> biome, ResourceLocation effects) {
        super(dimension, false, new HashMap<>(), biome, server.registryAccess);
        this.server = server;
        this.effects = effects;
    }

    public MinecraftServer m_7654_() { return server; }

    /**
     * Returns a copy here, while the game hands back its live player list.
     */
    public List<ServerPlayer> m_6907_() { return List.copyOf(players); }

    public void addPlayer(ServerPlayer player) {
        players.add(player);
        entities.add(player);
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        entities.remove(player);
    }

    public LevelEntityGetter<Entity> m_142646_() { return this::entities; }

    /**
     * Takes the surface height at x 0, z 0, while the game returns the spawn stored in the level's
     * data.
     */
    public BlockPos m_220360_() { return new BlockPos(0, m_6924_(Heightmap.Types.WORLD_SURFACE, 0, 0), 0); }

    /** The server's addParticle reaches no player, as in the game. */
    @Override
    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
    }

    public Entity m_8791_(UUID id) {
        for (Entity entity : entities) {
            if (entity.m_20148_().equals(id)) return entity;
        }
        return null;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        shown.add(new Particle(type, x, y, z, count));
        // Returns the count asked for, while the game returns how many players the particles were
        // sent to.
        return count;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        for (Entity entity : entities()) {
            if (!entity.m_213877_() && entity.m_9236_() == this) entity.m_8119_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
