// Stand-in for Minecraft 1.20.1's Entity: position, motion, rotation, id, tick count, random and persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public abstract class Entity {
    public RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public int f_19802_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private boolean removed, silent, sprinting, invisible;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    /**
     * Only counts ticks here, while the game's tick also moves the entity and handles fire, water
     * and portals.
     */
    public void m_8119_() { f_19797_++; }

    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public EntityType<?> m_6095_() { return type; }

    public MinecraftServer m_20194_() { return level instanceof ServerLevel serverLevel ? serverLevel.m_7654_() : null; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return BlockPos.m_274446_(m_20182_()); }

    public void m_20343_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6034_(double x, double y, double z) { m_20343_(x, y, z); }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    /**
     * partialTick is ignored here, while the game blends previous and current rotation unless it
     * is 1.
     */
    public Vec3 m_20252_(float partialTick) {
        double pitch = xRot * Math.PI / 180.0;
        double yaw = -yRot * Math.PI / 180.0;
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20154_() { return m_20252_(1.0F); }

    public float m_20192_() { return type.height * 0.85F; }

    public double m_20188_() { return y + m_20192_(); }

    public Vec3 m_20299_(float partialTick) { return new Vec3(x, m_20188_(), z); }

    public float m_20205_() { return type.width; }

    public AABB m_20191_() {
        double w = type.width / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    public double m_20275_(double tx, double ty, double tz) {
        return (x - tx) * (x - tx) + (y - ty) * (y - ty) + (z - tz) * (z - tz);
    }

    /**
     * Probes the block just below, while in the game this flag is set by collision during
     * movement.
     */
    public boolean m_20096_() { return level.m_8055_(BlockPos.m_274446_(new Vec3(x, y - 0.01, z))).m_280296_(); }

    public boolean m_20069_() { return level.m_8055_(m_20183_()).m_60713_(Blocks.f_49990_); }

    public boolean m_20142_() { return sprinting; }

    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

    public boolean m_20145_() { return invisible; }

    public void m_6842_(boolean invisible) { this.invisible = invisible; }

    public boolean m_6084_() { return !removed; }

    public boolean m_213877_() { return removed; }

    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    public UUID m_20148_() { return uuid; }

    public void m_20225_(boolean silent) { this.silent = silent; }

    /**
     * Ignored here, while the game stores the step height.
     */
    public void m_274367_(float maxUpStep) {
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // Always plays as HOSTILE here, while the game uses the entity's sound source, which is
        // NEUTRAL unless a subclass overrides it.
        if (!silent) level.m_6263_(null, x, y, z, sound, SoundSource.HOSTILE, volume, pitch);
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.m_5776_()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        item.m_32060_();
        level.m_7967_(item);
        return item;
    }

    public Component m_7755_() { return Component.m_237113_(type.toString()); }

    public DamageSources m_269291_() { return level.m_269111_(); }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public CompoundTag getPersistentData() { return persistentData; }

    @Override
    public String toString() { return type + String.format(" at (%.1f, %.1f, %.1f)", x, y, z); }
}
