/*
 * Registers each entry straight into the vanilla registry found by its key, under a mod-scoped id,
 * and hands back a supplier of the value already built and registered.
 */
package com.altetro.spellsmaster.platform.fabric;

import com.altetro.spellsmaster.Registrar;
import com.altetro.spellsmaster.SpellsMasterMod;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/** Registers entries directly into the vanilla registries; the returned suppliers hold the registered value. */
public class FabricRegistrar implements Registrar {

    @Override
    public <R, T extends R> Supplier<T> register(
            ResourceKey<? extends Registry<R>> registry,
            String name,
            Function<ResourceKey<R>, T> factory) {
        ResourceKey<R> key = ResourceKey.create(registry, SpellsMasterMod.id(name));
        // The registry is looked up in the root registry of registries; the raw key cast lets the
        // wildcard-typed key be used for that lookup.
        Registry<R> target = (Registry<R>) BuiltInRegistries.REGISTRY.getValue((ResourceKey) registry);
        T value = Registry.register(target, key, factory.apply(key));
        return () -> value;
    }
}
