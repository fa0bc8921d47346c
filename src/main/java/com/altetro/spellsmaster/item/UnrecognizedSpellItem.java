/*
 * Turns an unknown spell into a random spell item when a player uses it while holding it in the
 * main hand, on the server only, and shows one translated tooltip line built from the item's
 * description key.
 */
package com.altetro.spellsmaster.item;

import com.altetro.spellsmaster.SpellsMaster;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * An unknown spell: using it from the main hand replaces it with a random
 * spell item.
 */
public class UnrecognizedSpellItem extends Item {

    public UnrecognizedSpellItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        reveal(level, player);
        return InteractionResult.CONSUME;
    }

    private void reveal(Level level, Player player) {
        // Only the main-hand stack is checked and replaced, whichever hand was used; the client
        // returns early so the swap is made on the server alone.
        if (level.isClientSide() || !player.getMainHandItem().is(this)) {
            return;
        }
        // The whole stack becomes one new item, so a stack of several unknown spells turns into a
        // single spell.
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(SpellsMaster.randomSpell(player.getRandom())));
    }

    /** Adds the item's tooltip line. */
    private void describe(Consumer<Component> lines) {
        lines.accept(Component.translatable(getDescriptionId() + ".tooltip"));
    }

    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        describe(tooltip);
    }
}
