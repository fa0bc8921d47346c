package com.altetro.spellsmaster;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/**
 * Loader-agnostic registration. The implementation registers the entry under
 * the given path in the given registry; the factory receives the entry's own
 * {@link ResourceKey}.
 */
public interface Registrar {
	<R, T extends R> Supplier<T> register(
		ResourceKey<? extends Registry<R>> registry,
		String path,
		Function<ResourceKey<R>, T> factory
	);
}
