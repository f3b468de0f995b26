package net.minecraft.client;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.locale.Language;
import net.minecraft.server.packs.resources.ResourceManager;

/** Stand-in for the Minecraft client: its resource manager, language and texture manager. */
public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final TextureManager textureManager = new TextureManager();
    private ResourceManager resourceManager = new ResourceManager("assets", List.of());

    public static Minecraft getInstance() { return INSTANCE; }

    public ResourceManager getResourceManager() { return resourceManager; }

    public TextureManager getTextureManager() { return textureManager; }

    /**
     * Loads only the language, at once; the game's reload returns a future and runs all reload
     * listeners.
     */
    public ResourceManager reloadResourcePacks(List<Path> packs) {
        resourceManager = new ResourceManager("assets", packs);
        Language.load(resourceManager);
        return resourceManager;
    }
}
