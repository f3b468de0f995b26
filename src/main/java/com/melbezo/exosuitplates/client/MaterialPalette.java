/*
 * Builds a colour-replacement map from two pixel arrays and applies it per pixel. Each array is
 * reduced to its distinct opaque colours, optionally filtered to fixed metal shade sets, and
 * sorted by luminance. Source shades are then spread evenly across the ingot shades, so darker
 * source shades map to darker ingot shades. applyAsInt swaps mapped colours and keeps alpha.
 */
package com.melbezo.exosuitplates.client;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntUnaryOperator;

/** Maps an ingot's shade range to a source sprite while preserving the source sprite's lighting structure. */
public final class MaterialPalette implements IntUnaryOperator {
    private final Map<Integer, Integer> replacements;

    /**
     * The boolean maps to mode 1 for armor and mode 0 otherwise.
     */
    public MaterialPalette(int[] source, int[] ingot, boolean armor) { this(source, ingot, armor ? 1 : 0); }

    public MaterialPalette(int[] source, int[] ingot, int mode) {
        // The source is filtered by mode. The ingot always uses mode 0, meaning every opaque
        // colour.
        var sourceColors = palette(source, mode); var ingotColors = palette(ingot, 0);
        // Either palette being empty makes the constructor throw, which both callers catch.
        if (sourceColors.length == 0 || ingotColors.length == 0) throw new IllegalArgumentException("Empty material palette");
        replacements = new HashMap<>(sourceColors.length);
        for (int i = 0; i < sourceColors.length; i++) {
            // Rank i is scaled to the ingot range and rounded. With 5 source and 9 ingot shades, i
            // = 2 gives round(2 * 8 / 4) = 4. A single source shade takes the middle ingot shade,
            // index 4 of 9.
            int mapped = sourceColors.length == 1 ? ingotColors.length / 2 : (int) Math.round((double) i * (ingotColors.length - 1) / (sourceColors.length - 1));
            replacements.put(sourceColors[i], ingotColors[mapped]);
        }
    }

    private static Integer[] palette(int[] pixels, int mode) {
        // Mode 0 keeps all non-transparent pixels, mode 1 keeps armor metal and any other mode
        // keeps icon metal. Alpha is stripped and duplicates removed, with the colour value
        // breaking luminance ties.
        return Arrays.stream(pixels)
                .filter(pixel -> pixel >>> 24 != 0 && (mode == 0 || (mode == 1 ? isArmorMetal(pixel) : isIconMetal(pixel))))
                .map(pixel -> pixel & 0xFFFFFF).distinct().boxed()
                .sorted(Comparator.comparingLong(MaterialPalette::luminance).thenComparingInt(Integer::intValue)).toArray(Integer[]::new);
    }

    /**
     * Weights 2126, 7152 and 722 are Rec. 709 luma scaled by 10000, applied with the low byte as
     * red.
     */
    private static long luminance(int rgb) { return 2126L * (rgb & 0xFF) + 7152L * ((rgb >>> 8) & 0xFF) + 722L * ((rgb >>> 16) & 0xFF); }

    public static boolean isArmorMetal(int rgb) {
        // The low and high bytes are swapped before matching against the fixed colour set.
        return switch (((rgb & 0xFF) << 16) | (rgb & 0xFF00) | ((rgb >>> 16) & 0xFF)) {
            case 8865847, 9850689, 10637376, 11557192, 12082251, 12411982, 13528397, 13663826, 14191456, 14913893, 15244393, 15446895, 15904104, 16171145, 16235634, 16238482, 16767646, 16769457 -> true;
            default -> false;
        };
    }

    public static boolean isIconMetal(int rgb) {
        return switch (((rgb & 0xFF) << 16) | (rgb & 0xFF00) | ((rgb >>> 16) & 0xFF)) {
            case 1710102, 2170395, 3156518, 3748397, 5785661 -> true; default -> false;
        };
    }

    @Override public int applyAsInt(int pixel) {
        // Fully transparent pixels and colours absent from the map come back unchanged. Mapped
        // colours keep the original alpha.
        if (pixel >>> 24 == 0) return pixel; var replacement = replacements.get(pixel & 0xFFFFFF);
        return replacement == null ? pixel : (pixel & 0xFF000000) | replacement;
    }
}
