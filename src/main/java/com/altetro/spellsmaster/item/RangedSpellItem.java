package com.altetro.spellsmaster.item;

import com.altetro.spellsmaster.SpellsMaster;
import com.altetro.spellsmaster.entity.SpellBullet;

import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

/**
 * A ranged spell: using it pays for the spell on the first server use tick,
 * fires one bullet if paid and stops using the item.
 */
public class RangedSpellItem extends Item {

    /** Long enough that using the item never runs out on its own. */
    public static final int USE_DURATION = 72000;

    /**
     * The entity type is only resolved when the item is used, so the item can be built before the
     * type is registered.
     */
    private final Supplier<EntityType<SpellBullet>> bullet;

    public RangedSpellItem(Properties properties, Supplier<EntityType<SpellBullet>> bullet) {
        super(properties);
        this.bullet = bullet;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        // The use is ended by hand on the first server tick, not by this duration running out.
        return USE_DURATION;
    }

    /** {@code NONE} hides the use animation. */
    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.NONE;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingTicks) {
        // Only the server fires, and only for players.
        if (level.isClientSide() || !(user instanceof Player player)) {
            return;
        }
        // The bullet is fired only once the spell is paid for.
        if (SpellsMaster.pay(player, stack)) {
            SpellBullet.shoot(bullet.get(), player);
        }
        // Releasing right away stops onUseTick from firing again on later ticks, so each use fires
        // one bullet.
        player.releaseUsingItem();
    }
}
