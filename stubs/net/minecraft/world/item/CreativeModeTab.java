package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/** Stand-in for Minecraft's CreativeModeTab: only the Output that takes a tab's entries. */
public class CreativeModeTab {
    @FunctionalInterface
    public interface Output {
        void accept(ItemLike item);
    }
}
