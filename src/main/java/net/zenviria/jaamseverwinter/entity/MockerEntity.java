/*
 * Defines a Monster whose goals trade off between a melee attack, moving away from the player
 * returned by m_21188_ for a short window, and idle wandering and looking. On death it sends
 * particles and may drop an item, and it ignores damage whose m_19385_ is "freeze". Both
 * constructors lead into the one taking an EntityType, and Forge's spawn packet leads the client
 * to the packet constructor. ZenviriaEverwinterModEntities calls its attribute builder and its
 * empty init.
 */
package net.zenviria.jaamseverwinter.entity;

import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModEntities;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class MockerEntity extends Monster {

	/**
	 * The packet is ignored; the client builds the mob from the registered MOCKER type, the same
	 * as the server constructor. This is the factory given to setCustomClientFactory in
	 * ZenviriaEverwinterModEntities.
	 */
	public MockerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ZenviriaEverwinterModEntities.MOCKER.get(), world);
	}
	

	/**
	 * Both constructors end here, so the m_274367_, f_21364_ and m_21557_ settings are the same
	 * whether the mob is made on the server or from a spawn packet.
	 */
	public MockerEntity(EntityType<MockerEntity> type, Level world) {
		super(type, world);
		m_274367_(0.6f);
		f_21364_ = 0;
		m_21557_(false);
	}
	

	/**
	 * Returns Forge's spawn message rather than a vanilla packet; that message is what lets the
	 * client call the packet constructor registered through setCustomClientFactory.
	 */
	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * Goals go into two selectors with priority numbers: NearestAttackableTargetGoal and
	 * HurtByTargetGoal into f_21346_, the rest into f_21345_. The avoid and hurt-by conditions
	 * split on the same gap, f_19797_ - m_21213_(), so for a player only one of them can start:
	 * below 60 the avoid goal may, from 60 on the hurt-by goal may.
	 */
	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 0.8, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				return MockerEntity.this.m_20205_() * MockerEntity.this.m_20205_() + entity.m_20205_();
			}

			@Override
			public void m_8041_() {
				super.m_8041_();
				MockerEntity.this.m_21573_().m_26573_();
				MockerEntity.this.m_6710_(null);
			}
		});
		// The predicate holds only for the entity m_21188_ returns and only while the gap is under
		// 60; with f_19797_ = 1000 and m_21213_() = 950 the gap is 50 and the goal may start, at
		// 1010 it is 60 and it may not.
		this.f_21345_.m_25352_(2, new AvoidEntityGoal<Player>(this, Player.class, 8, 1.0, 1.2,
				player -> this.m_21188_() == player && (this.f_19797_ - this.m_21213_()) < 60) {
			// After the parent's start logic, also passes 0 to m_21310_.
			public void m_8056_() {
				super.m_8056_();
				MockerEntity.this.m_21310_(0);
			}
		});
		this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.6) {
			@Override
			public boolean m_8036_() {
				return super.m_8036_() && MockerEntity.this.m_5448_() == null && MockerEntity.this.m_20096_();
			}
		});
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, true));
		this.f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
			@Override
			public boolean m_8036_() {
				LivingEntity target = MockerEntity.this.m_21188_();
				return super.m_8036_() && target != null
						&& ((!(target instanceof Player))
								|| (MockerEntity.this.f_19797_ - MockerEntity.this.m_21213_()) >= 60);
			}
		}.m_26044_(MockerEntity.class));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this) {
			@Override
			public boolean m_8036_() {
				return super.m_8036_() && MockerEntity.this.m_5448_() == null;
			}
		});
		this.f_21345_.m_25352_(5, new FloatGoal(this));
	}

	@Override
	public void m_6667_(DamageSource source) {
		super.m_6667_(source);
		if (!this.m_9236_().f_46443_) {
		    this.m_9236_().m_7605_(this, (byte) 3);

		    for (int i = 0; i < 20; i++) {
		        // Each axis offset is (r - 0.5) * 2 for a fresh m_188501_() value r, so r = 0.75
		        // gives 0.5 and r = 0.25 gives -0.5; y is raised a further 0.5. The loop makes
		        // twenty calls, each with a count of 1.
		        double xOffset = (this.f_19796_.m_188501_() - 0.5D) * 2.0D;
		        double yOffset = (this.f_19796_.m_188501_() - 0.5D) * 2.0D;
		        double zOffset = (this.f_19796_.m_188501_() - 0.5D) * 2.0D;

		        ((ServerLevel) this.m_9236_()).m_8767_(
		        		ParticleTypes.f_175821_,
		            this.m_20185_() + xOffset,
		            this.m_20186_() + 0.5D + yOffset,
		            this.m_20189_() + zOffset,
		            1, 0.0D, 0.0D, 0.0D, 0.0D
		        );
		    }
		}
		// This roll sits outside the f_46443_ guard, so it is made whatever that flag is; a value
		// below 0.1F hands one PREMATURE_SOUL stack to m_19983_.
		if (this.f_19796_.m_188501_() < 0.1F) { 
		    ItemStack itemStack = new ItemStack(ZenviriaEverwinterModItems.PREMATURE_SOUL.get());
		    this.m_19983_(itemStack);
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// A source whose m_19385_ is exactly "freeze" returns false without reaching the parent,
		// so none of the parent's handling runs for it; every other source is passed through
		// unchanged.
		if (source.m_19385_().equals("freeze"))
			return false;
		return super.m_6469_(source, amount);
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public SoundEvent m_7515_() {
		// The lookup runs on every call. A ResourceLocation with no namespace resolves in
		// "minecraft", so these are vanilla sounds, not the ones in ZenviriaEverwinterModSounds.
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.snow_golem.ambient"));
	}

	@Override
	public void m_7355_(BlockPos pos, BlockState blockIn) {
		this.m_5496_(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.snow_golem.ambient")), 0.15f, 1);
	}

	@Override
	public SoundEvent m_7975_(DamageSource source) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.snow_golem.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.powder_snow.hit"));
	}

	/**
	 * Empty, but it is still called from common setup in ZenviriaEverwinterModEntities.
	 */
	public static void init() {
	}

	/**
	 * Starts from Mob.m_21552_() and sets five attributes; registerAttributes in
	 * ZenviriaEverwinterModEntities builds the result with m_22265_, so a change here takes effect
	 * when attributes are created.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.5);
		builder = builder.m_22268_(Attributes.f_22276_, 2);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 2);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		return builder;
	}
}
