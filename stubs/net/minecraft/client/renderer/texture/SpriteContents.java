package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceMetadata;

/** Stand-in for Minecraft's SpriteContents: a loaded sprite's id, size and image. */
public record SpriteContents(ResourceLocation name, FrameSize size, NativeImage image, ResourceMetadata metadata) { }
