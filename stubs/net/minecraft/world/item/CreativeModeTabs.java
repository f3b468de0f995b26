package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's CreativeModeTabs: two tab keys, as ids. */
public final class CreativeModeTabs {
    public static final ResourceLocation TOOLS_AND_UTILITIES = ResourceLocation.parse("tools_and_utilities"), COMBAT = ResourceLocation.parse("combat");
}
