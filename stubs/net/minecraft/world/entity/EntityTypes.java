package net.minecraft.world.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;

/** Stand-in for Minecraft's entity types that the mod and the stand-in create. */
public final class EntityTypes {
    public static final EntityType<Player> PLAYER = of("player", (type, level) -> new Player(level), 0.6F, 1.8F);
    public static final EntityType<LargeFireball> FIREBALL = of("fireball", LargeFireball::new, 1.0F, 1.0F);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = of("lightning_bolt", LightningBolt::new, 0.0F, 0.0F);

    /**
     * Builds the types without registering them; Minecraft enters each in the entity type
     * registry.
     */
    private static <T extends Entity> EntityType<T> of(String name, EntityType.EntityFactory<T> factory, float width, float height) {
        return EntityType.Builder.of(factory, MobCategory.MISC).sized(width, height)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name)));
    }
}
