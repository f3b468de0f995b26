package net.minecraft.world.item;

/** Stand-in for Minecraft's TooltipFlag: normal or advanced (F3+H) tooltips. */
public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false, ADVANCED = () -> true;

    boolean isAdvanced();
}
