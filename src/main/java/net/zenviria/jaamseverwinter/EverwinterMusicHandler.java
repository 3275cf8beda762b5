package net.zenviria.jaamseverwinter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "zenviria_everwinter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EverwinterMusicHandler {

    // Cache the dimension key.
    public static final ResourceKey<Level> EVERWINTER_DIMENSION = ResourceKey.m_135785_(
            Registries.f_256858_,
            new ResourceLocation("zenviria_everwinter", "everwinter")
    );

    // Each player's current and previous biome/location info and music timer, by UUID.
    private static final Map<UUID, MusicState> musicStates = new HashMap<>();
    /**
     * 1200 ticks is 60 seconds at 20 ticks per second.
     */
    private static final int TRACK_LENGTH = 1200; // Duration in ticks for the music track.

    /**
     * Called every tick for each player.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Player player = event.player;
        // The dimension check below needs the level from the player, not from the event.
        Level level = player.m_9236_();

        // Only run on the server in the Everwinter dimension.
        if (!level.m_46472_().equals(EVERWINTER_DIMENSION) || level.m_5776_()) {
            return;
        }

        // These casts depend on the m_5776_ check above having already returned for the other
        // side.
        ServerPlayer serverPlayer = (ServerPlayer) player;
        ServerLevel serverLevel = (ServerLevel) level;
        MusicState state = musicStates.computeIfAbsent(serverPlayer.m_20148_(), id -> new MusicState());

        // Update biome/location.
        updateLocation(serverPlayer, serverLevel, state);

        // If the player changes location, stop the music before a new biome may start it.
        if (!state.prevLocation.equals(state.currentLocation)) {
            stopMusic(serverPlayer, serverLevel, state);
            state.prevLocation = state.currentLocation;
        }

        if (state.musicOn) {
            // Music is playing; increase timer.
            state.musicTimer++;
            // Once the track length is reached, the music is stopped and the timer reset, so a
            // later tick can start it again.
            if (state.musicTimer >= TRACK_LENGTH) {
                stopMusic(serverPlayer, serverLevel, state);
            }
        } else {
            // Music is off; check if player entered a trigger biome.
            if (state.currentLocation.equals("zenviria_everwinter:eternal_ice_spikes")) {
                // Music starts only from the off state, and only in the eternal ice spikes biome.
                playMusic(serverPlayer, serverLevel);
                state.musicTimer = 0;
                state.musicOn = true;
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // A player who logs back in hears no music yet, so their state starts afresh.
        musicStates.remove(event.getEntity().m_20148_());
    }

    /**
     * Determines the player's current biome and sets a generic location string.
     * Only the "zenviria_everwinter:eternal_ice_spikes" is of interest.
     */
    private static void updateLocation(ServerPlayer player, ServerLevel level, MusicState state) {
        BlockPos pos = player.m_20183_();
        Biome biome = level.m_204166_(pos).m_203334_();
        ResourceLocation biomeName = level.m_9598_()
                .m_175515_(Registries.f_256952_)
                .m_7981_(biome);

        // Any biome other than eternal ice spikes, or no key found, is collapsed to "other".
        if (biomeName != null && biomeName.equals(new ResourceLocation("zenviria_everwinter", "eternal_ice_spikes"))) {
            state.currentLocation = biomeName.toString();
        } else {
            state.currentLocation = "other";
        }
    }

    /**
     * Plays ambient music when the player is in the valid biome.
     */
    private static void playMusic(ServerPlayer player, ServerLevel level) {
        // Play the ambient music sound.
        SoundEvent music = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_everwinter:haunted_ice_ambient"));
        // If the sound is not registered, nothing plays, but musicOn is still set by the caller.
        if (music != null) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), music, SoundSource.RECORDS, 1.0F, 1.0F);
        }
    }

    /**
     * Stops any music playing for this player.
     */
    private static void stopMusic(ServerPlayer player, ServerLevel level, MusicState state) {
        // Send a stopsound command for the record sound category.
        level.m_7654_().m_129892_().m_230957_(
                new CommandSourceStack(CommandSource.f_80164_, player.m_20182_(), Vec2.f_82462_, level, 4, "", Component.m_237113_(""), level.m_7654_(), null),
                "stopsound " + player.m_7755_().getString() + " record"
        );
        // Resetting here lets the next tick in the trigger biome restart the music.
        state.musicOn = false;
        state.musicTimer = 0;
    }

    private static class MusicState {
        private String currentLocation = "";
        private String prevLocation = "";
        private boolean musicOn = false;
        private int musicTimer = 0; // Timer for music playback.
    }
}
