package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

/** Stand-in for Minecraft's DynamicTexture: a texture that owns its image. */
public final class DynamicTexture implements AutoCloseable {
    private final NativeImage pixels;

    public DynamicTexture(NativeImage pixels) { this.pixels = pixels; }

    @Override public void close() { pixels.close(); }
}
