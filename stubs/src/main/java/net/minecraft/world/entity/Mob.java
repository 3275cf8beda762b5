// Stand-in for Minecraft 1.20.1's Mob: goals, a target and no pathfinding; goals are registered on the server.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    private final PathNavigation navigation = new PathNavigation();
    private boolean noAi;
    private LivingEntity target;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.m_5776_()) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22268_(Attributes.f_22277_, 16.0D);
    }

    protected void m_8099_() {
    }

    public void m_21557_(boolean noAi) { this.noAi = noAi; }

    public PathNavigation m_21573_() { return navigation; }

    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity target) { this.target = target; }

    protected SoundEvent m_7515_() { return null; }

    public boolean m_7327_(Entity target) {
        return target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!noAi && !m_9236_().m_5776_() && m_6084_()) {
            // Both selectors run a full tick every tick here, while the game does that every other
            // tick and in between only updates running goals.
            f_21346_.tick();
            f_21345_.tick();
        }
    }
}
