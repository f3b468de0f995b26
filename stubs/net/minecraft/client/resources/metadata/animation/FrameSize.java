package net.minecraft.client.resources.metadata.animation;

/** Stand-in for Minecraft's FrameSize. */
public record FrameSize(int width, int height) { }
