// Stand-in for Minecraft 1.20.1's client main class: does Forge's and the game's part for the mod on the class path, one player and some ticks, and prints what the world showed.
package net.minecraft.client.main;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Supplier;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.joml.Matrix4f;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Minecraft's own Main parses launch options and opens the game window; this one instead loads the
 * mod from the class path, starts an in-process server with one player, runs a set number of ticks
 * with a windowless client step after each, and prints what the levels, chat and commands showed.
 */
public class Main {
    /** What the client registered: model layers, renderers and dimension effects. */
    public static final Map<ModelLayerLocation, LayerDefinition> LAYERS = new HashMap<>();
    public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new HashMap<>();
    public static final Map<ResourceLocation, DimensionSpecialEffects> EFFECTS = new HashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> BAKED = new HashMap<>();
    private static final long WORLD_SEED = 8L;
    private static Path modRoot;
    private static String modId;

    public static void main(String[] args) throws Exception {
        String dimension = "minecraft:overworld";
        int ticks = 400;
        // Only --dimension and --ticks are read, and the game itself accepts neither; options are
        // taken in pairs, so a last flag with no value after it is skipped.
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--dimension")) dimension = args[i + 1];
            if (args[i].equals("--ticks")) ticks = Integer.parseInt(args[i + 1]);
        }
        loadMod();
        System.out.println("Loaded mod " + modId + " from " + modRoot);
        MinecraftServer server = startServer();
        Map<String, List<Object>> placed = new LinkedHashMap<>();
        for (ServerLevel level : server.m_129785_()) level.structures.forEach(s -> placed.computeIfAbsent(ForgeRegistry.of(Registries.f_256938_)
                .getKey(s.structure().m_213658_()) + " in " + level.m_46472_().m_135782_(), k -> new ArrayList<>()).add(s.pos()));
        System.out.println("World generation placed " + placed);
        ServerPlayer player = join(server, ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimension)));
        System.out.println(player + " joined " + dimension);
        Map<Object, Integer> printed = new IdentityHashMap<>();
        for (int tick = 1; tick <= ticks; tick++) {
            server.tick();
            // A dead player is respawned in the same tick, whereas in the game the client has to
            // ask to respawn.
            if (!player.m_6084_()) {
                System.out.println("[tick " + tick + "] " + player.m_7755_().getString() + " died and respawns");
                server.respawn(player);
            }
            clientTick(player, tick);
            for (ServerLevel level : server.m_129785_()) print(tick, level.m_46472_().m_135782_().toString(), level.shown, printed);
            print(tick, "chat", player.messages, printed);
            print(tick, "command", server.m_129892_().run, printed);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        Map<String, Integer> particles = new TreeMap<>();
        Minecraft.m_91087_().f_91073_.shown(Level.Particle.class).forEach(p -> particles.merge(p.type().toString(), 1, Integer::sum));
        System.out.println("After " + ticks + " ticks: " + player + ", health " + player.m_21223_() + "; the client showed particles "
                + particles + " and drew " + ticks + " frames");
    }

    private static void print(int tick, String where, List<?> shown, Map<Object, Integer> printed) {
        int from = printed.getOrDefault(shown, 0);
        Map<String, Integer> lines = new LinkedHashMap<>();
        for (Object o : shown.subList(from, shown.size())) {
            String line = o instanceof Level.Particle p ? "particles " + p.type() : o.toString();
            lines.merge(line, o instanceof Level.Particle p ? p.count() : 1, Integer::sum);
        }
        printed.put(shown, shown.size());
        lines.forEach((line, n) -> System.out.println("[tick " + tick + "] " + where + ": " + line + (n > 1 ? " x" + n : "")));
    }

    /** Loads the mod found on the class path once, as Forge does, and posts the registry, setup and client events. */
    public static synchronized void loadMod() throws Exception {
        if (modId != null) return;
        URL toml = Main.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Takes the first modId in mods.toml by pattern, while Forge parses the whole TOML file
        // and can load several mods declared in it.
        Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
        modId = m.group(1);
        String root = toml.toString().substring(0, toml.toString().length() - "META-INF/mods.toml".length());
        modRoot = root.startsWith("jar:") ? Paths.get(new URL(root.substring(4, root.length() - 2)).toURI()) : Paths.get(new URL(root).toURI());
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Class<?> modClass = null;
        for (String name : classNames()) {
            Class<?> c = Class.forName(name, false, Main.class.getClassLoader());
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) modClass = c;
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && List.of(sub.value()).contains(Dist.CLIENT) && (sub.modid().isEmpty() || sub.modid().equals(modId))) {
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class");
        modClass.getConstructor().newInstance();
        CreativeModeTabs.bootstrap();
        // Only these six registries get a RegisterEvent, while Forge posts one for every registry.
        for (ResourceKey<? extends Registry<?>> key : List.of(Registries.f_256840_, Registries.f_256939_, Registries.f_256913_,
                Registries.f_279569_, Registries.f_256938_, Registries.f_256786_)) {
            modBus.post(new RegisterEvent(key));
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        modBus.post(new EntityAttributeCreationEvent());
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        layers.forEach((k, v) -> LAYERS.put(k, v.get()));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(RENDERERS));
        modBus.post(new RegisterDimensionSpecialEffectsEvent(EFFECTS));
        ForgeRegistry<CreativeModeTab> tabs = ForgeRegistry.of(Registries.f_279569_);
        tabs.getEntries().forEach((id, tab) -> {
            tab.m_269498_(new CreativeModeTab.ItemDisplayParameters());
            modBus.post(new BuildCreativeModeTabContentsEvent(ResourceKey.m_135785_(Registries.f_279569_, id), tab));
        });
    }

    /** Every file's path in the mod's folder or jar. */
    private static List<String> modFiles() throws IOException {
        if (Files.isDirectory(modRoot)) {
            try (Stream<Path> files = Files.walk(modRoot)) {
                return files.map(p -> modRoot.relativize(p).toString().replace('\\', '/')).toList();
            }
        }
        try (JarFile jar = new JarFile(modRoot.toFile())) {
            return jar.stream().map(e -> e.getName()).toList();
        }
    }

    private static List<String> classNames() throws IOException {
        return modFiles().stream().filter(n -> n.endsWith(".class") && !n.endsWith("module-info.class"))
                .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).toList();
    }

    private static List<String> dataFiles(String kind) throws IOException {
        Pattern p = Pattern.compile("data/[^/]+/" + kind + "/[^/]+\\.json");
        return modFiles().stream().filter(n -> p.matcher(n).matches()).sorted().toList();
    }

    /** The mod's folder or jar is on the class path, so its data is read from there. */
    private static JsonObject json(String path) throws IOException {
        try (Reader r = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(path), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** Starts a server with the overworld and a level for each dimension in the mod's data. */
    public static MinecraftServer startServer() throws Exception {
        loadMod();
        MinecraftServer server = new MinecraftServer();
        Registry<Biome> biomes = server.registryAccess.m_175515_(Registries.f_256952_);
        Biome plains = new Biome(0.8F);
        biomes.register(new ResourceLocation("plains"), plains);
        server.addLevel(new ServerLevel(server, Level.f_46428_, Holder.m_205709_(plains), new ResourceLocation("overworld")));
        for (String file : dataFiles("dimension")) {
            String[] parts = file.split("/");
            JsonObject dim = json(file);
            ResourceLocation type = new ResourceLocation(dim.get("type").getAsString());
            ResourceLocation effects = new ResourceLocation(json("data/" + type.m_135827_() + "/dimension_type/" + type.m_135815_() + ".json").get("effects").getAsString());
            ResourceLocation biomeId = new ResourceLocation(dim.getAsJsonObject("generator").getAsJsonObject("biome_source").get("biome").getAsString());
            Biome biome = new Biome(json("data/" + biomeId.m_135827_() + "/worldgen/biome/" + biomeId.m_135815_() + ".json").get("temperature").getAsFloat());
            biomes.register(biomeId, biome);
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(parts[1], parts[3].replace(".json", "")));
            server.addLevel(new ServerLevel(server, key, Holder.m_205709_(biome), effects));
        }
        generateStructures(server, biomes);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        return server;
    }

    /** Each structure set's first structure, in the chunks its random spread picks in the 3 x 3 cells round the spawn, where the biome is the structure's; each piece is post-processed chunk by chunk. */
    private static void generateStructures(MinecraftServer server, Registry<Biome> biomes) throws IOException {
        for (String file : dataFiles("worldgen/structure_set")) {
            JsonObject set = json(file), placement = set.getAsJsonObject("placement");
            int spacing = placement.get("spacing").getAsInt(), spread = spacing - placement.get("separation").getAsInt();
            ResourceLocation id = new ResourceLocation(set.getAsJsonArray("structures").get(0).getAsJsonObject().get("structure").getAsString());
            JsonObject json = json("data/" + id.m_135827_() + "/worldgen/structure/" + id.m_135815_() + ".json");
            StructureType<?> type = ForgeRegistry.of(Registries.f_256938_).getValue(new ResourceLocation(json.get("type").getAsString()));
            Structure structure = ((Structure.SimpleCodec<?>) type.m_226882_()).factory().apply(new Structure.StructureSettings());
            ResourceLocation biome = new ResourceLocation(json.get("biomes").getAsString());
            for (ServerLevel level : server.m_129785_()) for (int rx = -1; rx <= 1; rx++) for (int rz = -1; rz <= 1; rz++) {
                // Each region's chunk is drawn from a hash of the fixed seed, region and salt,
                // unlike the game, whose placement random is seeded from the world seed.
                RandomSource random = RandomSource.m_216335_(Objects.hash(WORLD_SEED, rx, rz, placement.get("salt").getAsInt()));
                ChunkPos chunk = new ChunkPos(rx * spacing + random.m_188503_(spread), rz * spacing + random.m_188503_(spread));
                if (!biome.equals(biomes.m_7981_(level.m_204166_(chunk.m_151394_(0)).m_203334_()))) continue;
                structure.m_214086_(new Structure.GenerationContext(level.generator, new RandomState(), chunk, level)).ifPresent(stub -> {
                    StructurePiecesBuilder builder = new StructurePiecesBuilder();
                    stub.generator().accept(builder);
                    for (StructurePiece piece : builder.pieces()) {
                        BoundingBox b = piece.m_73547_();
                        for (int cx = b.minX >> 4; cx <= b.maxX >> 4; cx++) for (int cz = b.minZ >> 4; cz <= b.maxZ >> 4; cz++) {
                            BoundingBox column = new BoundingBox(cx * 16, level.m_141937_(), cz * 16, cx * 16 + 15, level.m_151558_() - 1, cz * 16 + 15);
                            piece.m_213694_(level, new StructureManager(), level.generator, RandomSource.m_216335_(Objects.hash(WORLD_SEED, cx, cz)),
                                    column, new ChunkPos(cx, cz), stub.f_226675_());
                        }
                    }
                    level.structures.add(new ServerLevel.Placed(structure, stub.f_226675_(), builder.pieces()));
                });
            }
        }
    }

    /** One player joins at the spawn of the given dimension (the overworld when it has none). */
    public static ServerPlayer join(MinecraftServer server, ResourceKey<Level> dimension) {
        ServerLevel level = server.m_129880_(dimension) != null ? server.m_129880_(dimension) : server.m_129880_(Level.f_46428_);
        ServerPlayer player = new ServerPlayer(server, level, "Player");
        var spawn = level.m_220360_();
        player.m_6034_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        level.addPlayer(player);
        return player;
    }

    /** The client's tick: ClientTickEvent, then a frame: the sky through the dimension's effects, then each living entity. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void clientTick(ServerPlayer player, int ticks) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91073_.source() != player.m_284548_()) {
            mc.f_91073_ = new ClientLevel(player.m_284548_());
            mc.f_91074_ = new LocalPlayer(mc.f_91073_, player.m_7755_().getString());
        }
        LocalPlayer local = mc.f_91074_;
        local.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        local.m_146922_(player.m_146908_());
        local.m_146926_(player.m_146909_());
        local.m_6858_(player.m_20142_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        PoseStack poseStack = new PoseStack();
        DimensionSpecialEffects effects = EFFECTS.get(player.m_284548_().effects);
        if (effects != null) {
            // Whatever renderSky returns is ignored, whereas the game draws its own sky when it is
            // false; the projection here is an identity matrix and the fog setup does nothing.
            effects.renderSky(mc.f_91073_, ticks, mc.m_91296_(), poseStack, new Camera(), new Matrix4f(),
                    effects.m_5781_(player.m_20183_().m_123341_(), player.m_20183_().m_123343_()), () -> { });
        }
        for (Entity entity : mc.f_91073_.entities()) {
            if (!(entity instanceof LivingEntity living)) continue;
            EntityRenderer renderer = BAKED.computeIfAbsent(entity.m_6095_(), t -> RENDERERS.containsKey(t)
                    ? RENDERERS.get(t).m_174009_(new EntityRendererProvider.Context(LAYERS)) : null);
            LivingEntityRenderer livingRenderer = renderer instanceof LivingEntityRenderer r ? r : null;
            // The Pre event's cancellation is never checked, so the entity is drawn anyway, and
            // both events are posted even for entities with no renderer; in the game they are
            // posted from inside the living renderer itself.
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(living, livingRenderer, mc.m_91296_(), poseStack));
            // Every entity gets the same fixed light value and the shared BufferBuilder as its
            // buffer, where the game passes each entity's own light and a buffer source.
            if (renderer != null) renderer.m_7392_(living, living.m_146908_(), mc.m_91296_(), poseStack, Tesselator.m_85913_().m_85915_(), 15728880);
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post(living, livingRenderer, mc.m_91296_(), poseStack));
        }
    }
}
