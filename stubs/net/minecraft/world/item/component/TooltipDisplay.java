package net.minecraft.world.item.component;

/** Stand-in for Minecraft's TooltipDisplay: which tooltip parts are shown. */
public enum TooltipDisplay {
    DEFAULT
}
