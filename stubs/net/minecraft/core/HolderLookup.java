package net.minecraft.core;

/** Stand-in for Minecraft's HolderLookup: only its Provider type, which the mixin's signature names. */
public interface HolderLookup {
    interface Provider { }
}
