package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's ItemProperties: model override properties by item and id. */
public final class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation id, ItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, key -> new HashMap<>()).put(id, function);
    }

    /**
     * Looks up per-item properties only; the game's getProperty first checks generic ones such as
     * damage.
     */
    public static ItemPropertyFunction getProperty(ItemStack stack, ResourceLocation id) {
        return PROPERTIES.getOrDefault(stack.getItem(), Map.of()).get(id);
    }
}
