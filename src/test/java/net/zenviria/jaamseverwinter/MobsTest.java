/*
 * Tests the crybaby and mocker mobs: their goals and which of them run, sounds, saved data, drops
 * on death, attacks and fleeing, and the timed mocker spawn near Everwinter players. Before each
 * test a fresh Game is built and level points at its overworld, though some tests switch level to
 * Everwinter. The helpers read the level's recorded sounds, particles and dropped items, and each
 * goal's running flag in goal order. Outcomes hinge on the random sources the tests set on mobs
 * and levels.
 */
package net.zenviria.jaamseverwinter;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.zenviria.jaamseverwinter.entity.*;
import net.zenviria.jaamseverwinter.init.*;
import org.junit.jupiter.api.*;

class MobsTest {
	Game game;
	ServerLevel level;

	@BeforeEach
	void start() throws Exception {
		game = new Game();
		level = game.overworld;
	}

	<T extends Entity> T spawn(EntityType<T> type, double x, double z) {
		T e = type.m_20615_(level);
		e.m_6034_(x, 64, z);
		level.m_7967_(e);
		return e;
	}

	CrybabyEntity crybaby(double x, double z) {
		return spawn(ZenviriaEverwinterModEntities.CRYBABY.get(), x, z);
	}

	MockerEntity mocker(double x, double z) {
		return spawn(ZenviriaEverwinterModEntities.MOCKER.get(), x, z);
	}

	/**
	 * One flag per goal, in the order checked in crybabyFleesAPlayerAndDiesInSnowflakes:
	 * priorities 1, 2, 3, 5, 6 with avoid, follow, stroll, look around and float goals.
	 */
	static List<Boolean> running(Mob mob) {
		return mob.f_21345_.m_148105_().stream().map(WrappedGoal::m_7620_).toList();
	}

	/**
	 * Each recorded sound as its id and volume joined by a space, for example
	 * "minecraft:block.snow.step 0.15".
	 */
	List<String> sounds() {
		return level.shown(Level.Sound.class).stream().map(s -> s.sound() + " " + s.volume()).toList();
	}

	/**
	 * Only the item of each added ItemEntity, in recorded order; other added entities are skipped.
	 */
	List<Object> drops() {
		return level.shown(Level.Added.class).stream().map(Level.Added::entity).filter(ItemEntity.class::isInstance)
				.map(e -> (Object) ((ItemEntity) e).m_32055_().m_41720_()).toList();
	}

	@Test
	void crybabyFleesAPlayerAndDiesInSnowflakes() {
		ServerPlayer player = game.join(Level.f_46428_);
		CrybabyEntity c = crybaby(5.5, 0.5);
		assertEquals(1.0F, c.m_21223_());
		assertEquals(0.35, c.m_21133_(Attributes.f_22279_));
		var goals = c.f_21345_.m_148105_();
		assertEquals(List.of(1, 2, 3, 5, 6), goals.stream().map(WrappedGoal::m_26012_).toList());
		List<Class<?>> kinds = List.of(AvoidEntityGoal.class, FollowMobGoal.class, RandomStrollGoal.class, RandomLookAroundGoal.class, FloatGoal.class);
		goals.forEach(g -> assertInstanceOf(kinds.get(goals.indexOf(g)), g.m_26015_()));
		game.tick(1);
		assertEquals(List.of(true, false, true, true, false), running(c));
		c.f_19796_ = Game.rolls(0.29);
		// Clearing first leaves the death as the only entity event, event 3, followed by 20
		// particles of type f_175821_.
		level.shown.clear();
		player.m_5706_(c);
		assertEquals(List.of(new Level.EntityEvent(c, (byte) 3)), level.shown(Level.EntityEvent.class));
		assertEquals(20, level.shown(Level.Particle.class).stream().filter(p -> p.type() == ParticleTypes.f_175821_).count());
		// Of the two kills, with rolls 0.29 and 0.3, exactly one drops a premature soul, so the
		// drop threshold lies between those values.
		CrybabyEntity other = crybaby(5.5, 0.5);
		other.f_19796_ = Game.rolls(0.3);
		player.m_5706_(other);
		assertEquals(List.of(ZenviriaEverwinterModItems.PREMATURE_SOUL.get()), drops());
	}

