package com.altetro.spellsmaster.entity;

import com.altetro.spellsmaster.SpellsMaster;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A projectile fired by a ranged spell item. Each {@link Kind} sets its own
 * speed, damage, knockback and trail, and some kinds add an effect on hit.
 */
public class SpellBullet extends AbstractArrow {

    /**
     * @param trail       particle a bullet leaves behind in flight, or {@code null} for none
     * @param knockback   push it delivers to the victim; {@code 0} means no knockback
     */
    public enum Kind {
        /**
         * Speed is the launch velocity and damage the base damage. ICE and LIGHTNING deal no hit
         * damage of their own, so their effect comes from the burst. LIGHTNING and JUSTRANGED have
         * no trail and no model, so they are invisible in flight.
         */
        DEATH       (1.6F, 1.0,  0, ParticleTypes.SMOKE),
        POISON      (1.6F, 1.0,  0, ParticleTypes.ITEM_SLIME),
        WATER       (1.6F, 1.0,  0, ParticleTypes.FALLING_WATER),
        ICE         (2.0F, 0.0,  0, ParticleTypes.FALLING_WATER),
        LIGHTNING   (3.4F, 0.0,  0,                  null),
        JUSTRANGED  (2.0F, 5.0,  5,                  null);

        final float speed;
        final double damage;
        final int knockback;
        final ParticleOptions trail;

        Kind(float speed, double damage, int knockback, ParticleOptions trail) {
            this.speed = speed;
            this.damage = damage;
            this.knockback = knockback;
            this.trail = trail;
        }
    }

    public static final float SIZE = 0.5F;

    /** Particles emitted per server tick along the bullet's path. */
    public static final int PARTICLES = 5;

    /** Spread of the trail particles around the bullet's position. */
    public static final double PARTICLE_SPREAD = 0.05;

    /**
     * At 20 ticks per second these are 5, 6 and 5 seconds.
     */
    public static final int WITHER_TICKS = 20 * 5;
    public static final int POISON_TICKS = 20 * 6;
    public static final int SLOWNESS_TICKS = 20 * 5;
    /**
     * Amplifiers count from 0, so 1 gives Slowness II.
     */
    public static final int SLOWNESS_AMPLIFIER = 1;

    /** Radius, in blocks, passed to the pin around an ice burst. */
    public static final double PIN_RANGE = 3.0;

    /** Delays, in ticks, at which the pin is repeated after an ice burst. */
    public static final int[] PIN_DELAYS = { 5, 10, 15 };

    private final Kind kind;

    public SpellBullet(EntityType<? extends SpellBullet> type, Level level, Kind kind) {
        super(type, level);
        this.kind = kind;
    }

    /** Places a bullet of {@code type} at the shooter's eyes, heading where they look. */
    public static void shoot(EntityType<SpellBullet> type, LivingEntity shooter) {
        // If the entity can't be created, nothing is fired.
        SpellBullet bullet = SpellsMaster.create(type, shooter.level());
        if (bullet == null) {
            return;
        }
        // Launched 0.1 below eye level.
        bullet.setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        bullet.setOwner(shooter);
        Vec3 look = shooter.getLookAngle();
        // Inaccuracy 0 makes the bullet fly exactly along the look direction.
        bullet.shoot(look.x, look.y, look.z, bullet.kind.speed, 0);
        bullet.setSilent(true);
        bullet.setCritArrow(false);
        bullet.setBaseDamage(bullet.kind.damage);
        bullet.pickup = Pickup.DISALLOWED;
        shooter.level().addFreshEntity(bullet);
    }

