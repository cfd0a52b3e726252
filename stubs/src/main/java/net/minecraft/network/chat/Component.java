package net.minecraft.network.chat;

import java.util.List;

/** Stand-in for Minecraft's Component. */
public interface Component {
    String getString();
    Style getStyle();
    List<Component> getSiblings();
    MutableComponent copy();
    static MutableComponent literal(String text) { return new MutableComponent(text); }
    static MutableComponent empty() { return literal(""); }
}
