package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's CompoundTag with int, string, list and compound children. Getters give
 * the live child; a missing or wrong-typed one reads as 0, "" or a new detached empty tag.
 */
public final class CompoundTag implements Tag {
    /**
     * Only int, string and tag children are held, unlike Minecraft's compound, which also holds
     * byte, short, long, float, double and array tags.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public boolean contains(String key, int type) {
        var value = values.get(key);
        if (value instanceof Integer) return type == TAG_INT || type == TAG_ANY_NUMERIC;
        return value instanceof String ? type == TAG_STRING : value != null && ((Tag) value).getId() == type;
    }

    public int getInt(String key) { return values.get(key) instanceof Integer value ? value : 0; }

    public String getString(String key) { return values.get(key) instanceof String value ? value : ""; }

    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag value ? value : new CompoundTag(); }

    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag list && (list.isEmpty() || list.getFirst().getId() == type) ? list : new ListTag();
    }

    public void putInt(String key, int value) { values.put(key, value); }

    public void putString(String key, String value) { values.put(key, value); }

    public void put(String key, Tag value) { values.put(key, value); }

    public void remove(String key) { values.remove(key); }

    @Override public CompoundTag copy() {
        var copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }
}
