package net.minecraft.nbt;

/** Stand-in for Minecraft's NBT Tag: the type ids this mod uses, 99 matching any number. */
public interface Tag {
    int TAG_INT = 3, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_ANY_NUMERIC = 99;

    byte getId();

    Tag copy();
}
