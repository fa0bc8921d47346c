package net.minecraft.world.level.block;

/** Stand-in for Minecraft's Block: the setBlock flag that the mod names. */
public class Block {
    public static final int UPDATE_ALL = 3;
}
