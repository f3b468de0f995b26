package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's Style: only a colour, null until one is set; other formats are not kept. */
public final class Style {
    public static final Style EMPTY = new Style(null);
    private final ChatFormatting color;

    private Style(ChatFormatting color) { this.color = color; }

    public ChatFormatting getColor() { return color; }

    public Style applyFormat(ChatFormatting format) { return format.isColor() ? new Style(format) : this; }
}
