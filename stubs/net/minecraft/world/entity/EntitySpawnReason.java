package net.minecraft.world.entity;

/** Stand-in for Minecraft's EntitySpawnReason: why an entity is created. */
public enum EntitySpawnReason {
    TRIGGERED
}
