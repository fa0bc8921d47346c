package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** Stand-in for Minecraft's BlockHitResult: where a ray met a block, or, on a miss, where it ended. */
public record BlockHitResult(Vec3 location, BlockPos blockPos, boolean miss) {
    public BlockPos getBlockPos() {
        return blockPos;
    }
}
