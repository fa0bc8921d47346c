package net.minecraft.world.entity.projectile.arrow;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's AbstractArrow: flies by its motion, with no gravity or drag, into the first living entity but its owner, or else the first block, on each tick's path. */
public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED }

    public Pickup pickup = Pickup.ALLOWED;
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /** Sets the motion along (x, y, z) at that speed; the stand-in has no spread. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        setDeltaMovement(new Vec3(x, y, z).normalize().scale(velocity));
    }

    public void setBaseDamage(double damage) {
        baseDamage = damage;
    }

    /** The stand-in has no critical hits. */
    public void setCritArrow(boolean crit) {
    }

    protected abstract ItemStack getDefaultPickupItem();

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        BlockHitResult block = level().clip(new ClipContext(from, from.add(getDeltaMovement()), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this));
        Vec3 path = block.location().subtract(from);
        for (int i = 0; i <= 16; i++) {
            List<Entity> hit = level().getEntities(this, AABB.ofSize(from.add(path.scale(i / 16.0)), 0.6, 0.6, 0.6),
                    e -> e instanceof LivingEntity && e.isAlive() && !e.isSpectator() && e != getOwner());
            if (!hit.isEmpty()) {
                onHitEntity(new EntityHitResult(hit.get(0)));
                return;
            }
        }
        setPos(block.location().x, block.location().y, block.location().z);
        if (!block.miss()) {
            onHitBlock(block);
        }
    }

    protected void onHitEntity(EntityHitResult hit) {
        DamageSource source = new DamageSource(this, getOwner());
        // Deals baseDamage unchanged; Minecraft scales it by the arrow's speed, rounding up, and
        // on a failed hurt the arrow bounces off instead of being discarded.
        if (hit.getEntity() instanceof LivingEntity living && living.hurt(source, (float) baseDamage)) {
            living.setArrowCount(living.getArrowCount() + 1);
            doKnockback(living, source);
            doPostHurtEffects(living);
        }
        discard();
    }

    protected void onHitBlock(BlockHitResult hit) {
        setDeltaMovement(Vec3.ZERO);
    }

    /**
     * Empty here; Minecraft pushes the target away by the weapon's knockback, reduced by its
     * knockback resistance.
     */
    protected void doKnockback(LivingEntity target, DamageSource source) {
    }

    protected void doPostHurtEffects(LivingEntity target) {
    }
}
