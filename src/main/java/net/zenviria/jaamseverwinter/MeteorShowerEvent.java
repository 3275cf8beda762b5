/*
 * Runs timed meteor showers in the Everwinter dimension. At the end of each server tick,
 * onServerTick keeps one MeteorShowerData per level. While idle it starts a shower once 6000 ticks
 * have passed since the last shower ended (or since tick 0) and a player there can see the sky.
 * While active it spawns a wave every 10 ticks until 300 ticks have elapsed. startMeteorShower is
 * shared with the operator command /startmeteor.
 */
package net.zenviria.jaamseverwinter;

import com.mojang.brigadier.CommandDispatcher;

import java.util.HashMap;
import java.util.Map;

import net.zenviria.jaamseverwinter.entity.IceriteRockProjectileEntity;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModEntities;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zenviria_everwinter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MeteorShowerEvent {
    public static final ResourceKey<Level> EVERWINTER_DIMENSION = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("zenviria_everwinter", "everwinter"));
    private static final int TICKS_PER_5_MINUTES = 6000; // 5 minutes in ticks
    private static final int SHOWER_DURATION = 300; // 15 seconds in ticks
    private static final int METEOR_SPAWN_RATE = 10; // Spawn every 10 ticks (0.5 seconds)

    /**
     * While active, startTick holds the start of the running shower; while idle, it holds the end
     * of the last one. Both the 300-tick length and the 6000-tick gap are measured from it.
     */
    private static class MeteorShowerData {
        public long startTick;
        public boolean isActive;

        public MeteorShowerData() {
            this.startTick = 0;
            this.isActive = false;
        }
    }

    /**
     * Keyed by level so each level keeps its own timer; entries are created on first use and never
     * removed here.
     */
    private static final Map<ServerLevel, MeteorShowerData> showerData = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Tick events arrive in both a START and an END phase, so filtering to END runs this logic
        // once per server tick.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = event.getServer();
        ServerLevel level = server.m_129880_(EVERWINTER_DIMENSION);
        if (level == null) return;

        MeteorShowerData data = showerData.computeIfAbsent(level, k -> new MeteorShowerData());
        long currentTick = server.m_129921_();

        // Start a new meteor shower every 5 minutes
        if (!data.isActive && currentTick - data.startTick >= TICKS_PER_5_MINUTES) {
            // While no player can see the sky, this check repeats every tick, so the shower starts
            // on the first tick a player can.
            if (anyPlayerCanSeeSky(level)) {
                startMeteorShower(level, currentTick);
            }
        }

        // Handle ongoing meteor shower
        if (data.isActive) {
            // startMeteorShower runs earlier in the same tick, so the wave check sees 0 elapsed
            // ticks and drops the first wave at once. Waves then fall at 0, 10, ..., 290, which is
            // 30 in total, and at 300 the shower ends and the idle gap begins.
            if (currentTick - data.startTick >= SHOWER_DURATION) {
                data.isActive = false;
                data.startTick = currentTick;
            } else if ((currentTick - data.startTick) % METEOR_SPAWN_RATE == 0) {
                spawnMeteorShower(level);
            }
        }
    }

    /**
     * Also called by the command, even while a shower is running; that resets startTick and
     * restarts the 300-tick window.
     */
    public static void startMeteorShower(ServerLevel level, long currentTick) {
        MeteorShowerData data = showerData.computeIfAbsent(level, k -> new MeteorShowerData());
        data.isActive = true;
        data.startTick = currentTick;

        // Notify players
        level.m_6907_().forEach(player -> {
            // Only players who can see the sky from their block position get the action-bar
            // message and the ambient sound at their location.
            if (!player.m_9236_().m_5776_() && level.m_45527_(player.m_20183_())) {
                player.m_5661_(
                        Component.m_237113_("A meteor shower begins in the Everwinter sky!").m_130940_(ChatFormatting.BLUE),
                        true
                );
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11689_.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
            }
        });
    }

    /**
     * Each wave spawns one meteor per sky-visible player, in the level's player order, stopping at
     * 5. With 8 such players, only the first 5 get one.
     */
    private static void spawnMeteorShower(ServerLevel level) {
        RandomSource random = level.m_213780_();
        int meteorLimit = 5; // Limit number of meteors spawned per wave
        int spawned = 0;

        for (ServerPlayer player : level.m_6907_()) {
            if (spawned >= meteorLimit) break;
            if (level.m_45527_(player.m_20183_())) {
                double centerX = player.m_20185_();
                double centerZ = player.m_20189_();

                // Random position around the top center of the player's area
                double spawnX = centerX + (random.m_188500_() - 0.5) * 10.0;
                double spawnZ = centerZ + (random.m_188500_() - 0.5) * 10.0;
                double spawnY = player.m_20186_() + 20.0; // High up

                // Spawn a meteor as IceriteRockProjectileEntity
                IceriteRockProjectileEntity meteor = new IceriteRockProjectileEntity(
                        ZenviriaEverwinterModEntities.ICERITE_ROCK_PROJECTILE.get(),
                        spawnX, spawnY, spawnZ,
                        level
                );
                meteor.getPersistentData().m_128379_("isMeteor", true);
                // The meteor starts moving 0.5 blocks per tick downward, with at most 0.05 drift
                // on each horizontal axis.
                meteor.m_20334_((random.m_188500_() - 0.5) * 0.1, -0.5, (random.m_188500_() - 0.5) * 0.1); // Mostly downward motion
                level.m_7967_(meteor);
                spawned++;
            }
        }
    }

    /**
     * Returns true as soon as one player in the level has sky access from their block position,
     * and false for a level with no players.
     */
    private static boolean anyPlayerCanSeeSky(ServerLevel level) {
        for (ServerPlayer player : level.m_6907_()) {
            if (level.m_45527_(player.m_20183_())) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Requires permission level 2. The command returns 0 with a failure message outside
        // Everwinter or when no player there can see the sky. Otherwise it returns 1 after
        // starting a shower and reporting it to the sender and to other operators.
        dispatcher.register(Commands.m_82127_("startmeteor")
                .requires(source -> source.m_6761_(2)) // Operator level
                .executes(context -> {
                    CommandSourceStack source = context.getSource();
                    ServerLevel level = source.m_81372_();

                    if (!level.m_46472_().equals(EVERWINTER_DIMENSION)) {
                        source.m_81352_(Component.m_237113_("This command only works in the Everwinter dimension."));
                        return 0;
                    }

                    if (!anyPlayerCanSeeSky(level)) {
                        source.m_81352_(Component.m_237113_("No players can see the sky in Everwinter."));
                        return 0;
                    }

                    // Uses the server tick counter, the same clock that onServerTick compares
                    // startTick against.
                    startMeteorShower(level, level.m_7654_().m_129921_());
                    source.m_288197_(() -> Component.m_237113_("Meteor shower started!"), true);
                    return 1;
                }));
    }
}
