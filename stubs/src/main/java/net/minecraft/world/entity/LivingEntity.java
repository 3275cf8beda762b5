// Stand-in for Minecraft 1.20.1's LivingEntity: health from its type's attributes, hurt cooldown, effects, hands, item use and death.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private float health;
    private boolean dead;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private float lastHurt;
    private int arrowCount;
    private InteractionHand usedHand;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    /**
     * Reads the kind's base value, so modifiers never count, while the game reads the entity's own
     * attribute map with its modifiers.
     */
    public double m_21133_(Attribute attribute) { return DefaultAttributes.m_22297_(m_6095_()).m_22245_(attribute); }

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    public float m_21223_() { return health; }

    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_() || !m_6084_()) return false;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            float taken = amount - lastHurt;
            lastHurt = amount;
            amount = taken;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
        }
        // Armour, effects and knockback are skipped here, while the game reduces damage by armour
        // and effects and applies knockback.
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
        }
        m_21153_(health - amount);
        m_9236_().shown.add(new Level.Hurt(this, source, amount));
        if (health <= 0) {
            m_6667_(source);
            // Removed at once here, while the game removes a dead mob only after its death
            // animation has run.
            if (!(this instanceof Player)) m_146870_();
        }
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (dead) return;
        dead = true;
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
    }

    /** Brings a dead player back, as respawning does. */
    public void revive() {
        dead = false;
        health = m_21233_();
        effects.clear();
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // Always replaces any current effect and returns true, while the game merges with it and
        // returns false when nothing changes.
        effects.put(effect.m_19544_(), effect);
        m_9236_().shown.add(new Level.Effect(this, effect));
        return true;
    }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.f_41583_); }

    public void m_21008_(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    public LivingEntity m_21188_() { return lastHurtByMob; }

    public int m_21213_() { return lastHurtByMobTimestamp; }

    public int m_21234_() { return arrowCount; }

    public void m_21317_(int count) { arrowCount = count; }

    public void m_21310_(int ticks) {
    }

    public RandomSource m_217043_() { return f_19796_; }

    public MobType m_6336_() { return MobType.f_21640_; }

    protected SoundEvent m_7975_(DamageSource source) { return null; }

    protected SoundEvent m_5592_() { return null; }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        usedHand = hand;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    public void m_21253_() {
        if (usedHand == null) return;
        ItemStack stack = m_21120_(usedHand);
        usedHand = null;
        stack.m_41720_().m_5551_(stack, m_9236_(), this, useItemRemaining);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19802_ > 0) f_19802_--;
        if (usedHand != null && --useItemRemaining <= 0) {
            InteractionHand hand = usedHand;
            usedHand = null;
            ItemStack stack = m_21120_(hand);
            m_21008_(hand, stack.m_41720_().m_5922_(stack, m_9236_(), this));
        }
    }
}
