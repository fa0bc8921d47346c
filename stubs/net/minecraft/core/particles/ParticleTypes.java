package net.minecraft.core.particles;

/** Stand-in for Minecraft's ParticleTypes: the particles that the mod sends. */
public enum ParticleTypes implements ParticleOptions {
    SMOKE, ITEM_SLIME, FALLING_WATER
}
