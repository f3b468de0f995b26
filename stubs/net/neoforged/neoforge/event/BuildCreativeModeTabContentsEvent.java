package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: one tab's key and its entries in order. */
public final class BuildCreativeModeTabContentsEvent extends Event implements CreativeModeTab.Output {
    private final ResourceLocation tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceLocation tabKey) { this.tabKey = tabKey; }

    public ResourceLocation getTabKey() { return tabKey; }

    /**
     * A duplicate item is added again here; NeoForge's event throws on an entry already present.
     */
    @Override public void accept(ItemLike item) { entries.add(new ItemStack(item)); }

    public List<ItemStack> getEntries() { return entries; }
}
