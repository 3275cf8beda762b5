// Stand-in for Minecraft 1.20.1's PathNavigation: a mob's path, which here is always done.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public class PathNavigation {
    public boolean m_26571_() { return true; }

    public boolean m_5624_(Entity entity, double speed) { return true; }

    public void m_26573_() {
    }
}
