package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Button. */
public class Button {
    public boolean active = true;
    private final Component message;
    private final Consumer<Button> onPress;

    private Button(Component message, Consumer<Button> onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(Component message, Consumer<Button> onPress) { return new Builder(new Button(message, onPress)); }
    public Component getMessage() { return message; }

    public void onPress() {
        if (active) onPress.accept(this);
    }

    public record Builder(Button build) {
        /**
         * The bounds and tooltip are thrown away, while the real builder applies them to the
         * button.
         */
        public Builder bounds(int x, int y, int width, int height) { return this; }
        public Builder tooltip(Tooltip tooltip) { return this; }
    }
}
