package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.util.Scanner;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Stand-in for the game client: loads the mod, then plays standard input's lines (see README). */
public final class Main implements FabricClientCommandSource {
    private static final Minecraft CLIENT = new Minecraft();

    /**
     * Feedback goes to standard output instead of chat.
     */
    public void sendFeedback(Component message) { System.out.println(message.getString()); }
    public Minecraft getClient() { return CLIENT; }
    public boolean attended() { return true; }

    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // Listeners get a null build context, which the real client always supplies.
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("quit"); ) {
            Screen screen = CLIENT.gui.screen;
            String rest = line.substring(line.indexOf(' ') + 1);
            try {
                if (line.startsWith("/")) dispatcher.execute(line.substring(1), new Main());
                if (line.startsWith("suggest /")) System.out.println(dispatcher.getCompletionSuggestions(rest.substring(1), new Main()));
                // The join event gets null for the packet listener and sender; only the client is
                // real.
                if (line.equals("join")) ClientPlayConnectionEvents.JOIN.listeners.forEach(listener -> listener.onPlayReady(null, null, CLIENT));
                if (line.equals("modmenu")) {
                    CLIENT.gui.setScreen(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0)
                            .getModConfigScreenFactory().create(screen));
                }
                if (line.startsWith("click ") && screen != null) screen.children().stream().filter(b -> b.getMessage().getString().startsWith(rest)).findFirst().ifPresent(Button::onPress);
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
            // Queued tasks run once after each input line rather than every frame.
            CLIENT.runAllTasks();
            if (CLIENT.gui.screen != null) {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                CLIENT.gui.screen.extractRenderState(graphics, 0, 0, 0);
                graphics.drawn.forEach(System.out::println);
            }
        }
        ClientLifecycleEvents.CLIENT_STOPPING.listeners.forEach(listener -> listener.accept(CLIENT));
    }
}
