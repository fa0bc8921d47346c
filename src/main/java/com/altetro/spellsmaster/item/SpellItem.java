package com.altetro.spellsmaster.item;

import com.altetro.spellsmaster.SpellsMaster;

import java.util.function.BiConsumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A spell that is cast on use, once its cost has been paid.
 */
public class SpellItem extends Item {

    /**
     * Runs only on the server, and only after payment succeeds.
     */
    private final BiConsumer<ServerLevel, Player> cast;

    public SpellItem(Properties properties, BiConsumer<ServerLevel, Player> cast) {
        super(properties);
        this.cast = cast;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        tryCast(level, player, player.getItemInHand(hand));
        // CONSUME is returned whether or not the spell was cast, so the click never goes on to the
        // other hand's item.
        return InteractionResult.CONSUME;
    }

    /**
     * Charges the player for the spell and, if paid, casts it on the server.
     */
    private void tryCast(Level level, Player player, ItemStack spell) {
        // Payment is only attempted on the server, so the client never charges. The spell is cast
        // only when pay returns true.
        if (level instanceof ServerLevel server && SpellsMaster.pay(player, spell)) {
            cast.accept(server, player);
        }
    }
}
