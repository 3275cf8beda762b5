// Stand-in for Minecraft 1.20.1's RandomStrollGoal: can always start; goes on while the path isn't done.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob f_25725_;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) { this.f_25725_ = mob; }

    @Override
    public boolean m_8036_() { return true; }

    @Override
    public boolean m_8045_() { return !f_25725_.m_21573_().m_26571_(); }
}
