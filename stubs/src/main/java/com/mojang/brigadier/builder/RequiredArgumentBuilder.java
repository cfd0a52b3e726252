package com.mojang.brigadier.builder;

import java.util.function.Function;

/** Stand-in for Brigadier's RequiredArgumentBuilder. */
public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private RequiredArgumentBuilder(String name, Function<String, T> type) { super(name, type); }
    /**
     * Takes a Function, not Brigadier's ArgumentType.
     */
    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, Function<String, T> type) { return new RequiredArgumentBuilder<>(name, type); }
}
