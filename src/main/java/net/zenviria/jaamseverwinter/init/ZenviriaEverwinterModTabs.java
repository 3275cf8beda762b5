/*
 * Builds one creative tab of the mod's own that lists all six mod items in a set order, and adds
 * the two spawn eggs to the vanilla tab whose key is CreativeModeTabs.f_256731_. The tab goes
 * through a deferred register like the item, entity and sound classes, and the handler listens on
 * the mod bus.
 */
package net.zenviria.jaamseverwinter.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ZenviriaEverwinterModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_,
			"zenviria_everwinter");
	public static final RegistryObject<CreativeModeTab> EVERWINTER_TAB = REGISTRY.register("everwinter_tab",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.zenviria_everwinter.everwinter_tab"))
					.m_257737_(() -> new ItemStack(ZenviriaEverwinterModItems.ICERITE_ROCK.get())).m_257501_((parameters, tabData) -> {
						tabData.m_246326_(ZenviriaEverwinterModItems.FROZEN_OCARINA.get());
						tabData.m_246326_(ZenviriaEverwinterModItems.ICERITE_CRYSTAL.get());
						tabData.m_246326_(ZenviriaEverwinterModItems.ICERITE_ROCK.get());
						tabData.m_246326_(ZenviriaEverwinterModItems.PREMATURE_SOUL.get());
						tabData.m_246326_(ZenviriaEverwinterModItems.MOCKER_SPAWN_EGG.get());
						tabData.m_246326_(ZenviriaEverwinterModItems.CRYBABY_SPAWN_EGG.get());
					}).m_257652_());

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// Every other tab is left unchanged; the key is compared with == rather than equals.
		if (tabData.getTabKey() == CreativeModeTabs.f_256731_) {
			tabData.m_246326_(ZenviriaEverwinterModItems.CRYBABY_SPAWN_EGG.get());
			tabData.m_246326_(ZenviriaEverwinterModItems.MOCKER_SPAWN_EGG.get());
		}
	}
}
