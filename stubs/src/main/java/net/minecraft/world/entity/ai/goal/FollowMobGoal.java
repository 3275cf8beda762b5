// Stand-in for Minecraft 1.20.1's FollowMobGoal: can run when a mob of another class is near.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FollowMobGoal extends Goal {
    private final Mob mob;
    private final float areaSize;

    public FollowMobGoal(Mob mob, double speedModifier, float stopDistance, float areaSize) {
        this.mob = mob;
        this.areaSize = areaSize;
    }

    @Override
    public boolean m_8036_() {
        return !mob.m_9236_().m_6443_(Mob.class, mob.m_20191_().m_82400_(areaSize), m -> m.getClass() != mob.getClass() && !m.m_20145_()).isEmpty();
    }
}
