/*
 * Runs client-side checks on a started game. They cover drawing the mod's mobs with baked boxes
 * and shipped textures, the everwinter dimension's special effects and sky, the turn applied
 * around living entities while they render, and the snow and frost-breath particles. Each test
 * drives the client with Main.clientTick and reads back what was drawn or shown through
 * BufferUploader's counts and last draw, FogRenderer's count, captured buffer vertices and the
 * client level's shown list.
 */
package net.zenviria.jaamseverwinter;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModEntities;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class ClientTest {
	@Test
	void renderersBakeTheirLayersAndShipTheirTextures() throws Exception {
		Game game = new Game();
		ServerPlayer player = game.join(Level.f_46428_);
		List<Mob> mobs = List.of(ZenviriaEverwinterModEntities.CRYBABY.get().m_20615_(game.overworld),
				ZenviriaEverwinterModEntities.MOCKER.get().m_20615_(game.overworld));
		mobs.forEach(game.overworld::m_7967_);
		BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
		buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
		Main.clientTick(player, 0);
		List<BufferBuilder.Vertex> drawn = buffer.m_231175_().vertices();
		// Two mobs of one box each give 16 vertices, 8 per box, drawn in spawn order with the
		// crybaby first.
		assertEquals(16, drawn.size());
		for (int i = 0; i < 2; i++) {
			// Vertices 8i to 8i + 7 belong to mob i. The first and last are opposite corners, so
			// their differences give the box's height and width.
			List<BufferBuilder.Vertex> box = drawn.subList(8 * i, 8 * i + 8);
			Mob mob = mobs.get(i);
			// The tolerance of 1/16 block is one model unit, so the crybaby's 19-unit box (1.1875
			// blocks) must match its bounding box height to within a unit.
			assertEquals(mob.m_20191_().maxY - mob.m_20191_().minY, box.get(7).y() - box.get(0).y(), 1 / 16.0);
			assertEquals(mob.m_20205_(), box.get(7).x() - box.get(0).x(), 1 / 16.0);
			ResourceLocation texture = renderer(mob.m_6095_()).m_5478_(mob);
			assertEquals("zenviria_everwinter:textures/entities/" + (i == 0 ? "crybaby" : "mocker") + ".png", texture.toString());
			// The texture path the renderer reports must exist as a resource, not only look right.
			assertNotNull(getClass().getResource("/assets/zenviria_everwinter/" + texture.m_135815_()));
		}
		assertInstanceOf(ThrownItemRenderer.class, renderer(ZenviriaEverwinterModEntities.ICERITE_ROCK_PROJECTILE.get()));
	}

	@SuppressWarnings("rawtypes")
	private static EntityRenderer renderer(EntityType<?> type) {
		// Builds the renderer from the provider registered for the type, given the baked model
		// layers.
		return Main.RENDERERS.get(type).m_174009_(new EntityRendererProvider.Context(Main.LAYERS));
	}

	@Test
	void everwinterEffectsKeepADarkFogEverywhereAndNoClouds() throws Exception {
		// Looking the effects up by the dimension's effects key and by the everwinter id must give
		// the same instance.
		DimensionSpecialEffects effects = Main.EFFECTS.get(new Game().everwinter.effects);
		assertSame(effects, Main.EFFECTS.get(new ResourceLocation("zenviria_everwinter:everwinter")));
		// The fog colour ignores its input: (0.5, 0.7, 0.9) comes back as a flat 0.1 grey.
		assertEquals(new Vec3(0.1, 0.1, 0.1), effects.m_5927_(new Vec3(0.5, 0.7, 0.9), 0));
		assertTrue(effects.m_5781_(0, 0));
		// The test reads NaN from this value as meaning no clouds.
		assertTrue(Float.isNaN(effects.m_108871_()));
	}

	@Test
	void skyIsDrawnThroughTheEffectsWithTheAbyssOnlyBelowTheHorizon() throws Exception {
		ServerPlayer player = new Game().join(Game.EVERWINTER);
		EverwinterSkyRenderer.closeBuffers();
		int draws = BufferUploader.drawCount(), noFog = FogRenderer.setupNoFogCount();
		Main.clientTick(player, 5);
		// Each sky frame here takes two draws, and the second has 66 vertices.
		assertEquals(draws + 2, BufferUploader.drawCount());
		assertEquals(66, BufferUploader.lastDrawn().vertexCount());
		// Colours are packed with alpha in the top byte, so >>> 24 isolates it, and 0 means fully
		// transparent.
		assertEquals(0, BufferUploader.lastDrawn().vertices().get(0).color() >>> 24); // at this hour the horizon glow is invisible
		assertEquals(noFog + 1, FogRenderer.setupNoFogCount());
		assertSame(GameRenderer.m_172811_(), RenderSystem.getShader());
		// Moving the player down to y 40 while keeping x and z changes the shader that the sky
		// ends with.
		player.m_6034_(player.m_20185_(), 40, player.m_20189_());
		Main.clientTick(player, 6);
		assertSame(GameRenderer.m_172808_(), RenderSystem.getShader());
		int[] fog = {0};
		PoseStack pose = new PoseStack();
		pose.m_252781_(Axis.f_252436_.m_252977_(90.0F));
		EverwinterSkyRenderer.renderAurora(pose, new Matrix4f(), 0.5F, 0);
		assertVertex(0, 100, 200, BufferUploader.lastDrawn().vertices().get(0));
		// renderSky reports that it handled the sky and calls the fog setup callback exactly once,
		// which fog[0] counts.
		assertTrue(Main.EFFECTS.get(player.m_284548_().effects).renderSky(Minecraft.m_91087_().f_91073_, 7, 0.5F, pose, new Camera(),
				new Matrix4f(), true, () -> fog[0]++));
		assertEquals(1, fog[0]);
		assertVertex(0, 0, -256, BufferUploader.lastDrawn().vertices().get(0)); // the horizon turns with the camera
		// Ends with the pose stack back where it started, so renderSky popped whatever it pushed.
		assertTrue(pose.m_85851_());
	}

	private static void assertVertex(double x, double y, double z, BufferBuilder.Vertex vertex) {
		assertArrayEquals(new double[] {x, y, z}, new double[] {vertex.x(), vertex.y(), vertex.z()}, 1e-3);
	}

	@Test
	void everwinterTremblesAllButTheColdOnesAndStaysBalanced() throws Exception {
		Game game = new Game();
		Level w = game.everwinter;
		// At tick 3 the turn angle is cos(9.75) × π × amount degrees: about -10.72° for the mod's
		// mobs at 3.6 and -1.19° for the vanilla types at 0.4. Snow foxes, the listed types and a
		// crybaby outside everwinter get no turn.
		assertTrue(turn(3.6F, 3).equals(tremble(ZenviriaEverwinterModEntities.CRYBABY.get().m_20615_(w)), 1e-5F));
		assertTrue(turn(3.6F, 3).equals(tremble(ZenviriaEverwinterModEntities.MOCKER.get().m_20615_(w)), 1e-5F));
		assertTrue(turn(0.4F, 3).equals(tremble(EntityType.f_20501_.m_20615_(w)), 1e-5F));
		assertTrue(turn(0.4F, 3).equals(tremble(EntityType.f_20452_.m_20615_(w)), 1e-5F));
		Fox snowFox = EntityType.f_20452_.m_20615_(w);
		snowFox.m_28464_(Fox.Type.SNOW);
		for (LivingEntity still : List.of(snowFox, EntityType.f_20528_.m_20615_(w), EntityType.f_20514_.m_20615_(w),
				EntityType.f_20499_.m_20615_(w), EntityType.f_20481_.m_20615_(w),
				ZenviriaEverwinterModEntities.CRYBABY.get().m_20615_(game.overworld)))
			assertEquals(new Matrix4f(), tremble(still), still.m_6095_().toString());
	}

	private static Matrix4f turn(float amount, int tick) {
		return new Matrix4f().rotateY((float) Math.toRadians(Math.cos(tick * 3.25F) * Math.PI * amount));
	}

	private static Matrix4f tremble(LivingEntity entity) {
		// The field is set to 3 so the entity's state matches the tick passed to turn.
		entity.f_19797_ = 3;
		PoseStack pose = new PoseStack();
		MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, null, 0, pose));
		// The matrix is copied between Pre and Post because Post changes the same pose stack.
		Matrix4f turned = new Matrix4f(pose.m_85850_().m_252922_());
		MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, null, 0, pose));
		assertTrue(pose.m_85851_());
		return turned;
	}

	@Test
	void everwinterSnowsAndBreathesFrostOncePerCooldown() throws Exception {
		Game game = new Game();
		ServerPlayer player = game.join(Game.EVERWINTER);
		Main.clientTick(player, 0);
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		// Setting the private cooldown field by reflection to -80 lets a breath happen on the
		// first checked tick.
		var lastBreath = ParticleSpawner.class.getDeclaredField("lastBreathTick");
		lastBreath.setAccessible(true);
		lastBreath.setLong(null, -80);
		level.shown.clear();
		level.f_46441_ = Game.rolls(0.01);
		Main.clientTick(player, 1);
		List<Level.Particle> shown = level.shown(Level.Particle.class);
		// This tick shows 41 particles. Index 1 sits 10 below index 0, and the last sits 0.1 below
		// eye height and 0.5 from the player horizontally, the frost breath.
		assertEquals(41, shown.size());
		assertEquals(List.of(ParticleTypes.f_123790_, ParticleTypes.f_123796_, ParticleTypes.f_175821_), shown.subList(38, 41).stream().map(Level.Particle::type).toList());
		assertEquals(shown.get(0).y() - 10, shown.get(1).y(), 1e-9);
		assertEquals(player.m_20188_() - 0.1, shown.get(40).y(), 1e-6);
		assertEquals(0.5, Math.hypot(shown.get(40).x() - player.m_20185_(), shown.get(40).z() - player.m_20189_()), 1e-6);
		Main.clientTick(player, 2);
		// The next tick adds 40 more and no breath, because the cooldown has restarted.
		assertEquals(81, level.shown.size());
		Minecraft.m_91087_().f_91066_.m_231929_().m_231514_(ParticleStatus.MINIMAL);
		Main.clientTick(player, 3);
		Minecraft.m_91087_().f_91066_.m_231929_().m_231514_(ParticleStatus.ALL);
		// With particles set to minimal, the tick adds only 12 (93 - 81).
		assertEquals(93, level.shown.size());
		level.f_46441_ = Game.rolls(0.9);
		Main.clientTick(player, 4);
		// A roll of 0.9 fails every chance, so nothing is added.
		assertEquals(93, level.shown.size());
		game.tick(79);
		level.f_46441_ = Game.rolls(0.05);
		player.m_6858_(true);
		Main.clientTick(player, 5);
		// After 79 more ticks and with the flag set, the tick adds 40 and no breath yet. One tick
		// later, with the flag cleared, it adds 40 again; with the flag set once more it adds 41,
		// the last being the breath. So a breath needs both the flag and the cooldown to have
		// passed.
		assertEquals(133, level.shown.size());
		game.tick(1);
		player.m_6858_(false);
		Main.clientTick(player, 6);
		assertEquals(173, level.shown.size());
		player.m_6858_(true);
		Main.clientTick(player, 7);
		assertEquals(214, level.shown.size());
		assertEquals(ParticleTypes.f_175821_, level.shown(Level.Particle.class).get(213).type());
	}
}
