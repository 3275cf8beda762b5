// Stand-in for Minecraft 1.20.1's DamageSource: a kind of damage and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity causingEntity;

    /**
     * directEntity is dropped here, while the game keeps it as the direct entity.
     */
    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public String m_19385_() { return type.m_135782_().m_135815_(); }

    public boolean m_276093_(ResourceKey<DamageType> key) { return type.equals(key); }

    public Entity m_7639_() { return causingEntity; }

    @Override
    public String toString() { return m_19385_(); }
}
