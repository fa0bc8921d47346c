package net.minecraft.world.entity;

import java.util.function.Predicate;

/** Stand-in for Minecraft's EntitySelector: the predicate that the mod uses. */
public final class EntitySelector {
    public static final Predicate<Entity> NO_SPECTATORS = entity -> !entity.isSpectator();
}
