package net.minecraft.network.chat;

import java.util.*;
import java.util.function.UnaryOperator;

/** Stand-in for Minecraft's MutableComponent. */
public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) { this.text = text; }
    public Style getStyle() { return style; }
    public List<Component> getSiblings() { return siblings; }
    /**
     * This wraps the component in an empty, unstyled one instead of duplicating its text, style
     * and siblings.
     */
    public MutableComponent copy() { return Component.empty().append(this); }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    public MutableComponent withStyle(UnaryOperator<Style> change) { style = change.apply(style); return this; }

    public String getString() { return text + String.join("", siblings.stream().map(Component::getString).toList()); }
}
