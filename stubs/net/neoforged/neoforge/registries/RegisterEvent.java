package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's RegisterEvent, posted on the mod bus once for the item registry. */
public final class RegisterEvent extends Event { }
