package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Minecraft's ItemStack: one item, and the damage it has taken. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    /** True for no item, or one worn down to its durability. */
    public boolean isEmpty() {
        return item == null || item.getMaxDamage() > 0 && damage >= item.getMaxDamage();
    }

    public boolean is(Item item) {
        return !isEmpty() && this.item == item;
    }

    public int getDamageValue() {
        return damage;
    }

    public void hurtAndBreak(int amount, LivingEntity user, InteractionHand hand) {
        if (item.getMaxDamage() > 0) {
            damage += amount;
        }
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : item.getMaxDamage() > 0 ? item + " (damage " + damage + "/" + item.getMaxDamage() + ")" : item.toString();
    }
}
