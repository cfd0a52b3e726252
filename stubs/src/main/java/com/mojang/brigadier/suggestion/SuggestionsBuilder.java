package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

/** Stand-in for Brigadier's SuggestionsBuilder. */
public record SuggestionsBuilder(String getRemaining, List<String> texts) {
    public SuggestionsBuilder(String remaining) { this(remaining, new ArrayList<>()); }
    public CompletableFuture<List<String>> buildFuture() { return CompletableFuture.completedFuture(texts); }

    /**
     * Unlike Brigadier, this keeps a suggestion equal to getRemaining.
     */
    public SuggestionsBuilder suggest(String text) { texts.add(text); return this; }
}
