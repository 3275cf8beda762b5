/*
 * Defines a thrown rock built on the vanilla arrow and shown as the icerite rock item. The static
 * shoot methods create, aim, configure and spawn it and play the shoot sound, either along the
 * shooter's view or arced toward a target. While the persistent "isMeteor" flag is true, each
 * server tick adds extra downward pull and trail particles. A block hit stops the rock, sprays
 * particles off the struck face, may drop a crystal and ends with m_146870_, while a living hit
 * adds 2 damage and may slow the target.
 */
package net.zenviria.jaamseverwinter.entity;

import javax.annotation.Nullable;

import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModEntities;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class IceriteRockProjectileEntity extends AbstractArrow implements ItemSupplier {
	/**
	 * Block state at the latest block hit, captured first in m_8060_.
	 */
	@Nullable
	private BlockState lastState;

	public IceriteRockProjectileEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ZenviriaEverwinterModEntities.ICERITE_ROCK_PROJECTILE.get(), world);
	}

	public IceriteRockProjectileEntity(EntityType<? extends IceriteRockProjectileEntity> type, Level world) {
		super(type, world);
	}

	public IceriteRockProjectileEntity(EntityType<? extends IceriteRockProjectileEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world);
	}

	public IceriteRockProjectileEntity(EntityType<? extends IceriteRockProjectileEntity> type, LivingEntity entity, Level world) {
		super(type, entity, world);
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@OnlyIn(Dist.CLIENT)
	public ItemStack m_7846_() {
		return PROJECTILE_ITEM;
	}

	/**
	 * One static stack is returned by both m_7846_ and m_7941_ and feeds the item particles, so
	 * any change to it reaches every rock.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(ZenviriaEverwinterModItems.ICERITE_ROCK.get());

	@Override
	protected ItemStack m_7941_() {
		return PROJECTILE_ITEM;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		// Runs after the base tick, on the server only, and only for rocks whose persistent data
		// holds "isMeteor" as true.
		if (!this.m_9236_().m_5776_() && this.getPersistentData().m_128471_("isMeteor")) {
			Vec3 motion = this.m_20184_();
			double acceleration = 0.05;
			// Adds 0.05 downward per tick. The clamp tests the new motion, so y reaches -2.0 and
			// stays there.
			this.m_20334_(motion.f_82479_, motion.f_82480_ - acceleration, motion.f_82481_);

			// Example: a y of -1.98 becomes -2.03 above, passes this test and is reset to -2.0.
			if (motion.f_82480_ - acceleration < -2.0) {
				this.m_20334_(motion.f_82479_, -2.0, motion.f_82481_);
			}

			// A trail particle appears on about one tick in three, with a spread of ±0.075 per
			// axis. It is skipped while m_20069_ holds or once f_36703_ is set by a block hit.
			if (!this.m_20069_() && !this.f_36703_ && f_19796_.m_188503_(3) == 0) {
				((ServerLevel) this.m_9236_()).m_8767_(
						ParticleTypes.f_123815_,
						this.m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.15,
						this.m_20186_() + (f_19796_.m_188500_() - 0.5) * 0.15,
						this.m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.15,
						1, 0.0, 0.05, 0.0, 0.0
				);
			}
		}
	}

	@Override
	public void m_8060_(BlockHitResult blockHitResult) {
		this.lastState = this.m_9236_().m_8055_(blockHitResult.m_82425_());
		// Motion becomes the vector to the exact hit point, and the rock is then pulled back 0.05
		// along it, leaving it just off the surface.
		Vec3 delta = blockHitResult.m_82450_().m_82492_(this.m_20185_(), this.m_20186_(), this.m_20189_());
		this.m_20256_(delta);

		Vec3 nudge = delta.m_82541_().m_82490_(0.05F);
		this.m_20343_(this.m_20185_() - nudge.f_82479_, this.m_20186_() - nudge.f_82480_, this.m_20189_() - nudge.f_82481_);
		this.m_5496_(this.m_36784_(), 1.0F, 1.2F / (this.f_19796_.m_188501_() * 0.2F + 0.9F));
		this.f_36703_ = true;
		this.f_36706_ = 7;
		this.m_36762_(false);
		this.m_36767_((byte) 0);
		this.m_36793_(false);

		if (!this.m_9236_().m_5776_()) {
			if (blockHitResult.m_6662_() == HitResult.Type.BLOCK) {
				BlockPos pos = blockHitResult.m_82425_();
				Direction face = blockHitResult.m_82434_();
				double x = pos.m_123341_() + 0.5;
				double y = pos.m_123342_() + 0.5;
				double z = pos.m_123343_() + 0.5;
				// Particles start at the block centre, and one axis moves 0.05 past the struck
				// face; for example, the UP face of a block at y 64 gives y 65.05.
				switch (face) {
					case UP -> y = pos.m_123342_() + 1.0 + 0.05;
					case DOWN -> y = pos.m_123342_() - 0.05;
					case NORTH -> z = pos.m_123343_() - 0.05;
					case SOUTH -> z = pos.m_123343_() + 1.0 + 0.05;
					case WEST -> x = pos.m_123341_() - 0.05;
					case EAST -> x = pos.m_123341_() + 1.0 + 0.05;
				}
				((ServerLevel) this.m_9236_()).m_8767_(
						new ItemParticleOption(ParticleTypes.f_123752_, PROJECTILE_ITEM),
						x, y, z, 4, 0.1, 0.1, 0.1, 0.05
				);
			}

			// Meteors drop a crystal at 5%, regular throws at 10%
			float dropChance = this.getPersistentData().m_128471_("isMeteor") ? 0.05f : 0.1f;

			// For example, a roll of 0.07 drops a crystal on a normal throw but not for a meteor.
			if (f_19796_.m_188501_() < dropChance) {
				ItemEntity itemEntity = new ItemEntity(
						this.m_9236_(),
						this.m_20185_(),
						this.m_20186_() + 0.5,
						this.m_20189_(),
						new ItemStack(ZenviriaEverwinterModItems.ICERITE_CRYSTAL.get())
				);
				itemEntity.m_32060_();
				this.m_9236_().m_7967_(itemEntity);
			}

			this.m_9236_().m_6263_(
					null,
					this.m_20185_(),
					this.m_20186_(),
					this.m_20189_(),
					SoundEvents.f_11983_,
					SoundSource.PLAYERS,
					1.0f,
					1.0f
			);
		}
		// Runs on both sides after everything above. It is the same call the entity-hit path makes
		// for a player passing m_7500_.
		this.m_146870_();
	}

	protected SoundEvent m_7239_() {
		return SoundEvents.f_11983_;
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		// The base hit runs first, and the sound then plays server side at the struck entity, not
		// at the rock.
		super.m_5790_(result);
		Entity entity = result.m_82443_();
		if (entity.m_9236_() != null && !this.m_9236_().f_46443_) {
			entity.m_9236_().m_6263_(
					null,
					entity.m_20185_(),
					entity.m_20186_(),
					entity.m_20189_(),
					SoundEvents.f_11983_,
					SoundSource.PLAYERS,
					1.0F,
					1.0F
			);
		}

		// Only a player for whom m_7500_ holds ends the rock here; every other hit is left to the
		// base handling.
		if (entity instanceof Player player && player.m_7500_()) {
			this.m_146870_();
		}
	}

	@Override
	protected void m_7761_(LivingEntity living) {
		super.m_7761_(living);
		// The rock breaks on impact, so it must not stay stuck in the target
		living.m_21317_(living.m_21234_() - 1);

		if (!this.m_9236_().f_46443_) {
			// Always apply damage (2.0F = 1 heart); the arrow's hit has just started the target's
			// invulnerability, which would swallow it
			living.f_19802_ = 0;
			living.m_6469_(this.m_9236_().m_269111_().m_269109_(), 2.0f);

			// 50% chance to apply slowness for 3 seconds
			RandomSource random = this.m_9236_().m_213780_();
			if (random.m_188501_() < 0.5f) {
				// Gives an amplifier of 2 or 3, lasting 60 ticks.
				int slownessLevel = 2 + random.m_188503_(2);
				living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, slownessLevel));
			}

			// Count 0 sends one particle moving at (0, 0.1, 0) to the players.
			((ServerLevel) this.m_9236_()).m_8767_(
					new ItemParticleOption(ParticleTypes.f_123752_, PROJECTILE_ITEM),
					living.m_20185_(), living.m_20186_() + living.m_20192_() / 2.0, living.m_20189_(),
					0, 0.0, 0.1D, 0.0, 1.0D);
		}
	}

	public static IceriteRockProjectileEntity shoot(Level world, LivingEntity entity, RandomSource random) {
		// The default power 0.75 gives a launch speed of 1.125, with damage 3 and no knockback.
		return shoot(world, entity, random, 0.75f, 3, 0);
	}

	public static IceriteRockProjectileEntity shoot(Level world, LivingEntity entity, RandomSource random, float pullingPower) {
		// A pull of 1.0 matches the default, while 0.5 gives power 0.375 and speed 0.5625.
		return shoot(world, entity, random, pullingPower * 0.75f, 3, 0);
	}

	public static IceriteRockProjectileEntity shoot(Level world, LivingEntity entity, RandomSource random, float power,
													double damage, int knockback) {
		IceriteRockProjectileEntity entityarrow = new IceriteRockProjectileEntity(
				ZenviriaEverwinterModEntities.ICERITE_ROCK_PROJECTILE.get(), entity, world);
		// Aims along the shooter's view vector at power * 1.5 with zero spread. The sound pitch is
		// 1/(r*0.5+1) + power/2, so at power 0.75 it lies between about 1.04 and 1.375.
		entityarrow.m_6686_(entity.m_20252_(1.0F).f_82479_, entity.m_20252_(1.0F).f_82480_, entity.m_20252_(1.0F).f_82481_, power * 1.5f, 0);
		entityarrow.m_20225_(true);
		entityarrow.m_36762_(false);
		entityarrow.m_36781_(damage);
		entityarrow.m_36735_(knockback);
		world.m_7967_(entityarrow);
		world.m_6263_(
				null,
				entity.m_20185_(),
				entity.m_20186_(),
				entity.m_20189_(),
				ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.arrow.shoot")),
				SoundSource.PLAYERS,
				1.0f,
				1.0f / (random.m_188501_() * 0.5f + 1.0f) + power / 2.0f
		);
		return entityarrow;
	}

	public static IceriteRockProjectileEntity shoot(LivingEntity entity, LivingEntity target) {
		IceriteRockProjectileEntity entityarrow = new IceriteRockProjectileEntity(
				ZenviriaEverwinterModEntities.ICERITE_ROCK_PROJECTILE.get(), entity, entity.m_9236_());
		double dx = target.m_20185_() - entity.m_20185_();
		// dy is an absolute height, the target's eye level less 1.1, and the next line subtracts
		// the rock's own y.
		double dy = target.m_20186_() + target.m_20192_() - 1.1;
		double dz = target.m_20189_() - entity.m_20189_();
		// The aim is lifted 0.2 per block of horizontal distance to arc the shot. A target 3 and 4
		// blocks off on x and z is 5 away, which adds 1.0. Speed is 1.125 with spread 12.
		entityarrow.m_6686_(dx, dy - entityarrow.m_20186_() + Math.hypot(dx, dz) * 0.2f, dz, 1.125f, 12.0F);
		entityarrow.m_20225_(true);
		entityarrow.m_36781_(3);
		entityarrow.m_36735_(0);
		entityarrow.m_36762_(false);
		entity.m_9236_().m_7967_(entityarrow);
		entity.m_9236_().m_6263_(
				null,
				entity.m_20185_(),
				entity.m_20186_(),
				entity.m_20189_(),
				ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.arrow.shoot")),
				SoundSource.PLAYERS,
				1.0f,
				1.0f / (RandomSource.m_216327_().m_188501_() * 0.5f + 1.0f)
		);
		return entityarrow;
	}

}
