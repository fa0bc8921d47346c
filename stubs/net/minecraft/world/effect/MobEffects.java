package net.minecraft.world.effect;

/** Stand-in for Minecraft's MobEffects: the effects that the mod gives. */
public enum MobEffects {
    INSTANT_HEALTH, REGENERATION, RESISTANCE, JUMP_BOOST, SPEED, WITHER, POISON, SLOWNESS
}
