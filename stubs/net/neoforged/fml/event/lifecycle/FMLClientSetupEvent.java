package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's FMLClientSetupEvent: work queued here runs after the event, as the loader does. */
public final class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable task) { work.add(task); }

    public void runEnqueuedWork() { work.forEach(Runnable::run); work.clear(); }
}
