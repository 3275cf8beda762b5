/*
 * Tests mod loading and the server work queue; Main.loadMod runs once before all tests. The first
 * test counts each deferred register's entries, requires every entry to be filled, and checks
 * default attribute values and the fortress codec. The second checks the item order of the mod's
 * tab and of the built-in spawn-egg tab. The third starts a server and counts runs of queued work.
 */
package net.zenviria.jaamseverwinter;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistry;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModEntities;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModItems;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModSounds;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModTabs;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
	@BeforeAll
	static void load() throws Exception {
		Main.loadMod();
	}

	@Test
	void loadingFillsEveryRegistryObject() {
		List<DeferredRegister<?>> registers = List.of(ZenviriaEverwinterModSounds.REGISTRY, ZenviriaEverwinterModItems.REGISTRY,
				ZenviriaEverwinterModEntities.REGISTRY, ZenviriaEverwinterModTabs.REGISTRY, ModStructures.STRUCTURE_TYPES,
				ModStructures.STRUCTURE_PIECE_TYPES);
		// The expected counts, 6, 6, 3, 1, 1, 1, follow the order of the registers list above.
		assertEquals(List.of(6, 6, 3, 1, 1, 1), registers.stream().map(r -> r.getEntries().size()).toList());
		registers.forEach(r -> r.getEntries().forEach(ro -> assertTrue(ro.isPresent(), ro.getId().toString())));
		assertEquals(1.0, DefaultAttributes.m_22297_(ZenviriaEverwinterModEntities.CRYBABY.get()).m_22245_(Attributes.f_22276_));
		assertEquals(2.0, DefaultAttributes.m_22297_(ZenviriaEverwinterModEntities.MOCKER.get()).m_22245_(Attributes.f_22276_));
		assertSame(IceFortressStructure.CODEC, ModStructures.ICE_FORTRESS_TYPE.get().m_226882_());
	}

	@Test
	void tabsHoldTheirItemsInOrder() {
		assertEquals(List.of(ZenviriaEverwinterModItems.FROZEN_OCARINA.get(), ZenviriaEverwinterModItems.ICERITE_CRYSTAL.get(),
				ZenviriaEverwinterModItems.ICERITE_ROCK.get(), ZenviriaEverwinterModItems.PREMATURE_SOUL.get(),
				ZenviriaEverwinterModItems.MOCKER_SPAWN_EGG.get(), ZenviriaEverwinterModItems.CRYBABY_SPAWN_EGG.get()),
				ZenviriaEverwinterModTabs.EVERWINTER_TAB.get().m_260957_().stream().map(ItemStack::m_41720_).toList());
		// Looks up the built-in tab through the ForgeRegistry by its key's location. There the
		// crybaby egg comes first, while the mod's tab lists the mocker egg first.
		CreativeModeTab eggs = ForgeRegistry.of(Registries.f_279569_).getValue(CreativeModeTabs.f_256731_.m_135782_());
		assertEquals(List.of(ZenviriaEverwinterModItems.CRYBABY_SPAWN_EGG.get(), ZenviriaEverwinterModItems.MOCKER_SPAWN_EGG.get()),
				eggs.m_260957_().stream().map(ItemStack::m_41720_).toList());
	}

	@Test
	void queuedWorkRunsOnItsTickAndNotBefore() throws Exception {
		MinecraftServer server = Main.startServer();
		int[] runs = {0};
		// Queued with delay 3, the work runs on the third server tick, not the first two, and only
		// once: a fourth tick leaves the count at 1.
		ZenviriaEverwinterMod.queueServerWork(3, () -> runs[0]++);
		server.tick();
		server.tick();
		assertEquals(0, runs[0]);
		server.tick();
		assertEquals(1, runs[0]);
		server.tick();
		assertEquals(1, runs[0]);
	}
}
