package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's ItemColor: an ARGB colour per stack and tint layer. */
public interface ItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
