package net.minecraft.client.renderer.texture.atlas;

import java.util.function.Function;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/** Stand-in for Minecraft's SpriteSource: adds sprites to an atlas, each loaded later by its supplier. */
public interface SpriteSource {
    void run(ResourceManager manager, Output output);

    SpriteSourceType type();

    interface Output {
        void add(ResourceLocation id, SpriteSupplier supplier);
    }

    interface SpriteSupplier extends Function<SpriteResourceLoader, SpriteContents> { }
}
