package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's RegisterClientReloadListenersEvent: listeners run at every client resource reload. */
public final class RegisterClientReloadListenersEvent extends Event {
    private final List<ResourceManagerReloadListener> listeners = new ArrayList<>();

    public void registerReloadListener(ResourceManagerReloadListener listener) { listeners.add(listener); }

    public List<ResourceManagerReloadListener> getListeners() { return listeners; }
}
