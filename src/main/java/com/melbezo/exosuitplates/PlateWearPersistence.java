/*
 * Copies wear on an equipped plate into the exosuit's saved upgrade list. persist filters out
 * items that are not plates, reads the suit's upgrade tag and hands it to applyStoredWear. It
 * writes the tag back only when that method reports a change. applyStoredWear edits the stored
 * slot-0 item's damage component, or removes the entry once the plate is fully worn.
 */
package com.melbezo.exosuitplates;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

import top.ribs.scguns.common.exosuit.ExoSuitData;

/** Writes an equipped plate's current durability back into the exosuit's stored upgrade data. */
public final class PlateWearPersistence {
    private PlateWearPersistence() { }

    public static void persist(ItemStack suit, ItemStack plate, int slotDamage) {
        var itemId = BuiltInRegistries.ITEM.getKey(plate.getItem()).toString();
        // Continues only for this mod's plates or the two base scguns plate ids. Any other item
        // returns without touching the suit.
        if (!(plate.getItem() instanceof ArmorPlateItem) && !itemId.equals("scguns:armor_plate") && !itemId.equals("scguns:heavy_armor_plate")) return;
        var tag = ExoSuitData.getUpgradeData(suit);
        // Saves to the suit only when a change was made.
        if (applyStoredWear(tag, itemId, slotDamage, plate.getDamageValue(), plate.getMaxDamage())) ExoSuitData.setUpgradeData(suit, tag);
    }

    public static boolean applyStoredWear(CompoundTag tag, String itemId, int slotDamage,
            int currentDamage, int maxDamage) {
        // Wear must have grown past the recorded value. With slotDamage 10, a current damage of 12
        // proceeds, while 10 or less returns false. A non-positive max or a missing Upgrades list
        // also stops here.
        if (slotDamage < 0 || currentDamage <= slotDamage || maxDamage <= 0 || !tag.contains("Upgrades", Tag.TAG_LIST)) return false;

        var upgrades = tag.getList("Upgrades", Tag.TAG_COMPOUND);
        for (int index = 0; index < upgrades.size(); index++) {
            var slot = upgrades.getCompound(index);
            // Only entries for slot 0 that hold an item compound are considered. Others are
            // skipped.
            if (!slot.contains("Slot", Tag.TAG_INT) || slot.getInt("Slot") != 0
                    || !slot.contains("Item", Tag.TAG_COMPOUND)) continue;

            var stored = slot.getCompound("Item");
            var components = stored.getCompound("components");
            // The first slot-0 entry must match both the item id and the recorded damage, or
            // nothing changes. A later entry is never tried.
            if (!itemId.equals(stored.getString("id"))
                    || components.getInt("minecraft:damage") != slotDamage) return false;

            // A fully worn plate is removed from the list. For example, a current damage of 128 on
            // a 128-durability plate removes it.
            if (currentDamage >= maxDamage) upgrades.remove(index);
            else {
                // Drops the "!" removal entry for the damage component so it cannot cancel the new
                // damage value.
                components.remove("!minecraft:damage");
                components.putInt("minecraft:damage", currentDamage);
                stored.put("components", components);
            }
            // Stores the list back under Upgrades before reporting success.
            tag.put("Upgrades", upgrades);
            return true;
        }
        return false;
    }
}
