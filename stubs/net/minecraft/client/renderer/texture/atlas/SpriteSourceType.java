package net.minecraft.client.renderer.texture.atlas;

import com.mojang.serialization.MapCodec;

/** Stand-in for Minecraft's SpriteSourceType: the codec that creates a sprite source from an atlas entry. */
public record SpriteSourceType(MapCodec<? extends SpriteSource> codec) { }
