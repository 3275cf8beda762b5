// Stand-in for Minecraft 1.20.1's Fox: a red or snow fox.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Fox extends PathfinderMob {
    /**
     * Unsynced here, unlike the real fox's entity data.
     */
    private Type variant = Type.RED;

    public Fox(EntityType<? extends Fox> type, Level level) { super(type, level); }

    public Type m_28554_() { return variant; }

    public void m_28464_(Type variant) { this.variant = variant; }

    public enum Type {
        RED, SNOW
    }
}
