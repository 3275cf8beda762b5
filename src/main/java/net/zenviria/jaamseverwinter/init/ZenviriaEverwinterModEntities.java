/*
 * Registers the mod's three entity types through a deferred register and, on the mod event bus,
 * runs each mob's init during common setup and supplies attribute maps for the two mobs. The
 * renderer, item and entity classes read the RegistryObject fields with get(), so those reads work
 * only after the register has run.
 */
package net.zenviria.jaamseverwinter.init;

import net.zenviria.jaamseverwinter.entity.CrybabyEntity;
import net.zenviria.jaamseverwinter.entity.IceriteRockProjectileEntity;
import net.zenviria.jaamseverwinter.entity.MockerEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ZenviriaEverwinterModEntities {
	/**
	 * Every register in this mod uses the namespace "zenviria_everwinter". RegistryObject.get() works
	 * only after registration has run.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES,
			"zenviria_everwinter");
	public static final RegistryObject<EntityType<CrybabyEntity>> CRYBABY = register("crybaby",
			EntityType.Builder.<CrybabyEntity>m_20704_(CrybabyEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(CrybabyEntity::new)
					.m_20699_(0.6f, 1.2f));
	/**
	 * MockerEntity::new resolves to the (EntityType, Level) constructor for m_20704_ and to the
	 * (SpawnEntity, Level) one for setCustomClientFactory, by the shape each parameter expects.
	 */
	public static final RegistryObject<EntityType<MockerEntity>> MOCKER = register("mocker",
			EntityType.Builder.<MockerEntity>m_20704_(MockerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MockerEntity::new)
					.m_20699_(0.6f, 1.4f));
	public static final RegistryObject<EntityType<IceriteRockProjectileEntity>> ICERITE_ROCK_PROJECTILE = register(
			"icerite_rock_projectile",
			EntityType.Builder.<IceriteRockProjectileEntity>m_20704_(IceriteRockProjectileEntity::new, MobCategory.MISC)
					.setCustomClientFactory(IceriteRockProjectileEntity::new).setShouldReceiveVelocityUpdates(true)
					.setTrackingRange(64).setUpdateInterval(1).m_20699_(0.5f, 0.5f));

	/**
	 * The builder is made when the field is initialised, but m_20712_ runs only inside the
	 * supplier, when the register asks for the value; one registryname serves both as the key and
	 * as the argument to m_20712_.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname,
			EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// enqueueWork defers the two calls instead of running them directly on the thread that
		// delivered the event.
		event.enqueueWork(() -> {
			CrybabyEntity.init();
			MockerEntity.init();
		});
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// get() here needs the entity types already registered. Only the two mobs get attribute
		// maps; ICERITE_ROCK_PROJECTILE is not given one.
		event.put(CRYBABY.get(), CrybabyEntity.createAttributes().m_22265_());
		event.put(MOCKER.get(), MockerEntity.createAttributes().m_22265_());
	}

}
