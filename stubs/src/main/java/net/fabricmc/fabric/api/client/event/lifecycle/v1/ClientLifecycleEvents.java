package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

/** Stand-in for Fabric API's client lifecycle events. */
public final class ClientLifecycleEvents {
    public static final Event<Consumer<Minecraft>> CLIENT_STOPPING = new Event<>();
}
