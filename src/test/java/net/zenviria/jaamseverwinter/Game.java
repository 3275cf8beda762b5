package net.zenviria.jaamseverwinter;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/**
 * A server started as the game starts it, with the mod loaded, for the tests.
 */
final class Game {
	static final ResourceKey<Level> EVERWINTER = ResourceKey.m_135785_(Registries.f_256858_,
			new ResourceLocation("zenviria_everwinter", "everwinter"));
	final MinecraftServer server;
	final ServerLevel everwinter;
	final ServerLevel overworld;

	Game() throws Exception {
		server = Main.startServer();
		everwinter = server.m_129880_(EVERWINTER);
		overworld = server.m_129880_(Level.f_46428_);
	}

	ServerPlayer join(ResourceKey<Level> dimension) {
		return Main.join(server, dimension);
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			server.tick();
	}

	/**
	 * A random source whose every roll is the given fraction: nextFloat and nextDouble return it,
	 * nextInt(bound) returns that fraction of the bound, nextBoolean is true below one half.
	 */
	static RandomSource rolls(double fraction) {
		return new RandomSource() {
			public boolean m_188499_() { return fraction < 0.5; }
			public double m_188500_() { return fraction; }
			public float m_188501_() { return (float) fraction; }
			public int m_188503_(int bound) { return (int) (fraction * bound); }
			public double m_188583_() { return 0; }
		};
	}
}
