/*
 * Holds the fixed stat table for plate tiers C, B and A. Each constant stores separate standard
 * and heavy values. Small accessors pick one value by the heavy flag, so callers never read the
 * paired fields directly. The material string also forms the item path used as the registry name
 * and map key.
 */
package com.melbezo.exosuitplates;

import net.minecraft.ChatFormatting;

/** Plate tiers C, B and A with their standard and heavy stats; the brass D tier is not defined here. */
public enum PlateTier {
    /**
     * Constructor order: material, standard then heavy armor, standard then heavy toughness,
     * standard then heavy durability, icon tint, name colour.
     */
    C("steel", 4.0F, 5.0F, 4.0F, 5.0F, 128, 160, 0xbccddd, ChatFormatting.YELLOW),
    B("diamond_steel", 4.5F, 5.5F, 5.0F, 6.0F, 256, 320, 0xa9e6ed, ChatFormatting.AQUA),
    A("netherite_composite", 5.0F, 6.0F, 6.0F, 8.0F, 384, 480, 0x797387, ChatFormatting.LIGHT_PURPLE);

    public final String material;
    public final float standardArmor, heavyArmor, standardToughness, heavyToughness;
    public final int standardDurability, heavyDurability, tint; public final ChatFormatting color;
    PlateTier(String material, float standardArmor, float heavyArmor, float standardToughness, float heavyToughness, int standardDurability, int heavyDurability, int tint, ChatFormatting color) {
        this.material = material; this.standardArmor = standardArmor; this.heavyArmor = heavyArmor;
        this.standardToughness = standardToughness; this.heavyToughness = heavyToughness; this.standardDurability = standardDurability; this.heavyDurability = heavyDurability; this.tint = tint; this.color = color;
    }
    /**
     * The armor, toughness and durability accessors choose between the stored pair, so heavy B
     * gives armor 5.5 and toughness 6.0.
     */
    public float armor(boolean heavy) { return heavy ? heavyArmor : standardArmor; }
    public float toughness(boolean heavy) { return heavy ? heavyToughness : standardToughness; }
    public int durability(boolean heavy) { return heavy ? heavyDurability : standardDurability; }
    /**
     * Knockback and speed do not depend on the tier: only the heavy flag changes them.
     */
    public float knockback(boolean heavy) { return heavy ? 0.25F : 0.2F; }
    public float speed(boolean heavy) { return heavy ? -0.05F : -0.01F; }
    /**
     * Heavy C yields "heavy_steel_armor_plate" and standard A yields
     * "netherite_composite_armor_plate".
     */
    public String itemPath(boolean heavy) { return (heavy ? "heavy_" : "") + material + "_armor_plate"; }
}
