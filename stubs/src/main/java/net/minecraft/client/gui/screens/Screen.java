package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Screen: draws its buttons' labels. */
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    protected void init() { }
    protected void clearWidgets() { buttons.clear(); }
    public List<Button> children() { return buttons; }
    /**
     * This is empty here, whereas the real screen closes itself.
     */
    public void onClose() { }

    protected <T extends Button> T addRenderableWidget(T button) { buttons.add(button); return button; }

    /**
     * Only the buttons' labels are listed, with inactive ones marked; the title is not drawn.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        buttons.forEach(b -> graphics.centeredText(font, "[" + b.getMessage().getString() + (b.active ? "]" : "] (inactive)"), 0, 0, -1));
    }
}
