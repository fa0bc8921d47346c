/*
 * On client start, registers a renderer for each of the six spell bullet types; NoopRenderer draws
 * nothing, so bullets are seen only through their trail particles, and the kinds without a trail
 * not at all.
 */
package com.altetro.spellsmaster.platform.fabric;

import com.altetro.spellsmaster.SpellsMaster;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.renderer.entity.NoopRenderer;

/**
 * Registers the client-side renderers; spell bullets are drawn with no model.
 */
public class SpellsMasterModClientFabric implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Each supplier must already hold its registered entity type when these calls run.
        EntityRendererRegistry.register(SpellsMaster.DEATH_BULLET.get(), NoopRenderer::new);
        EntityRendererRegistry.register(SpellsMaster.POISON_BULLET.get(), NoopRenderer::new);
        EntityRendererRegistry.register(SpellsMaster.WATER_BULLET.get(), NoopRenderer::new);
        EntityRendererRegistry.register(SpellsMaster.ICE_BULLET.get(), NoopRenderer::new);
        EntityRendererRegistry.register(SpellsMaster.LIGHTNING_BULLET.get(), NoopRenderer::new);
        EntityRendererRegistry.register(SpellsMaster.JUSTRANGED_BULLET.get(), NoopRenderer::new);
    }
}
