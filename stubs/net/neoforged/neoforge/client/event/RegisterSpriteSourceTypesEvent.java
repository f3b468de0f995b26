package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.atlas.SpriteSourceType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's RegisterSpriteSourceTypesEvent: sprite source types by the id that atlases name. */
public final class RegisterSpriteSourceTypesEvent extends Event {
    private final Map<ResourceLocation, SpriteSourceType> types = new HashMap<>();

    public void register(ResourceLocation id, SpriteSourceType type) { types.put(id, type); }

    public Map<ResourceLocation, SpriteSourceType> getTypes() { return types; }
}
