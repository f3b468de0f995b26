package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

/** Stand-in for NeoForge's DeferredRegister, for items only. */
public final class DeferredRegister {
    public static Items createItems(String namespace) { return new Items(namespace); }

    public static final class Items {
        private final String namespace;
        private final List<DeferredItem<?>> entries = new ArrayList<>();

        private Items(String namespace) { this.namespace = namespace; }

        /**
         * A repeated name fails only at registration here; NeoForge's DeferredRegister throws at
         * this call.
         */
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> factory) {
            var item = new DeferredItem<I>(ResourceLocation.fromNamespaceAndPath(namespace, name), factory);
            entries.add(item);
            return item;
        }

        public void register(IEventBus bus) { bus.addListener(RegisterEvent.class, event -> entries.forEach(DeferredItem::register)); }
    }
}
