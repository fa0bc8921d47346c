package net.minecraft.world.item;

/** Stand-in for Minecraft's TooltipFlag: whether advanced tooltips are on. */
public enum TooltipFlag {
    NORMAL
}
