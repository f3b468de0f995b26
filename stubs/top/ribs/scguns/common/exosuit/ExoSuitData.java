package top.ribs.scguns.common.exosuit;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** Stand-in for scguns' ExoSuitData: the ExoSuitUpgrades compound inside a suit's custom data. */
public final class ExoSuitData {
    private static final String KEY = "ExoSuitUpgrades";

    public static CompoundTag getUpgradeData(ItemStack suit) {
        var data = suit.get(DataComponents.CUSTOM_DATA);
        return data == null ? new CompoundTag() : data.copyTag().getCompound(KEY);
    }

    public static void setUpgradeData(ItemStack suit, CompoundTag upgrades) {
        var data = suit.get(DataComponents.CUSTOM_DATA);
        var tag = data == null ? new CompoundTag() : data.copyTag();
        tag.put(KEY, upgrades);
        suit.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
