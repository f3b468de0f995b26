/*
 * Client-side handler that rebuilds the tooltips of plate items whose registry id has a material
 * color and whose upgrade type is "plating". normalize() drops scguns lines, lines from an earlier
 * pass of this class and blank separators, and keeps everything else. It then writes the title,
 * the compatible slots, stat lines read from the upgrade's effects and a durability line, followed
 * by the kept lines. Because its own keys are removed first, running it again on an already
 * rebuilt list does not duplicate lines.
 */
package com.melbezo.exosuitplates.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import top.ribs.scguns.common.exosuit.ExoSuitUpgrade;
import top.ribs.scguns.common.exosuit.ExoSuitUpgradeManager;

/**
 * Rebuilds the tooltip of plating upgrades into a single layout colored by plate material.
 * Stat values are taken from {@link ExoSuitUpgrade}.
 */
@EventBusSubscriber(modid = "steamsteelplates", value = Dist.CLIENT)
public final class PlateTooltips {
    /**
     * The upgrade header and install hint keys are also used to find the blank separator line
     * directly above them.
     */
    private static final String HEADER = "tooltip.scguns.exosuit.upgrade.header";
    private static final String HINT = "tooltip.scguns.upgrade.install_hint";
    private static final Set<String> LEGACY = Set.of(
            HEADER, HINT,
            "tooltip.scguns.exosuit.upgrade.type",
            "tooltip.scguns.exosuit.compatible_slots",
            "tooltip.scguns.upgrade.effects",
            "tooltip.scguns.exosuit.upgrade.stat.armor",
            "tooltip.scguns.exosuit.upgrade.stat.armor_toughness",
            "tooltip.scguns.exosuit.upgrade.stat.knockback_resistance",
            "tooltip.scguns.exosuit.upgrade.stat.speed_negative",
            "tooltip.steamsteelplates.tier",
            "tooltip.steamsteelplates.stats",
            "tooltip.steamsteelplates.plating_slot");
    /**
     * These are suffixes of the unified keys this class writes itself, removed so that a second
     * pass replaces its lines instead of stacking them.
     */
    private static final Set<String> OWN = Set.of(
            "compatible", "armor", "toughness", "knockback", "speed", "durability");

    /**
     * A null result doubles as the filter for items this class leaves alone.
     */
    private static ChatFormatting color(String id) {
        return switch (id) {
            case "scguns:armor_plate", "scguns:heavy_armor_plate" -> ChatFormatting.GOLD;
            case "steamsteelplates:steel_armor_plate",
                    "steamsteelplates:heavy_steel_armor_plate" -> ChatFormatting.YELLOW;
            case "steamsteelplates:diamond_steel_armor_plate",
                    "steamsteelplates:heavy_diamond_steel_armor_plate" -> ChatFormatting.AQUA;
            case "steamsteelplates:netherite_composite_armor_plate",
                    "steamsteelplates:heavy_netherite_composite_armor_plate" -> ChatFormatting.LIGHT_PURPLE;
            default -> null;
        };
    }

    /**
     * Lowest priority means listeners at higher priorities have already added their lines, so
     * those lines get filtered and reordered too.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void tooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (color(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()) == null) return;
        ExoSuitUpgrade upgrade = ExoSuitUpgradeManager.getUpgradeForItem(stack.getItem());
        if (upgrade != null && "plating".equals(upgrade.getType())) {
            normalize(stack, event.getToolTip(), upgrade);
        }
    }

    /**
     * Non-translatable components yield an empty key, which matches no removal rule, so those
     * lines are always kept.
     */
    private static String key(Component component) {
        return component.getContents() instanceof TranslatableContents contents
                ? contents.getKey() : "";
    }

    private static String number(float value) {
        // The value is rounded to two decimals, then trailing zeros and a bare dot are stripped:
        // 2.50 becomes "2.5" and 4.00 becomes "4".
        return String.format(Locale.ROOT, "%.2f", value).replaceFirst("\\.?0+$", "");
    }

    private static MutableComponent value(String text, ChatFormatting color) {
        return Component.literal(text).withStyle(color, ChatFormatting.BOLD);
    }

