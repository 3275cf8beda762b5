/*
 * Defines a hostile mob that flees other living things, trails mobs of its own class, and wanders
 * and looks around when idle. All goals are registered by priority in m_8099_, and the follow goal
 * shares its chosen mob across its start check, start and continue check. Death adds a server-side
 * particle burst and a 30% roll for one premature soul, while damage whose id is "freeze" is
 * refused. One synced integer starts at 0 and round-trips through the "DataCry" tag on save and
 * load.
 */
package net.zenviria.jaamseverwinter.entity;

import java.util.List;

import javax.annotation.Nullable;

import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModEntities;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowMobGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class CrybabyEntity extends Monster {
	/**
	 * The accessor is static, so every instance shares the key but each holds its own value, which
	 * m_8097_ sets to 0 before any save or load touches it.
	 */
	public static final EntityDataAccessor<Integer> DATA_Cry = SynchedEntityData.m_135353_(CrybabyEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * The network spawn path ignores the packet and uses the registered CRYBABY type, so both
	 * constructors end in the same setup.
	 */
	public CrybabyEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ZenviriaEverwinterModEntities.CRYBABY.get(), world);
	}

	public CrybabyEntity(EntityType<CrybabyEntity> type, Level world) {
		super(type, world);
		m_274367_(0.6F);
		f_21364_ = 0;
		m_21557_(false);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(DATA_Cry, 0);
	}

	@Override
	protected void m_8099_() {
		// Lower numbers take precedence: flee (1), follow (2), stroll (3), look (5), float (6).
		// The flee predicate takes any live entity failing m_20145_ within 10 blocks whose class
		// differs from this one, so same-class mobs never trigger it.
		super.m_8099_();
		// Avoid Entity
		this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(
				this,
				LivingEntity.class,
				10.0F,
				1.0D,
				1.2D,
				(entity) -> entity.m_6084_() && !entity.m_20145_() && entity.getClass() != this.getClass()
		));
		// Follow its own race
		this.f_21345_.m_25352_(2, new FollowMobGoal(this, 0.7D, 3.0F, 12.0F) {
			// Written by every start check and read by start and continue, so it is non-null
			// whenever the goal runs.
			@Nullable
			private LivingEntity nearestMob;

			@Override
			public boolean m_8036_() {
				// This runs a 12-block box query on every start check. Following starts only with
				// no target and at least one other live match, which is followed rather than the
				// mob of another class that the base goal would pick.
				nearestMob = getNearestSameType();
				return CrybabyEntity.this.m_5448_() == null && nearestMob != null;
			}

			@Override
			public void m_8056_() {
				super.m_8056_();
				// Runs after the base start, so this path to the same-class mob at speed 0.7
				// replaces whatever the base goal set.
				CrybabyEntity.this.m_21573_().m_5624_(nearestMob, 0.7D);
			}

			@Override
			public boolean m_8045_() {
				// There is no rescan while running: a different mob is picked only at the next
				// start check.
				return nearestMob.m_6084_() && !CrybabyEntity.this.m_21573_().m_26571_();
			}

			@Nullable
			private LivingEntity getNearestSameType() {
				// The box grows by 12 on each side, and the query uses the runtime class, so a
				// subclass instance searches for its own kind.
				AABB area = CrybabyEntity.this.m_20191_().m_82400_(12.0D);
				List<? extends LivingEntity> nearby = CrybabyEntity.this.m_9236_().m_6443_(
						CrybabyEntity.this.getClass(),
						area,
						e -> e != CrybabyEntity.this && e.m_6084_()
				);
				// Takes the first match in query order, without sorting by distance; an empty list
				// gives null, which blocks the start.
				return nearby.isEmpty() ? null : nearby.get(0);
			}
		});
		// Random Strolling
		this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.6D) {
			@Override
			public boolean m_8036_() {
				return super.m_8036_() && CrybabyEntity.this.m_20096_();
			}

			@Override
			public boolean m_8045_() {
				// The stroll goes on only while the base goal holds and the navigation is not done.
				return super.m_8045_() && !CrybabyEntity.this.m_21573_().m_26571_();
			}
		});
		// Random Looking Around
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this) {
			@Override
			public boolean m_8036_() {
				return super.m_8036_() && CrybabyEntity.this.m_5448_() == null;
			}
		});
		// Floating
		this.f_21345_.m_25352_(6, new FloatGoal(this));
	}

	public void m_6667_(DamageSource pDamageSource) {
		super.m_6667_(pDamageSource);
		// Particles come only from the server. Each of the 20 is offset by a value in [-1, 1) per
		// axis plus 0.5 up; for example, a roll of 0.75 gives +0.5.
		if (!this.m_9236_().f_46443_) {
			this.m_9236_().m_7605_(this, (byte) 3);
			for (int i = 0; i < 20; i++) {
				double xOffset = (f_19796_.m_188501_() - 0.5) * 2.0;
				double yOffset = (f_19796_.m_188501_() - 0.5) * 2.0;
				double zOffset = (f_19796_.m_188501_() - 0.5) * 2.0;
				((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_175821_, this.m_20185_() + xOffset, this.m_20186_() + 0.5 + yOffset, this.m_20189_() + zOffset, 1, 0, 0, 0, 0);
			}
		}
		// This roll sits outside the server check: below 0.3, or 30% per call.
		if (f_19796_.m_188501_() < 0.3f) {
			ItemStack itemStack = new ItemStack(ZenviriaEverwinterModItems.PREMATURE_SOUL.get());
			this.m_19983_(itemStack);
		}
	}

	public boolean m_6469_(DamageSource pSource, float pAmount) {
		// The "freeze" id is refused with false before any base handling.
		if (pSource.m_19385_().equals("freeze")) {
			return false;
		}
		return super.m_6469_(pSource, pAmount);
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public SoundEvent m_7515_() {
		// Uses a fresh random source, not the entity's. Rolls below 0.5 give cry 1 (50%), 0.5 up
		// to 0.8 give cry 2 (30%), and the rest give cry 3 (20%); for example, 0.65 picks cry 2.
		RandomSource random = RandomSource.m_216327_();
		float chance = random.m_188501_();
		if (chance < 0.5f) {
			return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_everwinter:crybaby_cry_1"));
		} else if (chance < 0.8f) {
			return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_everwinter:crybaby_cry_2"));
		} else {
			return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("zenviria_everwinter:crybaby_cry_3"));
		}
	}

	@Override
	public void m_7355_(BlockPos pos, BlockState blockIn) {
		// Any block stepped on plays the snow step at volume 0.15.
		this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.snow.step")), 0.15f, 1.0f);
	}

	@Override
	public SoundEvent m_7975_(DamageSource source) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.snow_golem.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.powder_snow.hit"));
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128405_("DataCry", this.f_19804_.m_135370_(DATA_Cry));
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// A tag without the key leaves the value at 0 from m_8097_.
		if (compound.m_128441_("DataCry"))
			this.f_19804_.m_135381_(DATA_Cry, compound.m_128451_("DataCry"));
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the base Mob set and overrides five values, reassigning the builder each
		// time.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.35D);
		builder = builder.m_22268_(Attributes.f_22276_, 1.0D);
		builder = builder.m_22268_(Attributes.f_22284_, 0.0D);
		builder = builder.m_22268_(Attributes.f_22281_, 3.0D);
		builder = builder.m_22268_(Attributes.f_22277_, 16.0D);
		return builder;
	}
}
