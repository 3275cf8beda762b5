// Stand-in for Minecraft 1.20.1's PathNavigation: a mob's path, which here is always done.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public boolean m_26571_() { return true; }

    public void m_26573_() {
    }
}