	@Test
	void crybabyGoalsFollowTheirRules() {
		// Raising flying to y 70 and flooding swimming's block shows the limits. After one tick, c
		// follows kin 3 blocks away, flying only looks around, and swimming floats.
		CrybabyEntity c = crybaby(0.5, 0.5), kin = crybaby(3.5, 0.5), flying = crybaby(100.5, 0.5), swimming = crybaby(200.5, 0.5);
		flying.m_6034_(100.5, 70, 0.5);
		level.m_7731_(swimming.m_20183_(), Blocks.f_49990_.m_49966_(), 3);
		game.tick(1);
		assertEquals(List.of(false, true, true, true, false), running(c));
		assertEquals(List.of(false, false, false, true, false), running(flying));
		assertEquals(List.of(false, false, true, true, true), running(swimming));
		// With a target set, none of c's goals run.
		c.m_6710_(kin);
		game.tick(1);
		assertEquals(List.of(false, false, false, false, false), running(c));
		c.m_6710_(null);
		// Killing kin and adding a mocker 9 blocks away turns c from following to avoiding.
		kin.m_21153_(0);
		mocker(0.5, 9.5);
		game.tick(1);
		assertEquals(List.of(true, false, true, true, false), running(c));
		// c refuses this damage source: m_6469_ returns false and c stays alive.
		assertFalse(c.m_6469_(level.m_269111_().m_269109_(), 1));
		assertTrue(c.m_6084_());
	}

	@Test
	void crybabySoundsAndSavedCry() {
		CrybabyEntity c = crybaby(0.5, 0.5);
		int[] cries = new int[4];
		// 2000 ambient samples sorted by the character at index 32 of the sound's string. The
		// expected shares are about 1000, 600 and 400, or 50%, 30% and 20%, each within its
		// tolerance.
		for (int i = 0; i < 2000; i++)
			cries[c.m_7515_().toString().charAt(32) - '0']++;
		assertEquals(1000, cries[1], 100);
		assertEquals(600, cries[2], 90);
		assertEquals(400, cries[3], 80);
		c.m_7355_(BlockPos.m_274446_(c.m_20182_()), Blocks.f_50127_.m_49966_());
		assertEquals(List.of("minecraft:block.snow.step 0.15"), sounds());
		assertEquals("minecraft:entity.snow_golem.hurt", c.m_7975_(null).toString());
		assertEquals("minecraft:block.powder_snow.hit", c.m_5592_().toString());
		// Loading DataCry 7 and saving writes 7 back, so the value survives a save round trip.
		CompoundTag saved = new CompoundTag(), loaded = new CompoundTag();
		loaded.m_128405_("DataCry", 7);
		c.m_7378_(loaded);
		c.m_7380_(saved);
		assertEquals(7, saved.m_128451_("DataCry"));
	}

	@Test
	void mockerHitsAPlayerWithinReach() {
		ServerPlayer player = game.join(Level.f_46428_);
		MockerEntity m = mocker(0.5, 1.5);
		game.tick(30);
		assertSame(player, m.m_5448_());
		assertEquals(20.0F, player.m_21223_());
		// At z 1.5 the mocker targets the player for 30 ticks but never hits; at z 1.47 it hits
		// for 2 on the next tick, so its reach ends between those distances.
		m.m_6034_(0.5, 64, 1.47);
		game.tick(1);
		assertEquals(18.0F, player.m_21223_());
	}

	@Test
	void mockerFleesAPlayerWhoHurtItThenTurnsOnThem() {
		ServerPlayer player = game.join(Level.f_46428_);
		// The mockers stand 30 and 5 blocks from the player; a third is hurt by a zombie instead.
		// For 59 ticks the far one has no target while the near one runs its second goal. On tick
		// 60 the far one targets the player and the near one stops that goal. The mocker hurt by
		// the zombie targets the zombie at once.
		MockerEntity far = mocker(0.5, 30.5), near = mocker(0.5, 5.5), byMob = mocker(100.5, 0.5);
		Mob zombie = spawn(EntityType.f_20501_, 200.5, 0.5);
		player.m_5706_(far);
		player.m_5706_(near);
		byMob.m_6469_(level.m_269111_().m_269333_(zombie), 1);
		game.tick(59);
		assertNull(far.m_5448_());
		assertTrue(running(near).get(1));
		assertSame(zombie, byMob.m_5448_());
		game.tick(1);
		assertSame(player, far.m_5448_());
		assertFalse(running(near).get(1));
	}

