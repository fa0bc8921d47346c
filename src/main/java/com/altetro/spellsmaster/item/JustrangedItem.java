package com.altetro.spellsmaster.item;

import com.altetro.spellsmaster.SpellsMaster;
import com.altetro.spellsmaster.entity.SpellBullet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * A ranged weapon, not a spell: each use fires one justranged bullet and wears the item by one
 * point of its durability. It costs no experience and has no cooldown.
 */
public class JustrangedItem extends Item {

    public JustrangedItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only the server fires.
        if (!level.isClientSide()) {
            SpellBullet.shoot(SpellsMaster.JUSTRANGED_BULLET.get(), player);
            player.getItemInHand(hand).hurtAndBreak(1, player, hand);
        }
        return InteractionResult.CONSUME;
    }
}
