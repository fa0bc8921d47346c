package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's Blocks: the blocks that the mod and the stand-in use. */
public enum Blocks {
    AIR, COARSE_DIRT, BLUE_ICE;

    private final BlockState defaultState = new BlockState(this);

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
