package net.minecraft.client.gui;

import java.util.List;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Stand-in for Minecraft's Font: 6 pixels a character, wrapping at spaces. */
public class Font {
    /**
     * Every character counts as 6 pixels, whereas the real Font measures each glyph.
     */
    public int width(Component text) { return 6 * text.getString().length(); }

    public List<FormattedCharSequence> split(Component text, int width) {
        return Pattern.compile("(.{1," + Math.max(1, width / 6) + "})(\\s+|$)").matcher(text.getString()).results()
                .map(line -> new FormattedCharSequence(line.group(1))).toList();
    }
}
