/*
 * Entry points for the mod: init and addToCreativeTabs forward directly to SpellsMaster, and
 * MOD_ID provides the namespace used by the logger and by id.
 */
package com.altetro.spellsmaster;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entrypoints: {@link #init(Registrar)} wires the registrations, and
 * {@link #addToCreativeTabs} pushes the creative-tab entries.
 */
public class SpellsMasterMod {
	public static final String MOD_ID = "spells_master";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public static void init(Registrar registrar) {
		SpellsMaster.register(registrar);
	}

	public static void addToCreativeTabs(BiConsumer<ResourceKey<CreativeModeTab>, Supplier<? extends ItemLike>> tabs) {
		SpellsMaster.addToCreativeTabs(tabs);
	}

	/**
	 * Builds a namespaced identifier; for example, id("death_spell") gives
	 * spells_master:death_spell.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
