package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.*;
import java.util.function.ToIntFunction;

/** Stand-in for Brigadier's CommandDispatcher: runs and completes commands. */
public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        for (LiteralArgumentBuilder<S> root : roots) {
            ToIntFunction<CommandContext<S>> command = root.walk(input, context, null);
            if (command != null) return command.applyAsInt(context);
        }
        // Brigadier throws CommandSyntaxException here instead.
        throw new IllegalArgumentException("Unknown or incomplete command: " + input);
    }

    /**
     * Brigadier takes ParseResults and returns a future of Suggestions.
     */
    public List<String> getCompletionSuggestions(String input, S source) {
        List<String> out = new ArrayList<>();
        roots.forEach(root -> root.walk(input, new CommandContext<>(source), out));
        return out;
    }
}
