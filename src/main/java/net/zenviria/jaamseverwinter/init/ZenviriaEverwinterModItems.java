/*
 * Registers the mod's six items under "zenviria_everwinter": two spawn eggs, the item MockerEntity
 * may drop on death, and three more built by their own classes. ZenviriaEverwinterModTabs lists
 * all six in its tab.
 */
package net.zenviria.jaamseverwinter.init;

import net.zenviria.jaamseverwinter.item.FrozenOcarinaItem;
import net.zenviria.jaamseverwinter.item.IceriteCrystalItem;
import net.zenviria.jaamseverwinter.item.IceriteRockItem;
import net.zenviria.jaamseverwinter.item.PrematureSoulItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ZenviriaEverwinterModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS,
			"zenviria_everwinter");
	/**
	 * The egg is given the RegistryObject itself rather than its get() result, so the entity type
	 * does not have to resolve when the item is built; the two int arguments are passed as they
	 * stand.
	 */
	public static final RegistryObject<Item> CRYBABY_SPAWN_EGG = REGISTRY.register("crybaby_spawn_egg",
			() -> new ForgeSpawnEggItem(ZenviriaEverwinterModEntities.CRYBABY, -1, -16711681, new Item.Properties()));
	public static final RegistryObject<Item> MOCKER_SPAWN_EGG = REGISTRY.register("mocker_spawn_egg",
			() -> new ForgeSpawnEggItem(ZenviriaEverwinterModEntities.MOCKER, -1, -16737895, new Item.Properties()));
	public static final RegistryObject<Item> PREMATURE_SOUL = REGISTRY.register("premature_soul",
			() -> new PrematureSoulItem());
	public static final RegistryObject<Item> ICERITE_ROCK = REGISTRY.register("icerite_rock",
			() -> new IceriteRockItem());
	public static final RegistryObject<Item> ICERITE_CRYSTAL = REGISTRY.register("icerite_crystal",
			() -> new IceriteCrystalItem());
	public static final RegistryObject<Item> FROZEN_OCARINA = REGISTRY.register("frozen_ocarina",
			() -> new FrozenOcarinaItem());
}
