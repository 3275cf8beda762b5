// Stand-in for Minecraft 1.20.1's Level: blocks in a map over a flat world, entities in a list, and a record of what it showed.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final int SURFACE = 64;

    public RandomSource f_46441_ = RandomSource.m_216327_();
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks;
    protected final List<Entity> entities = new ArrayList<>();
    private final Holder<Biome> biome;
    /** Biomes set at single positions; elsewhere the level's one biome. */
    public final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;
    /** What the level showed, in order: Sound, Particle, EntityEvent, Hurt, Effect, Added and Removed records. */
    public final List<Object> shown = new ArrayList<>();

    public record Sound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }

    public record Particle(ParticleOptions type, double x, double y, double z, int count) {
    }

    public record EntityEvent(Entity entity, byte id) {
    }

    public record Hurt(Entity entity, DamageSource source, float amount) {
    }

    public record Effect(Entity entity, MobEffectInstance effect) {
    }

    public record Added(Entity entity) {
    }

    public record Removed(Entity entity) {
    }

    protected Level(ResourceKey<Level> dimension, boolean clientSide, Map<BlockPos, BlockState> blocks, Holder<Biome> biome,
            RegistryAccess registryAccess) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.blocks = blocks;
        this.biome = biome;
        this.registryAccess = registryAccess;
    }

    /** A client's copy of a server's level: the same blocks, biome and registries. */
    protected Level(Level source) {
        this(source.dimension, true, source.blocks, source.biome, source.registryAccess);
    }

    public <T> List<T> shown(Class<T> type) {
        return shown.stream().filter(type::isInstance).map(type::cast).toList();
    }

    public boolean m_5776_() { return f_46443_; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        int y = pos.m_123342_();
        return (y < SURFACE && y >= m_141937_() ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    /**
     * Flags are ignored here, and no neighbour updates or block callbacks happen as they would in
     * Minecraft.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public int m_141937_() { return -64; }

    public int m_151558_() { return 320; }

    /**
     * The heightmap type is ignored in this stub, so every type gives the height above the topmost
     * non-air block.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            if (!m_8055_(new BlockPos(x, y, z)).m_60713_(Blocks.f_50016_)) return y + 1;
        }
        return m_141937_();
    }

    public boolean m_45527_(BlockPos pos) { return pos.m_123342_() >= m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_()); }

    /**
     * This stub always answers true, while Minecraft answers true only for loaded chunks.
     */
    public boolean m_46749_(BlockPos pos) { return true; }

    public Holder<Biome> m_204166_(BlockPos pos) { return biomes.getOrDefault(pos, biome); }

    public RegistryAccess m_9598_() { return registryAccess; }

    public RandomSource m_213780_() { return f_46441_; }

    public DamageSources m_269111_() { return damageSources; }

    public long m_46467_() { return gameTime; }

    public float m_46942_(float partialTick) {
        // Unlike Minecraft, which reads the day time and ignores the partial tick, this stub uses
        // game time plus the partial tick. For example, game time 6000 with partial tick 0 gives d
        // = 0, then e = 0, and so 0.
        double d = ((m_46467_() % 24000L + partialTick) / 24000.0 - 0.25) % 1.0;
        if (d < 0) d += 1.0;
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + e) / 3.0F;
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        shown.add(new Sound(sound, source, x, y, z, volume, pitch));
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        shown.add(new Particle(type, x, y, z, 1));
    }

    public void m_7605_(Entity entity, byte id) { shown.add(new EntityEvent(entity, id)); }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        shown.add(new Added(entity));
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) shown.add(new Removed(entity));
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public List<Entity> entities() { return List.copyOf(entities); }
}
