package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's LivingEntity: health, effects, attributes and stuck arrows. Effects are kept, not applied. */
public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    private final Map<MobEffects, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<Attributes, Double> attributes = new EnumMap<>(Attributes.class);
    private int arrowCount;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) {
            return false;
        }
        // Takes off the raw amount; Minecraft first applies armour, resistance and invulnerability
        // ticks.
        health = Math.max(0.0F, health - amount);
        return true;
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any effect of the same kind; Minecraft merges it into the old one, keeping the
        // stronger or longer one.
        effects.put(effect.effect(), effect);
        return true;
    }

    public Map<MobEffects, MobEffectInstance> getActiveEffectsMap() {
        return effects;
    }

    public int getArrowCount() {
        return arrowCount;
    }

    public void setArrowCount(int count) {
        arrowCount = count;
    }

    public double getAttributeValue(Attributes attribute) {
        return attributes.getOrDefault(attribute, 0.0);
    }

    public void setAttributeValue(Attributes attribute, double value) {
        attributes.put(attribute, value);
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(getDeltaMovement().add(x, y, z));
    }
}
