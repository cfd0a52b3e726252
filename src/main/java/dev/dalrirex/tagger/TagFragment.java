package dev.dalrirex.tagger;

/** One piece of a tag: text or an icon glyph, with its RGB colour. */
public record TagFragment(String text, int color, boolean icon) {
}
