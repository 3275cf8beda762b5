// Stand-in for Minecraft 1.20.1's AbstractArrow: moves by its motion (no gravity) and hits the first living entity or solid block on its way.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    protected boolean f_36703_;
    public int f_36706_;
    private double baseDamage = 2.0D;
    private byte pierceLevel;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36703_) return;
        Vec3 motion = m_20184_();
        int steps = Math.max(1, (int) Math.ceil(motion.m_82553_() * 10));
        BlockPos last = m_20183_();
        for (int i = 1; i <= steps && !m_213877_() && !f_36703_; i++) {
            Vec3 p = m_20182_().m_82549_(motion.m_82490_(1.0 / steps));
            BlockPos pos = BlockPos.m_274446_(p);
            for (Entity e : m_9236_().entities()) {
                if (e instanceof LivingEntity && e != m_19749_() && e.m_6084_() && e.m_20191_().m_82390_(p)) {
                    m_5790_(new EntityHitResult(e));
                    return;
                }
            }
            if (m_9236_().m_8055_(pos).m_280296_()) {
                m_8060_(new BlockHitResult(p, face(last, pos), pos, false));
                return;
            }
            m_20343_(p.f_82479_, p.f_82480_, p.f_82481_);
            last = pos;
        }
    }

    private static Direction face(BlockPos from, BlockPos to) {
        if (from.m_123342_() != to.m_123342_()) return from.m_123342_() > to.m_123342_() ? Direction.UP : Direction.DOWN;
        if (from.m_123341_() != to.m_123341_()) return from.m_123341_() > to.m_123341_() ? Direction.EAST : Direction.WEST;
        return from.m_123343_() > to.m_123343_() ? Direction.SOUTH : Direction.NORTH;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        // This stub deals the base damage as set. Minecraft multiplies it by the arrow's speed and
        // rounds up, so base 2 at speed 3 would deal 6.
        if (target.m_6469_(m_269291_().m_269418_(this, m_19749_()), (float) baseDamage) && target instanceof LivingEntity living) {
            if (!m_9236_().m_5776_() && pierceLevel <= 0) living.m_21317_(living.m_21234_() + 1);
            m_7761_(living);
        }
        if (pierceLevel <= 0) m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // This stub only marks the arrow as stuck; Minecraft also plays the hit sound and makes
        // the arrow shake.
        f_36703_ = true;
    }

    protected void m_7761_(LivingEntity target) {
    }

    /**
     * This does nothing here, while Minecraft's crit arrows add random extra damage.
     */
    public void m_36762_(boolean critArrow) {
    }

    public void m_36767_(byte pierceLevel) { this.pierceLevel = pierceLevel; }

    public void m_36793_(boolean shotFromCrossbow) {
    }

    public void m_36781_(double baseDamage) { this.baseDamage = baseDamage; }

    public void m_36735_(int knockback) {
    }

    protected SoundEvent m_36784_() { return m_7239_(); }

    protected abstract SoundEvent m_7239_();

    protected abstract ItemStack m_7941_();
}
