package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Level: the blocks that were set (air elsewhere) and the entities, server or client side. */
public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** The flags tell neighbours and clients of the change; the stand-in has neither. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public Map<BlockPos, BlockState> getBlocks() {
        return blocks;
    }

    public boolean addFreshEntity(Entity entity) {
        // Always adds, even the same entity twice; Minecraft refuses an entity whose UUID is
        // already in the level.
        return entities.add(entity);
    }

    public List<Entity> getAllEntities() {
        return entities;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return entities.stream()
                .filter(e -> e != except && !e.isRemoved() && box.intersects(e.getBoundingBox()) && predicate.test(e))
                .toList();
    }

    /** The first non-air block along the ray, sampled in 64 steps, or a miss at the block that holds the ray's end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 step = context.to().subtract(context.from()).scale(1.0 / 64);
        for (int i = 0; i <= 64; i++) {
            Vec3 at = context.from().add(step.scale(i));
            if (!getBlockState(BlockPos.containing(at)).isAir()) {
                // The hit point is the first sample inside the block, not where the ray enters it
                // as in Minecraft, and a corner between two samples can be missed.
                return new BlockHitResult(at, BlockPos.containing(at), false);
            }
        }
        return new BlockHitResult(context.to(), BlockPos.containing(context.to()), true);
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }
}
