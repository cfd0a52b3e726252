package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import java.util.function.Function;

/** Stand-in for Brigadier's BoolArgumentType. */
public class BoolArgumentType {
    /**
     * Other words give null; Brigadier throws instead.
     */
    public static Function<String, Boolean> bool() { return word -> word.matches("true|false") ? Boolean.valueOf(word) : null; }
    public static boolean getBool(CommandContext<?> context, String name) { return context.getArgument(name, Boolean.class); }
}
