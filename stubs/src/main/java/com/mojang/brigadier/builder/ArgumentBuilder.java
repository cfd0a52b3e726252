package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.*;
import java.util.function.*;

/** Stand-in for Brigadier's ArgumentBuilder; builders are the tree's nodes (no type: a literal). */
@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final Function<String, ?> type;
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private ToIntFunction<CommandContext<S>> command;
    private Predicate<S> requirement = source -> true;
    private BiFunction<CommandContext<S>, SuggestionsBuilder, ?> suggestions;

    ArgumentBuilder(String name, Function<String, ?> type) {
        this.name = name;
        this.type = type;
    }

    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return (T) this; }
    public T executes(ToIntFunction<CommandContext<S>> command) { this.command = command; return (T) this; }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return (T) this; }
    public T suggests(BiFunction<CommandContext<S>, SuggestionsBuilder, ?> suggestions) { this.suggestions = suggestions; return (T) this; }

    /** The command the input names from this node on; with out given, collects completions instead. */
    public ToIntFunction<CommandContext<S>> walk(String input, CommandContext<S> context, List<String> out) {
        int end = type instanceof StringArgumentType || !input.contains(" ") ? input.length() : input.indexOf(' ');
        String word = input.substring(0, end);
        if (!requirement.test(context.getSource())) return null;
        // Only a suggests callback adds completions. Brigadier also suggests a literal's own name
        // when it starts with the typed text.
        if (out != null && end == input.length()) {
            SuggestionsBuilder builder = new SuggestionsBuilder(word);
            if (suggestions != null) suggestions.apply(context, builder);
            out.addAll(builder.texts());
            return null;
        }
        Object value = type == null ? (word.equals(name) ? word : null) : type.apply(word);
        if (value == null) return null;
        context.arguments().put(name, value);
        if (end == input.length()) return command;
        for (ArgumentBuilder<S, ?> child : children) {
            ToIntFunction<CommandContext<S>> found = child.walk(input.substring(end + 1), context, out);
            if (found != null) return found;
        }
        return null;
    }
}
