package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import java.util.function.Function;

/** Stand-in for Brigadier's StringArgumentType, greedy only. */
public class StringArgumentType implements Function<String, String> {
    /**
     * Unlike Brigadier's version, this keeps no greedy mode.
     */
    public static StringArgumentType greedyString() { return new StringArgumentType(); }
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }
    public String apply(String word) { return word; }
}
