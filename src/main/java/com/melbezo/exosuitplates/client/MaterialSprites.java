/*
 * Supplies a sprite source for the texture atlas that adds recoloured plate and exosuit icon
 * sprites for each material. run registers each sprite with a loader callback, so recolouring
 * happens only when the atlas loads that sprite. The callback reads the material's ingot, builds a
 * MaterialPalette from the loaded image and rewrites every pixel in place. A missing source skips
 * the sprite. A failed ingot read or an empty palette keeps the sprite unrecoloured.
 */
package com.melbezo.exosuitplates.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.serialization.MapCodec;

import java.io.IOException;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.renderer.texture.atlas.SpriteSourceType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Generates material-recoloured plate and exosuit armor item sprites from each material's ingot texture. */
public final class MaterialSprites implements SpriteSource {
    /**
     * The unit codec means the source takes no fields from its atlas definition.
     */
    public static final MapCodec<MaterialSprites> CODEC = MapCodec.unit(MaterialSprites::new);
    public static final SpriteSourceType TYPE = new SpriteSourceType(CODEC);
    public static final ResourceLocation ID = ResourceLocation.parse("steamsteelplates:material_plates");
    private static final Logger LOGGER = LoggerFactory.getLogger("steamsteelplates");
    /**
     * The index order here must match INGOTS and the cache arrays in MaterialArmorTextures.
     */
    public static final String[] MATERIALS = {"steel", "diamond_steel", "netherite_composite"};
    public static final String[] ARMOR_ICONS = {"exo_suit_helmet", "exo_suit_chestplate", "exo_suit_leggings", "exo_suit_boots"};
    public static final ResourceLocation[] INGOTS = {
            ResourceLocation.parse("tfmg:textures/item/steel_ingot.png"),
            ResourceLocation.parse("scguns:textures/item/diamond_steel_ingot.png"),
            ResourceLocation.parse("minecraft:textures/item/netherite_ingot.png")
    };

    /**
     * The caller owns the returned image and must close it. Only the stream is closed here.
     */
    public static NativeImage ingot(ResourceManager manager, int material) throws IOException {
        try (var stream = manager.getResourceOrThrow(INGOTS[material]).open()) { return NativeImage.read(stream); }
    }

    /**
     * Each of the three materials yields two plate sprites and four armor icon sprites, 18 in all.
     */
    @Override public void run(ResourceManager manager, Output output) {
        for (int material = 0; material < MATERIALS.length; material++) {
            for (boolean heavy : new boolean[] {false, true}) {
                // Heavy diamond_steel gives "heavy_diamond_steel_armor_plate", recoloured from the
                // base heavy plate texture.
                var plate = (heavy ? "heavy_" : "") + MATERIALS[material] + "_armor_plate";
                add(manager, output, ResourceLocation.fromNamespaceAndPath("steamsteelplates", "item/" + plate),
                        ResourceLocation.parse("scguns:textures/item/" + (heavy ? "heavy_" : "") + "armor_plate.png"), material, false);
            }
            // Icon sprites are named by icon and material, for example "exo_suit_boots_steel", and
            // pass true to select icon-metal filtering.
            for (var icon : ARMOR_ICONS)
                add(manager, output, ResourceLocation.fromNamespaceAndPath("steamsteelplates", "item/" + icon + "_" + MATERIALS[material]),
                        ResourceLocation.parse("scguns:textures/item/" + icon + ".png"), material, true);
        }
    }

    private static void add(ResourceManager manager, Output output, ResourceLocation sprite, ResourceLocation source, int material, boolean armor) {
        // A missing source texture logs a warning and registers no sprite for it.
        var resource = manager.getResource(source);
        if (resource.isEmpty()) { LOGGER.warn("SSC_PLATE_MATERIAL_SPRITE_MISSING: {}", source); return; }
        output.add(sprite, loader -> loader.loadSprite(sprite, resource.get(), (id, size, image, metadata) -> {
            try (NativeImage ingot = ingot(manager, material)) {
                // Armor icons use mode 2, so only icon metal shades change. Plates use mode 0, so
                // every opaque colour is remapped.
                var palette = new MaterialPalette(image.getPixelsRGBA(), ingot.getPixelsRGBA(), armor ? 2 : 0);
                // Recolour the loaded sprite in place through the ingot palette.
                for (int y = 0; y < image.getHeight(); y++) for (int x = 0; x < image.getWidth(); x++)
                    image.setPixelRGBA(x, y, palette.applyAsInt(image.getPixelRGBA(x, y)));
            } catch (IOException | IllegalArgumentException exception) { LOGGER.warn("SSC_PLATE_MATERIAL_SPRITE_FALLBACK: {}", id, exception); }
            // Also reached after a logged failure. Both the ingot read and the palette build come
            // before the pixel loop, so the image is then returned unchanged.
            return new SpriteContents(id, size, image, metadata);
        }));
    }

    @Override public SpriteSourceType type() { return TYPE; }
}
