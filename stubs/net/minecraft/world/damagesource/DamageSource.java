package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's DamageSource: what hurt an entity, and who caused it. */
public record DamageSource(Entity directEntity, Entity causingEntity) {
}
