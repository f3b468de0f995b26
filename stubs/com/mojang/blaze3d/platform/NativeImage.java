package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.function.IntUnaryOperator;

import javax.imageio.ImageIO;

/** Stand-in for Minecraft's NativeImage over ImageIO: pixels as ints in the game's ABGR order, red in the low byte; closing frees them. */
public final class NativeImage implements AutoCloseable {
    private final int width, height;
    private int[] pixels;

    private NativeImage(int width, int height, int[] pixels) { this.width = width; this.height = height; this.pixels = pixels; }

    private static int swap(int color) { return color & 0xFF00FF00 | (color & 0xFF) << 16 | (color >>> 16) & 0xFF; }

    public static NativeImage read(InputStream stream) throws IOException {
        var image = ImageIO.read(stream);
        if (image == null) throw new IOException("Not an image");
        int width = image.getWidth(), height = image.getHeight();
        var pixels = image.getRGB(0, 0, width, height, null, 0, width);
        return new NativeImage(width, height, Arrays.stream(pixels).map(NativeImage::swap).toArray());
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int[] getPixelsRGBA() { return pixels.clone(); }

    /**
     * Pixel access here skips the game's bounds check. The real NativeImage throws outside the
     * image, while here an x past the width reaches the next row.
     */
    public int getPixelRGBA(int x, int y) { return pixels[x + y * width]; }

    public void setPixelRGBA(int x, int y, int color) { pixels[x + y * width] = color; }

    public NativeImage mappedCopy(IntUnaryOperator function) { return new NativeImage(width, height, Arrays.stream(pixels).map(function).toArray()); }

    @Override public void close() { pixels = null; }
}
