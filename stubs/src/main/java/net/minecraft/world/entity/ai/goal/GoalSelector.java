// Stand-in for Minecraft 1.20.1's GoalSelector: each tick, starts goals that can run and stops those that can't go on.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::m_26012_));
    }

    public List<WrappedGoal> m_148105_() { return goals; }

    public void tick() {
        for (WrappedGoal g : goals) {
            if (g.running && !g.m_26015_().m_8045_()) {
                g.running = false;
                g.m_26015_().m_8041_();
            } else if (!g.running && g.m_26015_().m_8036_()) {
                g.running = true;
                g.m_26015_().m_8056_();
            }
            if (g.running) g.m_26015_().m_8037_();
        }
    }
}
