package net.minecraft.world.entity.player;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's Player: experience, two hands, item cooldowns and using an item. Points
 * per level are the game's documented ones: 7 + 2 × level below 15, 37 + 5 × (level − 15) below 30,
 * 112 + 9 × (level − 30) from 30 on.
 */
public class Player extends LivingEntity {
    public int experienceLevel;
    public int experiencePoints;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private ItemStack useItem;
    private int useItemRemaining;
    private boolean spectator;

    public Player(Level level) {
        super(EntityTypes.PLAYER, level);
    }

    public int getXpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9
                : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    /**
     * Points are whole numbers here; Minecraft tracks progress as a fraction of the current level.
     */
    public void giveExperiencePoints(int points) {
        experiencePoints += points;
        while (experiencePoints < 0 && experienceLevel > 0) {
            experienceLevel--;
            experiencePoints += getXpNeededForNextLevel();
        }
        while (experiencePoints >= getXpNeededForNextLevel()) {
            experiencePoints -= getXpNeededForNextLevel();
            experienceLevel++;
        }
        experiencePoints = Math.max(0, experiencePoints);
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public RandomSource getRandom() {
        return random;
    }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        useItemRemaining = useItem.getItem().getUseDuration(useItem, this);
    }

    /**
     * Only drops the item; Minecraft also calls the item's releaseUsing with the ticks left.
     */
    public void releaseUsingItem() {
        useItem = null;
    }

    @Override
    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        if (useItem != null) {
            useItem.getItem().onUseTick(level(), this, useItem, useItemRemaining);
            // Running out only releases the item here; Minecraft completes the use and calls
            // finishUsingItem.
            if (useItem != null && --useItemRemaining <= 0) {
                releaseUsingItem();
            }
        }
    }
}
