package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/** Stand-in for Minecraft's Item: durability, a name from its registry id, tooltip lines and repair. */
public class Item implements ItemLike {
    private final int maxDamage;

    public Item(Properties properties) { maxDamage = properties.durability; }

    @Override public Item asItem() { return this; }

    public int getMaxDamage() { return maxDamage; }

    public Component getName(ItemStack stack) {
        var id = BuiltInRegistries.ITEM.getKey(this);
        return Component.translatable("item." + id.namespace() + "." + id.path());
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) { }

    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) { return false; }

    public static class Properties {
        private int durability;

        /**
         * Only the durability is stored; Minecraft's also sets the maximum stack size to 1.
         */
        public Properties durability(int durability) { this.durability = durability; return this; }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }
}
