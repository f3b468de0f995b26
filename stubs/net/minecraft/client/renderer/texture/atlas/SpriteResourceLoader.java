package net.minecraft.client.renderer.texture.atlas;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceMetadata;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for the game's sprite loading at a resource reload: an atlas's sources, run, and their sprites read. */
public final class SpriteResourceLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("minecraft");

    public interface SpriteContentsConstructor {
        SpriteContents create(ResourceLocation id, FrameSize size, NativeImage image, ResourceMetadata metadata);
    }

    public SpriteContents loadSprite(ResourceLocation id, Resource resource, SpriteContentsConstructor constructor) {
        NativeImage image;
        try (var stream = resource.open()) {
            image = NativeImage.read(stream);
        } catch (IOException exception) {
            LOGGER.error("Using missing texture, unable to load {}", id, exception);
            return null;
        }
        // Ignores .mcmeta: the frame is the whole image and the metadata is empty, where the game
        // reads animation data.
        return constructor.create(id, new FrameSize(image.getWidth(), image.getHeight()), image, ResourceMetadata.EMPTY);
    }

    /** Each source in atlases/&lt;atlas&gt;.json, created through its registered type's codec and run; then every sprite added. */
    public static Map<ResourceLocation, SpriteContents> loadAtlas(ResourceManager manager, ResourceLocation atlas, Map<ResourceLocation, SpriteSourceType> types) throws IOException {
        var suppliers = new LinkedHashMap<ResourceLocation, SpriteSource.SpriteSupplier>();
        // Reads one atlas file and throws if it is missing; the game merges that file's sources
        // from every pack, and a missing file gives none.
        try (var reader = manager.getResourceOrThrow(ResourceLocation.fromNamespaceAndPath(atlas.namespace(), "atlases/" + atlas.path() + ".json")).openAsReader()) {
            for (var entry : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("sources")) {
                var type = types.get(ResourceLocation.parse(entry.getAsJsonObject().get("type").getAsString()));
                if (type == null) throw new IOException("Unknown sprite source type in " + atlas + ": " + entry);
                type.codec().decode(entry.getAsJsonObject()).run(manager, suppliers::put);
            }
        }
        var loader = new SpriteResourceLoader();
        var sprites = new LinkedHashMap<ResourceLocation, SpriteContents>();
        suppliers.forEach((id, supplier) -> {
            var sprite = supplier.apply(loader);
            if (sprite != null) sprites.put(id, sprite);
        });
        return sprites;
    }
}
