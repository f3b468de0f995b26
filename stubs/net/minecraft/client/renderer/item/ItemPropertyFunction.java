package net.minecraft.client.renderer.item;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's ItemPropertyFunction; no level or entity exists here, so those are plain objects. */
public interface ItemPropertyFunction {
    float call(ItemStack stack, Object level, Object entity, int seed);
}
