package net.minecraft;

/** Stand-in for Minecraft's ChatFormatting: the colours and the format that this mod uses. */
public enum ChatFormatting {
    DARK_GRAY, GRAY, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, GOLD, BOLD;

    public boolean isColor() { return this != BOLD; }
}
