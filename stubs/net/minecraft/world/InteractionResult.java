package net.minecraft.world;

/** Stand-in for Minecraft's InteractionResult: PASS lets the use go on, CONSUME ends it. */
public enum InteractionResult {
    PASS, CONSUME
}
