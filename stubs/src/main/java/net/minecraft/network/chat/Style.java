package net.minecraft.network.chat;

/** Stand-in for Minecraft's Style. */
public record Style(Integer color, FontDescription font) {
    public static final Style EMPTY = new Style(null, FontDescription.DEFAULT);

    /**
     * Minecraft wraps it in TextColor.
     */
    public Style withColor(int color) { return new Style(color, font); }
    public Style withFont(FontDescription font) { return new Style(color, font); }
}
