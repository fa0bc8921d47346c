package net.minecraft.world.entity;

/** Stand-in for Minecraft's MobCategory: the spawning group of an entity type. */
public enum MobCategory {
    MISC
}
