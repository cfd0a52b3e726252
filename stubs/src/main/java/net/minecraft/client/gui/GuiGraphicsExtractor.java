package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix3x2fStack;

/** Stand-in for Minecraft's GuiGraphicsExtractor: records the text drawn. */
public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() { return pose; }
    /**
     * The font, position and color are ignored, and nothing is drawn; only the text is recorded.
     */
    public void centeredText(Font font, String text, int x, int y, int color) { drawn.add(text); }
    public void centeredText(Font font, Component text, int x, int y, int color) { drawn.add(text.getString()); }
    public void centeredText(Font font, FormattedCharSequence text, int x, int y, int color) { drawn.add(text.text()); }
}
