// Stand-in for Minecraft 1.20.1's EntityType (with Forge's builder options): how to make an entity kind, and its size.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> f_20481_ = vanilla("stray", Mob::new, 0.6F, 1.99F);
    public static final EntityType<Mob> f_20524_ = vanilla("skeleton", Mob::new, 0.6F, 1.99F);
    public static final EntityType<Mob> f_20501_ = vanilla("zombie", Mob::new, 0.6F, 1.95F);
    public static final EntityType<Mob> f_20514_ = vanilla("polar_bear", Mob::new, 1.4F, 1.4F);
    public static final EntityType<Fox> f_20452_ = vanilla("fox", Fox::new, 0.6F, 0.7F);
    public static final EntityType<Mob> f_20528_ = vanilla("snow_golem", Mob::new, 0.7F, 1.9F);
    public static final EntityType<Mob> f_20460_ = vanilla("iron_golem", Mob::new, 1.4F, 2.7F);
    public static final EntityType<Mob> f_20499_ = vanilla("wolf", Mob::new, 0.6F, 0.85F);
    public static final EntityType<Mob> f_20510_ = vanilla("pig", Mob::new, 0.9F, 0.9F);
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", null, 0.25F, 0.25F);
    public static final EntityType<Entity> f_20532_ = vanilla("player", null, 0.6F, 1.8F);

    private final EntityFactory<T> factory;
    final float width;
    final float height;
    private final String name;

    private EntityType(EntityFactory<T> factory, float width, float height, String name) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, float width, float height) {
        return new EntityType<>(factory, width, height, "minecraft:" + name);
    }

    public T m_20615_(Level level) { return factory.create(this, level); }

    @Override
    public String toString() { return name; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped here, while the game keeps it on the built type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * These Forge options return the builder unchanged, while Forge's builder keeps them on
         * the built type.
         */
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) { return this; }

        public Builder<T> setTrackingRange(int range) { return this; }

        public Builder<T> setUpdateInterval(int interval) { return this; }

        public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> factory) { return this; }

        public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, width, height, name); }
    }
}
