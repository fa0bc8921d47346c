package net.minecraft.util;

/** Stand-in for Minecraft's RandomSource: java.util.Random does the work. */
public class RandomSource extends java.util.Random {
}