    private static Component stat(String key, float value, boolean percent) {
        // A negative value shows a real minus sign (U+2212) in red. For example, a speed modifier
        // of -0.05 arrives here as -5 and reads "−5%".
        String text = (value >= 0 ? "+" : "\u2212") + number(Math.abs(value)) + (percent ? "%" : "");
        return Component.translatable("tooltip.steamsteelplates.unified." + key)
                .withStyle(ChatFormatting.GRAY)
                .append(value(text, value >= 0 ? ChatFormatting.GREEN : ChatFormatting.RED));
    }

    public static void normalize(ItemStack stack, List<Component> tooltip, ExoSuitUpgrade upgrade) {
        ChatFormatting main = color(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        if (main == null || tooltip.isEmpty() || upgrade == null || !"plating".equals(upgrade.getType())) return;

        Set<Integer> remove = new HashSet<>();
        // Scanning starts at 1 so the title at index 0 is never removed.
        for (int i = 1; i < tooltip.size(); i++) {
            String key = key(tooltip.get(i));
            if (LEGACY.contains(key) || OWN.stream().anyMatch(suffix ->
                    key.equals("tooltip.steamsteelplates.unified." + suffix))
                    || (stack.isDamageableItem() && key.equals("item.durability"))) {
                remove.add(i);
            }
            // An empty literal with no siblings just above the header or hint is a spacer and goes
            // with it. The check i > 1 keeps the title out of reach.
            if ((key.equals(HEADER) || key.equals(HINT)) && i > 1
                    && tooltip.get(i - 1).getContents() instanceof PlainTextContents text
                    && text.text().isEmpty() && tooltip.get(i - 1).getSiblings().isEmpty()) {
                remove.add(i - 1);
            }
        }

        List<Component> retained = new ArrayList<>();
        for (int i = 1; i < tooltip.size(); i++) if (!remove.contains(i)) retained.add(tooltip.get(i));
        // The material color is applied only to a title without its own color, and to a copy so
        // the original component is not restyled.
        Component title = tooltip.getFirst().getStyle().getColor() == null
                ? tooltip.getFirst().copy().withStyle(main) : tooltip.getFirst();
        tooltip.clear();
        tooltip.add(title);
        // The slot list always names helmet, chest and legs, whatever the upgrade reports.
        tooltip.add(Component.translatable("tooltip.steamsteelplates.unified.compatible")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.translatable("tooltip.scguns.exosuit.slots.helmet_chest_legs")
                        .withStyle(ChatFormatting.AQUA)));

        ExoSuitUpgrade.Effects effects = upgrade.getEffects();
        // Armor and toughness are always listed, even at zero. Knockback and speed appear only
        // when nonzero, scaled to percent, so 0.1 reads "+10%".
        tooltip.add(stat("armor", effects.getArmorBonus(), false));
        tooltip.add(stat("toughness", effects.getArmorToughness(), false));
        if (effects.getKnockbackResistance() != 0F)
            tooltip.add(stat("knockback", effects.getKnockbackResistance() * 100F, true));
        if (effects.getSpeedModifier() != 0F)
            tooltip.add(stat("speed", effects.getSpeedModifier() * 100F, true));

        if (stack.isDamageableItem()) {
            int max = stack.getMaxDamage();
            int remaining = Math.max(0, max - stack.getDamageValue());
            // The remaining count is clamped at zero. It shows red at 0, yellow at or below a
            // quarter of max (max 400: 100 is yellow, 101 is green), and green otherwise.
            ChatFormatting color = remaining == 0 ? ChatFormatting.RED
                    : remaining * 4 <= max ? ChatFormatting.YELLOW : ChatFormatting.GREEN;
            tooltip.add(Component.translatable("tooltip.steamsteelplates.unified.durability")
                    .withStyle(ChatFormatting.GRAY)
                    .append(value(remaining + " / " + max, color)));
        }
        // The kept lines come after the rebuilt block, in their original order.
        tooltip.addAll(retained);
    }
}
