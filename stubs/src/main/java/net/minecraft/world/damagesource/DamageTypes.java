// Stand-in for Minecraft 1.20.1's DamageTypes: the keys of the damage kinds.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("damage_type"));
    public static final ResourceKey<DamageType> f_268444_ = key("freeze");
    static final ResourceKey<DamageType> ARROW = key("arrow");
    /**
     * The game names these two keys "mob_attack" and "player_attack", not "mob" and "player".
     */
    static final ResourceKey<DamageType> MOB_ATTACK = key("mob");
    static final ResourceKey<DamageType> PLAYER_ATTACK = key("player");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(REGISTRY, new ResourceLocation(name));
    }
}
