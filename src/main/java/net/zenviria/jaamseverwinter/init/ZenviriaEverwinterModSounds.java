/*
 * Registers six sound events under "zenviria_everwinter", each built by SoundEvent.m_262824_ from
 * a ResourceLocation in the same namespace. MockerEntity does not use these; it looks up vanilla
 * sounds instead.
 */
package net.zenviria.jaamseverwinter.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ZenviriaEverwinterModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
			"zenviria_everwinter");
	/**
	 * In every entry the registry name and the ResourceLocation path are the same string, so each
	 * event's location matches the key it is registered under; a new entry needs the string in
	 * both places.
	 */
	public static final RegistryObject<SoundEvent> CRYBABY_CRY_1 = REGISTRY.register("crybaby_cry_1",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_everwinter", "crybaby_cry_1")));
	public static final RegistryObject<SoundEvent> CRYBABY_CRY_2 = REGISTRY.register("crybaby_cry_2",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_everwinter", "crybaby_cry_2")));
	public static final RegistryObject<SoundEvent> CRYBABY_CRY_3 = REGISTRY.register("crybaby_cry_3",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_everwinter", "crybaby_cry_3")));
	public static final RegistryObject<SoundEvent> HAUNTED_ICE_AMBIENT = REGISTRY.register("haunted_ice_ambient",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_everwinter", "haunted_ice_ambient")));
	public static final RegistryObject<SoundEvent> CRYING_AMBIENT_1 = REGISTRY.register("crying_ambient_1",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_everwinter", "crying_ambient_1")));
	public static final RegistryObject<SoundEvent> CRYING_AMBIENT_2 = REGISTRY.register("crying_ambient_2",
			() -> SoundEvent.m_262824_(new ResourceLocation("zenviria_everwinter", "crying_ambient_2")));
}
