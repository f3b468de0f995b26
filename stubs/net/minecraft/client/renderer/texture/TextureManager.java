package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's TextureManager: registered textures by id; releasing one closes it. */
public final class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();

    public void register(ResourceLocation id, DynamicTexture texture) { textures.put(id, texture); }

    public void release(ResourceLocation id) {
        var texture = textures.remove(id);
        if (texture != null) texture.close();
    }

    /**
     * Null for an unknown id; the game's getTexture creates and registers a SimpleTexture.
     */
    public DynamicTexture getTexture(ResourceLocation id) { return textures.get(id); }
}