	@Test
	void mockerRefusesFreezeDropsSoulsAndSoundsLikeASnowGolem() {
		ServerPlayer player = game.join(Level.f_46428_);
		MockerEntity m = mocker(0.5, 30.5), n = mocker(0.5, 40.5);
		// The mocker refuses the same damage source the crybaby refused.
		assertFalse(m.m_6469_(level.m_269111_().m_269109_(), 5));
		m.f_19796_ = Game.rolls(0.09);
		n.f_19796_ = Game.rolls(0.1);
		level.shown.clear();
		for (Mob mob : List.of(m, m, n, n)) {
			player.m_5706_(mob);
			game.tick(11); // past the hurt cooldown
		}
		// Rolls 0.09 and 0.1 give one soul between the two deaths. 40 particles means 20 per
		// death, as for the crybaby.
		assertEquals(List.of(ZenviriaEverwinterModItems.PREMATURE_SOUL.get()), drops());
		assertEquals(40, level.shown(Level.Particle.class).stream().filter(p -> p.type() == ParticleTypes.f_175821_).count());
		assertEquals("minecraft:entity.snow_golem.ambient", m.m_7515_().toString());
		assertEquals("minecraft:entity.snow_golem.hurt", m.m_7975_(null).toString());
		assertEquals("minecraft:block.powder_snow.hit", m.m_5592_().toString());
		level.shown.clear();
		// Both arguments are null, yet the ambient sound plays at 0.15, so the step sound reads
		// neither of them.
		m.m_7355_(null, null);
		assertEquals(List.of("minecraft:entity.snow_golem.ambient 0.15"), sounds());
	}

	/**
	 * Crying sounds only, as id, x and z.
	 */
	List<String> cries() {
		return level.shown(Level.Sound.class).stream().filter(s -> s.sound().toString().contains("crying"))
				.map(s -> s.sound() + " " + s.x() + " " + s.z()).toList();
	}

	/**
	 * Mockers listed through their own string form, for example "mocker at (0.5, 65.0, -2.5)".
	 */
	static List<String> mockers(Level in) {
		return in.entities().stream().filter(MockerEntity.class::isInstance).map(Object::toString).toList();
	}

	@Test
	void mockerSpawnsBehindAnEverwinterPlayerOnItsTimer() {
		game.join(Game.EVERWINTER);
		game.join(Level.f_46428_);
		level = game.everwinter;
		level.m_7731_(new BlockPos(0, 64, -3), Blocks.f_50127_.m_49966_(), 3);
		// With random 0, no mocker exists by tick 400. On tick 401 one appears standing on the
		// block placed at (0, 64, -3), with a cry and 10 particles at that spot. None appears in
		// the overworld even though a player is there.
		level.f_46441_ = Game.rolls(0);
		game.tick(400);
		assertEquals(List.of(), mockers(level));
		game.tick(1);
		assertEquals(List.of("mocker at (0.5, 65.0, -2.5)"), mockers(level));
		assertEquals(List.of("zenviria_everwinter:crying_ambient_1 0.5 -2.5"), cries());
		assertTrue(level.shown.contains(new Level.Particle(ParticleTypes.f_175821_, 0.5, 65, -2.5, 10)));
		assertEquals(List.of(), mockers(game.overworld));
	}

	@Test
	void mockerSpawnFindsNearbyGroundAndRolls() throws Exception {
		game.join(Game.EVERWINTER);
		level = game.everwinter;
		// Random 0 first spawned on tick 401, while 0.25 waits until tick 451, and the mocker
		// lands on plain ground at (-2.5, 64, -5.5).
		level.f_46441_ = Game.rolls(0.25);
		game.tick(450);
		assertEquals(List.of(), mockers(level));
		game.tick(1);
		assertEquals(List.of("mocker at (-2.5, 64.0, -5.5)"), mockers(level));
		game = new Game();
		game.join(Game.EVERWINTER);
		level = game.everwinter;
		// With random 0.5, a second game has no mocker after 600 ticks. A source returning 0 for
		// every draw then gives a cry at (-4.5, -7.5) within the next 400 ticks.
		level.f_46441_ = Game.rolls(0.5);
		game.tick(600);
		assertEquals(List.of(), mockers(level));
		level.f_46441_ = new RandomSource() {
			public boolean m_188499_() { return false; }
			public double m_188500_() { return 0; }
			public float m_188501_() { return 0; }
			public int m_188503_(int bound) { return 0; }
			public double m_188583_() { return 0; }
		};
		game.tick(400);
		assertEquals(List.of("zenviria_everwinter:crying_ambient_2 -4.5 -7.5"), cries());
	}
}
