/*
 * Wires the mod into the Fabric client. At start-up it initialises the shared runtime with the
 * config directory, registers the built-in icon pack, and hooks client shutdown and server joins
 * to the runtime. It also builds the /rifttiers client command, whose subcommands read and write
 * fields of the shared config object through getter and setter lambdas. Boolean settings go
 * through setting and change, and list-valued ones go through choice. Both paths save through
 * TaggerRuntime.saveConfig after each edit, so the command and the settings screen act on the same
 * config state.
 */
package dev.dalrirex.tagger.fabric;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import dev.dalrirex.tagger.TaggerConfig;
import dev.dalrirex.tagger.TaggerRuntime;

import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Fabric client entry point; registers the icon pack, lifecycle hooks and the /rifttiers command. */
public final class RiftTierTagger implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Runs before any hook is registered, so the runtime already has its config location when
        // the shutdown, join or command callbacks call into it.
        TaggerRuntime.init(FabricLoader.getInstance().getConfigDir());
        // The icon pack is registered only when a container with this mod id is found; otherwise
        // the step is silently skipped. ALWAYS_ENABLED keeps the pack active without the player
        // switching it on.
        FabricLoader.getInstance().getModContainer("rift_tier_tagger").ifPresent(container ->
            ResourceLoader.registerBuiltinPack(
                    Identifier.fromNamespaceAndPath("rift_tier_tagger", "tier_icons"),
                    container,
                    Component.literal("Rift Tier Icons"),
                    PackActivationType.ALWAYS_ENABLED));
        // Lets the runtime wind down when the client stops.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> TaggerRuntime.shutdown());
        // Each server join asks the runtime for fresh ranking data.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> TaggerRuntime.refresh());
        // requires(attended) limits the command to sources the player issues directly. Every
        // subcommand returns 1 on success; only an unmatched choice returns 0.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommands.literal("rifttiers").requires(FabricClientCommandSource::attended)
                        .executes(context -> {
                            // The bare /rifttiers prints the runtime status and then the help
                            // lines, and changes nothing.
                            feedback(context.getSource(), TaggerRuntime.status());
                            feedback(context.getSource(), "Settings: config, left, right, swap, position, " +
                                    "score, placement, tested, kit, tiericons, kiticons, colors, style, " +
                                    "nameplates, tab, enabled, preset, reset, refresh.");
                            feedback(context.getSource(), "Booleans accept true/false or toggle. " +
                                    "Example: /rifttiers left Sword. Mod Menu offers the same settings and a live preview.");
                            return 1;
                        })
                        .then(setting("enabled", () -> TaggerRuntime.config().enabled,
                                value -> TaggerRuntime.config().enabled = value))
                        .then(setting("swap", () -> TaggerRuntime.config().swapSides,
                                value -> TaggerRuntime.config().swapSides = value))
                        .then(setting("position", () -> TaggerRuntime.config().showOverallPosition,
                                value -> TaggerRuntime.config().showOverallPosition = value))
                        .then(setting("score", () -> TaggerRuntime.config().showOverallScore,
                                value -> TaggerRuntime.config().showOverallScore = value))
                        .then(setting("tested", () -> TaggerRuntime.config().showTestedCount,
                                value -> TaggerRuntime.config().showTestedCount = value))
                        .then(setting("kit", () -> TaggerRuntime.config().showHighestKit,
                                value -> TaggerRuntime.config().showHighestKit = value))
                        .then(setting("tiericons", () -> TaggerRuntime.config().useTierIcons,
                                value -> TaggerRuntime.config().useTierIcons = value))
                        .then(setting("kiticons", () -> TaggerRuntime.config().useKitIcons,
                                value -> TaggerRuntime.config().useKitIcons = value))
                        .then(setting("colors", () -> TaggerRuntime.config().coloredTags,
                                value -> TaggerRuntime.config().coloredTags = value))
                        .then(setting("nameplates", () -> TaggerRuntime.config().showNameplates,
                                value -> TaggerRuntime.config().showNameplates = value))
                        .then(setting("tab", () -> TaggerRuntime.config().showTabList,
                                value -> TaggerRuntime.config().showTabList = value))
                        .then(choice("left", TaggerConfig.SOURCES,
                                () -> TaggerRuntime.config().leftSource,
                                value -> TaggerRuntime.config().leftSource = value))
                        .then(choice("right", TaggerConfig.SOURCES,
                                () -> TaggerRuntime.config().rightSource,
                                value -> TaggerRuntime.config().rightSource = value))
                        .then(choice("placement", List.of("BEFORE", "AFTER"),
                                () -> TaggerRuntime.config().positionPlacement,
                                value -> TaggerRuntime.config().positionPlacement = value))
                        .then(choice("style", List.of("BRACKETS", "COMPACT", "PLAIN"),
                                () -> TaggerRuntime.config().tagStyle,
                                value -> TaggerRuntime.config().tagStyle = value))
                        .then(choice("preset", List.of("DEFAULT", "MINIMAL", "DETAILED"),
                                () -> "Choose DEFAULT, MINIMAL or DETAILED",
                                value -> TaggerRuntime.config().applyPreset(value)))
                        .then(ClientCommands.literal("config").executes(context -> {
                            Minecraft client = context.getSource().getClient();
                            // The screen opens through a scheduled client task rather than while
                            // the command is still executing. Its parent is null, so Done closes
                            // to no screen at all.
                            client.schedule(() -> client.gui.setScreen(new TaggerConfigScreen(null)));
                            return 1;
                        }))
                        .then(ClientCommands.literal("reset").executes(context -> {
                            // The restored defaults are saved at once, so they persist like every
                            // other command edit.
                            TaggerRuntime.config().reset();
                            TaggerRuntime.saveConfig();
                            feedback(context.getSource(), "Default settings restored.");
                            return 1;
                        }))
                        .then(ClientCommands.literal("refresh").executes(context -> {
                            // refresh is requested unconditionally here. The status line sent
                            // afterwards is whatever the runtime reports once the call returns.
                            TaggerRuntime.refresh();
                            feedback(context.getSource(), "Refresh requested (15-second cooldown). " +
                                    TaggerRuntime.status());
                            return 1;
                        }))));
    }

    /** Boolean setting: the name alone toggles it, or an explicit true/false sets it. */
    private static LiteralArgumentBuilder<FabricClientCommandSource> setting(String name,
            BooleanSupplier get, Consumer<Boolean> set) {
        // Both paths end in change. Without an argument, the new value is the negation of the
        // getter, so with swapSides false, /rifttiers swap sets true. With an argument,
        // BoolArgumentType parses true or false and sets that value directly. The getter is read
        // at execution time, so repeated bare calls alternate the value.
        return ClientCommands.literal(name)
                .executes(context -> change(context.getSource(), name, set, !get.getAsBoolean()))
                .then(ClientCommands.argument("value", BoolArgumentType.bool())
                        .executes(context -> change(context.getSource(), name, set,
                                BoolArgumentType.getBool(context, "value"))));
    }

    /** Choice setting: shows the current value, suggests the options and saves a case-insensitive match. */
    private static LiteralArgumentBuilder<FabricClientCommandSource> choice(String name, List<String> values,
            Supplier<String> get, Consumer<String> set) {
        // Without an argument, the subcommand only reports the getter's value and the option list.
        // For preset, the getter yields a fixed prompt instead of a stored value.
        return ClientCommands.literal(name)
                .executes(context -> {
                    feedback(context.getSource(), name + " = " + get.get() + ". Choices: "
                            + String.join(", ", values));
                    return 1;
                })
                .then(ClientCommands.argument("value", StringArgumentType.greedyString())
                        .suggests((context, builder) -> {
                            // Suggests the options whose lowercase form starts with the typed
                            // text. Empty input suggests every option, and typing co for style
                            // suggests COMPACT.
                            String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
                            values.stream()
                                    .filter(value -> value.toLowerCase(Locale.ROOT).startsWith(remaining))
                                    .forEach(builder::suggest);
                            return builder.buildFuture();
                        })
                        .executes(context -> {
                            // The greedy argument takes the rest of the line. It is trimmed, and
                            // spaces become underscores, so " after " matches AFTER.
                            String input = StringArgumentType.getString(context, "value").trim()
                                    .replace(' ', '_');
                            // The value passed on is the option's own spelling, not the user's, so
                            // the setter only ever receives entries from the list.
                            String value = values.stream()
                                    .filter(option -> option.replace(' ', '_').equalsIgnoreCase(input))
                                    .findFirst().orElse(null);
                            // With no match, the options are listed, 0 is returned and the config
                            // is left untouched.
                            if (value == null) {
                                feedback(context.getSource(), "Unknown " + name + ". Choose: "
                                        + String.join(", ", values));
                                return 0;
                            }
                            set.accept(value);
                            // sanitize runs after the setter and before the save, so whatever it
                            // normalises is what gets written.
                            TaggerRuntime.config().sanitize();
                            TaggerRuntime.saveConfig();
                            feedback(context.getSource(), name + " = " + value);
                            return 1;
                        }));
    }

    private static int change(FabricClientCommandSource source, String name,
            Consumer<Boolean> set, boolean value) {
        // Shared by both boolean paths: it applies the value, saves, then echoes the name and new
        // value, e.g. "Rift Ranked: swap = true".
        set.accept(value);
        TaggerRuntime.saveConfig();
        feedback(source, name + " = " + value);
        return 1;
    }

    private static void feedback(FabricClientCommandSource source, String text) {
        // Every message carries the "Rift Ranked: " prefix and goes to the local player as client
        // command feedback.
        source.sendFeedback(Component.literal("Rift Ranked: " + text));
    }
}
