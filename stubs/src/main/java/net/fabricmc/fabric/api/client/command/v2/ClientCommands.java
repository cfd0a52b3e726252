package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.builder.*;
import java.util.function.Function;

/** Stand-in for Fabric API's ClientCommands. */
public final class ClientCommands {
    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) { return LiteralArgumentBuilder.literal(name); }

    /**
     * Fabric takes an ArgumentType here, not a Function.
     */
    public static <T> RequiredArgumentBuilder<FabricClientCommandSource, T> argument(String name, Function<String, T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }
}
