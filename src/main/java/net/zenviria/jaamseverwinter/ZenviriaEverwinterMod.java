/*
 * Registers the mod's sound, item, entity and tab registries and its structures on the mod event
 * bus, and runs delayed work on the server. Callers queue a Runnable with a tick count through
 * queueServerWork. At the end of each server tick every queued entry counts down by one, and those
 * that reach zero are taken out of the queue and then run.
 */
package net.zenviria.jaamseverwinter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModEntities;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModItems;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModSounds;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("zenviria_everwinter")
public class ZenviriaEverwinterMod {
	/**
	 * Work waiting for its server tick: each entry holds the action and the ticks still to wait.
	 */
	private static final ConcurrentLinkedQueue<QueuedWork> workQueue = new ConcurrentLinkedQueue<>();

	public ZenviriaEverwinterMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		ZenviriaEverwinterModSounds.REGISTRY.register(bus);
		ZenviriaEverwinterModItems.REGISTRY.register(bus);
		ZenviriaEverwinterModEntities.REGISTRY.register(bus);
		ZenviriaEverwinterModTabs.REGISTRY.register(bus);
		ModStructures.register(bus);
		// Registering this instance on the Forge bus is what delivers server ticks to tick;
		// without it, queued work would never run.
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * A delay of 1 runs at the end of the next server tick, and 3 runs on the third. A delay of 0
	 * or less drops below 0 on its first countdown, never equals 0 and stays queued.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new QueuedWork(action, tick));
	}

	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		// The tick event fires once per phase, so handling only END makes each entry count down
		// once per tick instead of twice.
		if (event.phase == TickEvent.Phase.END) {
			// Entries count down once per server tick and run on the tick they reach 0.
			List<QueuedWork> due = new ArrayList<>();
			for (QueuedWork work : workQueue) {
				if (--work.ticksLeft == 0)
					due.add(work);
			}
			// Due entries are removed before any runs, so work an action queues is added as a new
			// entry and waits for later ticks.
			workQueue.removeAll(due);
			due.forEach(work -> work.action.run());
		}
	}

	private static class QueuedWork {
		private final Runnable action;
		private int ticksLeft;

		QueuedWork(Runnable action, int ticksLeft) {
			this.action = action;
			this.ticksLeft = ticksLeft;
		}
	}
}
