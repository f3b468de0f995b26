package net.minecraft.server.packs.resources;

/** Stand-in for Minecraft's ResourceMetadata; sprites here carry none. */
public interface ResourceMetadata {
    ResourceMetadata EMPTY = new ResourceMetadata() { };
}
