package net.minecraft.world.entity.ai.attributes;

/** Stand-in for Minecraft's Attributes: the attribute that the mod reads. */
public enum Attributes {
    KNOCKBACK_RESISTANCE
}
