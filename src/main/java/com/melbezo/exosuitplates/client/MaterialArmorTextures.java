/*
 * Builds, per plate material, a recoloured copy of the scguns exosuit armor texture by mapping its
 * metal shades onto the material's ingot shades. The result is registered as a dynamic texture.
 * texture() builds lazily on first request and caches the id; a failure flag stops retries. A
 * resource reload releases the cached textures, resets both arrays and clears the plate material
 * selection, so the next request rebuilds from the new resources.
 */
package com.melbezo.exosuitplates.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Creates one dynamic exosuit armor texture per plate material, caching the registered result until the next reload. */
public final class MaterialArmorTextures implements ResourceManagerReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger("steamsteelplates");
    private static final ResourceLocation SOURCE = ResourceLocation.parse("scguns:textures/armor/exo_suit.png");
    /**
     * Both arrays are indexed by material in MaterialSprites.MATERIALS order and are reset only by
     * a reload.
     */
    private static final ResourceLocation[] CACHE = new ResourceLocation[MaterialSprites.MATERIALS.length];
    private static final boolean[] FAILED = new boolean[MaterialSprites.MATERIALS.length];

    public static ResourceLocation texture(int material) {
        // Out-of-range indexes and materials that already failed return null at once, without
        // retrying.
        if (material < 0 || material >= CACHE.length || FAILED[material]) return null;
        if (CACHE[material] != null) return CACHE[material];
        var minecraft = Minecraft.getInstance(); var manager = minecraft.getResourceManager();
        NativeImage generated = null;
        // Try-with-resources closes the source image and the ingot image. The generated image is
        // handled by hand.
        try (var sourceStream = manager.getResourceOrThrow(SOURCE).open(); NativeImage source = NativeImage.read(sourceStream); NativeImage ingot = MaterialSprites.ingot(manager, material)) {
            // True selects armor mode, so only the listed armor metal shades of the source are
            // recoloured.
            generated = source.mappedCopy(new MaterialPalette(source.getPixelsRGBA(), ingot.getPixelsRGBA(), true));
            var id = ResourceLocation.fromNamespaceAndPath("steamsteelplates", "dynamic/exosuit/" + MaterialSprites.MATERIALS[material]);
            // Clearing the local variable hands the image to the texture, so the catch block
            // cannot close an image the texture now uses.
            var texture = new DynamicTexture(generated); generated = null;
            minecraft.getTextureManager().register(id, texture); CACHE[material] = id; return id;
        } catch (IOException | IllegalArgumentException exception) {
            // Closes the image only if it was never handed over, marks the material failed and
            // logs the material index.
            if (generated != null) generated.close(); FAILED[material] = true; LOGGER.warn("SSC_EXOSUIT_MATERIAL_TEXTURE_FALLBACK: {}", material, exception); return null;
        }
    }

    @Override public void onResourceManagerReload(ResourceManager manager) {
        // Each registered texture is released before its slot is cleared, and the failure flags
        // reset so a reload gives every material a fresh attempt.
        for (int i = 0; i < CACHE.length; i++) { if (CACHE[i] != null) Minecraft.getInstance().getTextureManager().release(CACHE[i]); CACHE[i] = null; FAILED[i] = false; }
        PlateMaterialSelection.clear();
    }
}
