/*
 * Starts the mod on Fabric: common registration goes through the Fabric registrar, each item
 * listed for a creative tab is appended to that tab's contents, and the mod's tick handler runs at
 * the end of every server tick.
 */
package com.altetro.spellsmaster.platform.fabric;

import com.altetro.spellsmaster.SpellsMaster;
import com.altetro.spellsmaster.SpellsMasterMod;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public class SpellsMasterModFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        SpellsMasterMod.init(new FabricRegistrar());
        // The item's get() call sits inside the listener, so it runs only when the tab contents
        // are built.
        SpellsMasterMod.addToCreativeTabs((tab, item) ->
                CreativeModeTabEvents.modifyOutputEvent(tab)
                        .register(output -> output.accept(item.get())));

        // Run the mod's per-tick logic at the end of every server tick.
        ServerTickEvents.END_SERVER_TICK.register(SpellsMaster::onServerTick);
    }
}
