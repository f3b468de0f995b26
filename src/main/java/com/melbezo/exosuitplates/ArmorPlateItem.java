/*
 * Defines the exosuit plate item for one tier and weight. The tier and heavy flag fixed at
 * construction set the item's maximum durability and feed its display and repair methods. The name
 * takes the tier's chat colour. The tooltip adds the tier, armor, toughness and a small per-weight
 * number. Repair accepts only the single ingot tied to the tier.
 */
package com.melbezo.exosuitplates;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import top.ribs.scguns.item.exosuit.DamageableUpgradeItem;

/** Exosuit armor plate upgrade with a tier-coloured name, a stats tooltip and repair by the tier's ingot. */
@SuppressWarnings("null") public final class ArmorPlateItem extends DamageableUpgradeItem {
    private final PlateTier tier; private final boolean heavy;
    /**
     * Durability is fixed per item instance from the tier. For example, heavy C gives 160 and
     * standard B gives 256.
     */
    public ArmorPlateItem(PlateTier tier, boolean heavy) { super(new Properties().durability(tier.durability(heavy))); this.tier = tier; this.heavy = heavy; }
    public int tint() { return tier.tint; }
    @Override public Component getName(ItemStack stack) { return super.getName(stack).copy().withStyle(tier.color); }

    @Override public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
        super.appendHoverText(stack, context, lines, flag);
        lines.add(Component.translatable("tooltip.steamsteelplates.tier", tier.name()).withStyle(tier.color));
        // The third stat argument is 5 for heavy plates and 1 for standard ones. Armor and
        // toughness follow the same flag, so heavy A shows 6.0 and 8.0.
        lines.add(Component.translatable("tooltip.steamsteelplates.stats", tier.armor(heavy), tier.toughness(heavy), heavy ? 5 : 1).withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable("tooltip.steamsteelplates.plating_slot").withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        var ingot = BuiltInRegistries.ITEM.getKey(repairCandidate.getItem());
        // The switch covers every tier, so no default is needed. Each tier matches exactly one
        // registry id, so any other item, including another tier's ingot, is rejected.
        return switch (tier) {
            case C -> ingot.equals(ResourceLocation.parse("tfmg:steel_ingot"));
            case B -> ingot.equals(ResourceLocation.parse("scguns:diamond_steel_ingot"));
            case A -> ingot.equals(ResourceLocation.parse("minecraft:netherite_ingot"));
        };
    }
}
