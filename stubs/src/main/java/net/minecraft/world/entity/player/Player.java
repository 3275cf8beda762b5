// Stand-in for Minecraft 1.20.1's Player: abilities, food, cooldowns and the messages shown to the player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private GameType gameMode = GameType.SURVIVAL;
    /** Chat and action-bar messages the player was shown. */
    public final List<Component> messages = new ArrayList<>();

    @SuppressWarnings("unchecked")
    protected Player(Level level, String name) {
        super((EntityType<? extends LivingEntity>) (EntityType<?>) EntityType.f_20532_, level);
        this.name = name;
    }

    /**
     * This stub always returns true, while Minecraft's server player returns false when the mode
     * is unchanged.
     */
    public boolean m_143403_(GameType gameMode) {
        this.gameMode = gameMode;
        abilities.f_35937_ = gameMode == GameType.CREATIVE;
        return true;
    }

    public Abilities m_150110_() { return abilities; }

    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    public FoodData m_36324_() { return foodData; }

    public boolean m_36391_(boolean canAlwaysEat) { return canAlwaysEat || foodData.m_38721_(); }

    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    /**
     * Unlike Minecraft, which derives damage from attack attributes, enchantments and crits, this
     * stub always deals 1.
     */
    public void m_5706_(net.minecraft.world.entity.Entity target) {
        target.m_6469_(m_269291_().m_269075_(this), 1.0F);
    }

    @Override
    public float m_20192_() { return 1.62F; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        cooldowns.m_41518_();
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public String toString() { return name + super.toString().substring(super.toString().indexOf(" at")); }
}
