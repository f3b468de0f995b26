package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's defaulted registry: values by id, and the default id for a value never registered. */
public final class Registry<T> {
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    public Registry(ResourceLocation defaultKey) { this.defaultKey = defaultKey; }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byKey.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        keys.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) { return keys.getOrDefault(value, defaultKey); }

    /**
     * An unknown id gives null here, unlike Minecraft's defaulted registry, which gives its
     * default value.
     */
    public T get(ResourceLocation id) { return byKey.get(id); }
}
