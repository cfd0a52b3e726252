package net.minecraft.client;

import java.util.*;
import net.minecraft.client.gui.*;

/** Stand-in for the Minecraft client. */
public class Minecraft {
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    private final List<Runnable> tasks = new ArrayList<>();

    public void schedule(Runnable task) { tasks.add(task); }

    /**
     * Tasks run only when this is called, unlike the real client, which drains its queue every
     * frame.
     */
    public void runAllTasks() { while (!tasks.isEmpty()) tasks.remove(0).run(); }
}
