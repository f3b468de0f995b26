package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/** Stand-in for NeoForge's DeferredItem: an item created and registered when the registration event is posted. */
public final class DeferredItem<T extends Item> implements ItemLike, Supplier<T> {
    private final ResourceLocation id;
    private final Supplier<? extends T> factory;
    private T value;

    DeferredItem(ResourceLocation id, Supplier<? extends T> factory) { this.id = id; this.factory = factory; }

    void register() { value = BuiltInRegistries.ITEM.register(id, factory.get()); }

    @Override public T get() {
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }

    @Override public Item asItem() { return get(); }
}
