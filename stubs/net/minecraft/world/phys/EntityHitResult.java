package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's EntityHitResult: the entity that was hit. */
public record EntityHitResult(Entity entity) {
    public Entity getEntity() {
        return entity;
    }
}
