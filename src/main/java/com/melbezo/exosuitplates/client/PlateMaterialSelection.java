/*
 * Works out which plate material is installed in an exosuit's upgrade slot 0, as 0, 1 or 2, or -1
 * when the slot has no usable plate. material() first checks a weak-keyed cache, and reuses an
 * entry only while the stack still holds the very same CustomData object. On a miss it parses a
 * copy of the data with fromTag() and stores the result. isPlatingBone() separately tells whether
 * a model bone name belongs to the fixed plating set, and clear() empties the cache.
 */
package com.melbezo.exosuitplates.client;

import com.melbezo.exosuitplates.PlateTier;

import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class PlateMaterialSelection {
    /**
     * The keys are weak references, so entries for stacks nothing else references can be dropped
     * by the garbage collector. The size is also capped at 256 by material().
     */
    private static final WeakHashMap<ItemStack, Cached> CACHE = new WeakHashMap<>();

    private record Cached(CustomData data, int material) {}

    private static final Set<String> PLATING_BONES = Set.of(
            "standard_helmet", "heavy_helmet",
            "standard_torso", "heavy_torso",
            "standard_right_arm", "heavy_right_arm",
            "standard_left_arm", "heavy_left_arm",
            "standard_right_leg", "heavy_right_leg",
            "standard_left_leg", "heavy_left_leg",
            "standard_right_boot", "heavy_right_boot",
            "standard_left_boot", "heavy_left_boot");

    public static boolean isPlatingBone(String boneName) {
        return PLATING_BONES.contains(boneName);
    }

    public static void clear() {
        CACHE.clear();
    }

    public static int material(ItemStack suit) {
        if (suit == null || suit.isEmpty()) return -1;
        CustomData data = suit.get(DataComponents.CUSTOM_DATA);
        Cached cached = CACHE.get(suit);
        // This is an identity comparison, not equals: a different CustomData instance always
        // forces the value to be parsed again.
        if (cached != null && cached.data == data) return cached.material;
        // copyTag() hands fromTag() a copy, so parsing never touches the stack's own data. A stack
        // with no custom data caches -1.
        int material = data == null ? -1 : fromTag(data.copyTag());
        // When the cap is reached, the whole map is dropped rather than a single entry being
        // evicted.
        if (CACHE.size() >= 256) CACHE.clear();
        CACHE.put(suit, new Cached(data, material));
        return material;
    }

    public static int fromTag(CompoundTag tag) {
        // Missing compounds or lists read as empty ones, so data without upgrades falls through
        // the loop to -1.
        ListTag upgrades = tag.getCompound("ExoSuitUpgrades").getList("Upgrades", Tag.TAG_COMPOUND);
        for (int i = 0; i < upgrades.size(); i++) {
            CompoundTag upgrade = upgrades.getCompound(i);
            // Only slot 0 matters, and the first slot-0 entry decides the result even if it is
            // unusable.
            if (upgrade.getInt("Slot") != 0) continue;

            CompoundTag item = upgrade.getCompound("Item");
            // A count that is present but zero or negative marks an emptied slot.
            if (item.contains("count", Tag.TAG_ANY_NUMERIC) && item.getInt("count") <= 0) return -1;

            String id = item.getString("id");
            boolean heavy = id.startsWith("steamsteelplates:heavy_");
            int material = switch (id) {
                case "steamsteelplates:steel_armor_plate", "steamsteelplates:heavy_steel_armor_plate" -> 0;
                case "steamsteelplates:diamond_steel_armor_plate", "steamsteelplates:heavy_diamond_steel_armor_plate" -> 1;
                case "steamsteelplates:netherite_composite_armor_plate", "steamsteelplates:heavy_netherite_composite_armor_plate" -> 2;
                default -> -1;
            };
            if (material < 0) return -1;

            int maxDurability = switch (material) {
                case 0 -> PlateTier.C.durability(heavy);
                case 1 -> PlateTier.B.durability(heavy);
                default -> PlateTier.A.durability(heavy);
            };
            // A worn-out plate counts as absent: once the damage reaches the tier's maximum (heavy
            // or standard), the result is -1 instead of the material.
            return item.getCompound("components").getInt("minecraft:damage") >= maxDurability ? -1 : material;
        }
        return -1;
    }
}
