package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/** Stand-in for Minecraft's CreativeModeTab: only the output that tab contents are given to. */
public final class CreativeModeTab {
    public interface Output {
        void accept(ItemLike item);
    }
}
