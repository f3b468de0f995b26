package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/** Stand-in for Minecraft's ItemStack: an item with damage and data components, and the tooltip the game builds for it. */
public final class ItemStack {
    private final Item item;
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this.item = item == null ? null : item.asItem(); }

    public Item getItem() { return item; }

    /**
     * Only a null item counts as empty here; Minecraft's stack is also empty for air or a count of
     * zero or less.
     */
    public boolean isEmpty() { return item == null; }

    public int getMaxDamage() { return item.getMaxDamage(); }

    public boolean isDamageableItem() { return getMaxDamage() > 0; }

    public int getDamageValue() { return damage; }

    public void setDamageValue(int damage) { this.damage = Math.clamp(damage, 0, getMaxDamage()); }

    @SuppressWarnings("unchecked") public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

    public Component getHoverName() { return item.getName(this); }

    public List<Component> getTooltipLines(Item.TooltipContext context, TooltipFlag flag) {
        var lines = new ArrayList<Component>();
        lines.add(getHoverName());
        item.appendHoverText(this, context, lines, flag);
        if (flag.isAdvanced() && isDamageableItem() && damage > 0)
            lines.add(Component.translatable("item.durability", getMaxDamage() - damage, getMaxDamage()));
        return lines;
    }
}
