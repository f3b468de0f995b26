package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's RegisterColorHandlersEvent. */
public abstract class RegisterColorHandlersEvent extends Event {
    public static final class Item extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.item.Item, ItemColor> colors = new HashMap<>();

        public void register(ItemColor color, ItemLike... items) {
            for (var item : items) colors.put(item.asItem(), color);
        }

        public int getColor(ItemStack stack, int tintIndex) {
            var color = colors.get(stack.getItem());
            return color == null ? -1 : color.getColor(stack, tintIndex);
        }
    }
}
