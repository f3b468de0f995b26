package net.minecraft.nbt;

import java.util.ArrayList;

/** Stand-in for Minecraft's ListTag: a list of tags; a missing or wrong-typed element reads as a new empty compound. */
public final class ListTag extends ArrayList<Tag> implements Tag {
    @Override public byte getId() { return TAG_LIST; }

    public CompoundTag getCompound(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override public ListTag copy() {
        var copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
