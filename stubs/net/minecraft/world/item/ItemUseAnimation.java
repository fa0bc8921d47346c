package net.minecraft.world.item;

/** Stand-in for Minecraft's ItemUseAnimation: nothing is drawn. */
public enum ItemUseAnimation {
    NONE
}
