package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's ServerStartedEvent, posted on the game bus. */
public final class ServerStartedEvent extends Event { }