    @Override
    public void tick() {
        super.tick();
        // Trail particles are sent from the server side only.
        if (kind.trail != null && !isRemoved() && level() instanceof ServerLevel server) {
            server.sendParticles(kind.trail, getX(), getY(), getZ(), PARTICLES, PARTICLE_SPREAD,
                    PARTICLE_SPREAD, PARTICLE_SPREAD, 0.0);
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        Entity target = hit.getEntity();
        boolean stopsHere = (target instanceof LivingEntity) && (kind == Kind.ICE || kind == Kind.LIGHTNING);
        if (stopsHere && level() instanceof ServerLevel server) {
            // The burst is centred on the position at the start of this tick, before the vanilla
            // hit handling runs.
            burst(server, new Vec3(xo, yo, zo));
        }

        // Restore the victim's stuck-arrow count so the bullet leaves no arrow in it.
        int stuck = target instanceof LivingEntity living ? living.getArrowCount() : 0;
        super.onHitEntity(hit);
        if (target instanceof LivingEntity living) {
            living.setArrowCount(stuck);
        }

        // Ice and lightning bullets end at the first living target they hit.
        if (stopsHere && !isRemoved() && !level().isClientSide()) {
            discard();
        }
    }

    /** Applies the {@linkplain Kind kind's} status effect after vanilla's post-hit effects. */
    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        // Vanilla effects run first, then the kind's effect is added.
        super.doPostHurtEffects(target);
        switch (kind) {
            // Ambient false and visible false, so no effect particles are shown.
            case DEATH  -> target.addEffect(
                    new MobEffectInstance(MobEffects.WITHER, WITHER_TICKS, 0, false, false));
            case POISON -> target.addEffect(
                    new MobEffectInstance(MobEffects.POISON, POISON_TICKS, 0, false, false));
            // Ambient true and visible false.
            case WATER  -> target.addEffect(
                    new MobEffectInstance(MobEffects.SLOWNESS, SLOWNESS_TICKS, SLOWNESS_AMPLIFIER, true, false));
            default     -> {}
        }
    }

    /**
     * Pushes the victim horizontally along the flight path, scaled by the kind's knockback and
     * reduced by the victim's knockback resistance.
     */
    @Override
    protected void doKnockback(LivingEntity target, DamageSource source) {
        if (kind.knockback <= 0) return;
        // This is the share of knockback that still applies. Resistance 0.4 leaves 0.6, and
        // resistance 1 or more leaves 0.
        double share = Math.max(0.0, 1.0 - target.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        // Only the horizontal direction is used. A bullet moving straight down normalizes to a
        // zero vector, and the check below then skips the push.
        Vec3 direction = getDeltaMovement().multiply(1.0, 0.0, 1.0).normalize();
        // For JUSTRANGED with no resistance, 5 × 0.6 gives a push of 3.0. At resistance 0.5 it
        // gives 1.5.
        Vec3 knockback = direction.scale(kind.knockback * 0.6 * share);
        if (knockback.lengthSqr() > 0.0) {
            // A small fixed lift of 0.1 is added to every push.
            target.push(knockback.x, 0.1, knockback.z);
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult hit) {
        super.onHitBlock(hit);
        // On the server every block hit removes the bullet, so it never stays stuck in a block.
        if (level() instanceof ServerLevel server) {
            if (kind == Kind.LIGHTNING) {
                burst(server, position());
            }
            discard();
        }
    }

    /**
     * Summons lightning for {@link Kind#LIGHTNING}; otherwise fills a 3x5x3 block of blue ice
     * around the point and pins entities there several times.
     */
    private void burst(ServerLevel server, Vec3 at) {
        if (kind == Kind.LIGHTNING) {
            LightningBolt bolt = SpellsMaster.create(EntityTypes.LIGHTNING_BOLT, server);
            if (bolt != null) {
                // The bolt lands at the bottom centre of the block containing the hit point.
                Vec3 ground = Vec3.atBottomCenterOf(BlockPos.containing(at));
                SpellsMaster.moveTo(bolt, ground.x, ground.y, ground.z);
                server.addFreshEntity(bolt);
            }
        } else {
            BlockPos centre = BlockPos.containing(at);
            // Offsets −1..1, −2..2 and −1..1 fill 3 × 5 × 3 = 45 blocks around the centre block.
            SpellsMaster.fill(server,
                    centre.offset(-1, -2, -1),
                    centre.offset( 1,  2,  1),
                    Blocks.BLUE_ICE.defaultBlockState());
            for (int delay : PIN_DELAYS) {
                // Three pins follow at 5, 10 and 15 ticks, all at the same point.
                SpellsMaster.later(server, delay, () -> SpellsMaster.pin(server, at, PIN_RANGE));
            }
        }
    }

    /** Bullets can't be picked up. */
    @Override
    protected ItemStack getDefaultPickupItem() {
        return ItemStack.EMPTY;
    }
}
