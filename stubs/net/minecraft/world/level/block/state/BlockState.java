package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Blocks;

/** Stand-in for Minecraft's BlockState: a block, with no properties. */
public record BlockState(Blocks block) {
    public boolean isAir() {
        return block == Blocks.AIR;
    }
}
