/*
 * Builds a three-page settings screen whose buttons edit the shared config directly. Every widget
 * label is computed from the current config values when init runs, so each edit saves and then
 * clears and rebuilds the widgets; switching pages rebuilds the same way. The render pass draws a
 * scaled live preview of a sample name and the runtime status around the widgets. Done returns to
 * the screen that opened this one.
 */
package dev.dalrirex.tagger.fabric;

import dev.dalrirex.tagger.TaggerConfig;
import dev.dalrirex.tagger.TaggerRuntime;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Interactive settings screen with a live preview. */
public final class TaggerConfigScreen extends Screen {
    /**
     * The screen restored on close. It may be null, as when opened from the command.
     */
    private final Screen parent;
    /**
     * Current page index, 0 to 2. It survives rebuilds because init reads it and never resets it.
     */
    private int page;
    private int top;
    private int panelWidth;

    public TaggerConfigScreen(Screen parent) {
        super(Component.literal("Rift Tier Tagger"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The panel is at most 440 wide, with a 12-pixel margin on each side. At width 480 it is
        // 440, left is 20, each column w is 216, and the right column starts at 244.
        panelWidth = Math.min(440, width - 24);
        // Centres a panel 238 pixels tall vertically, but never places it above y = 4.
        top = Math.max(4, (height - 238) / 2);
        int left = (width - panelWidth) / 2;
        int w = (panelWidth - 8) / 2;
        int right = left + w + 8;
        int y = top + 82;
        String[] pages = {"Layout", "Appearance", "Presets & data"};
        for (int i = 0; i < pages.length; i++) {
            final int target = i;
            // Tab i starts at left + i*(panelWidth+6)/3. With panelWidth 440 the tabs start at 20,
            // 168 and 317, each 142 wide, which leaves about 6 pixels between them.
            Button tab = button(pages[i], "Settings page",
                    left + i * (panelWidth + 6) / 3, top + 54, (panelWidth - 12) / 3, () -> {
                        page = target;
                        // Widgets are cleared before init so the rebuild does not stack new
                        // buttons on top of the old ones.
                        clearWidgets();
                        init();
                    });
            // The tab for the open page is disabled, which marks it as current.
            tab.active = page != i;
        }

        TaggerConfig c = TaggerRuntime.config();
        if (page == 0) {
            toggle("Tier tags", "Enable all Rift tags.", left, y, w, () -> c.enabled, v -> c.enabled = v);
            toggle("Swap sides", "Exchange your left and right selections.", right, y, w, () -> c.swapSides, v -> c.swapSides = v);
            choice("Left", TaggerConfig.SOURCES, left, y + 24, w, () -> c.leftSource, v -> c.leftSource = v, true);
            choice("Right", TaggerConfig.SOURCES, right, y + 24, w, () -> c.rightSource, v -> c.rightSource = v, true);
            toggle("Position", "Overall leaderboard position, such as #3.", left, y + 48, w, () -> c.showOverallPosition, v -> c.showOverallPosition = v);
            toggle("Points", "Total points across all 16 core gamemodes, out of 960.", right, y + 48, w, () -> c.showOverallScore, v -> c.showOverallScore = v);
            choice("Stats", List.of("BEFORE", "AFTER"), left, y + 72, w, () -> c.positionPlacement, v -> c.positionPlacement = v, false);
            toggle("Tested kits", "Number of tested core gamemodes, out of eight.", right, y + 72, w, () -> c.showTestedCount, v -> c.showTestedCount = v);
        } else if (page == 1) {
            toggle("Tier icons", "Static Rift rank emblems. LT/HT text stays visible.", left, y, w, () -> c.useTierIcons, v -> c.useTierIcons = v);
            toggle("Kit icons", "Use an item icon instead of the kit name.", right, y, w, () -> c.useKitIcons, v -> c.useKitIcons = v);
            toggle("Show kit", "Include the kit on each selected rank.", left, y + 24, w, () -> c.showHighestKit, v -> c.showHighestKit = v);
            toggle("Tier colors", "Color the added text by tier. Original name formatting stays intact.", right, y + 24, w, () -> c.coloredTags, v -> c.coloredTags = v);
            choice("Style", List.of("BRACKETS", "COMPACT", "PLAIN"), left, y + 48, w, () -> c.tagStyle, v -> c.tagStyle = v, false);
            toggle("Nameplates", "Show tags above players where vanilla allows nameplates.", right, y + 48, w, () -> c.showNameplates, v -> c.showNameplates = v);
            toggle("Tab list", "Show tags in the player list independently of nameplates.", left, y + 72, w, () -> c.showTabList, v -> c.showTabList = v);
            button("Reset defaults", "Reset every display option.", right, y + 72, w, () -> { c.reset(); saveAndRebuild(); });
        } else {
            button("Balanced preset", "Best core + best SubTier, position and icons.", left, y, w, () -> { c.applyPreset("DEFAULT"); saveAndRebuild(); });
            button("Minimal preset", "Only the best core tier, no icons or position.", right, y, w, () -> { c.applyPreset("MINIMAL"); saveAndRebuild(); });
            button("Detailed preset", "Both sides, points, position, tested count and kit names.", left, y + 24, w, () -> { c.applyPreset("DETAILED"); saveAndRebuild(); });
            // Refresh changes no setting, so it neither saves nor rebuilds.
            button("Refresh rankings", "Automatic refresh every 5 minutes. Manual refresh has a 15-second cooldown.", right, y + 24, w, TaggerRuntime::refresh);
            // This button spans the full panel width on its own row.
            button("Reset defaults", "Reset every display option.", left, y + 72, panelWidth, () -> { c.reset(); saveAndRebuild(); });
        }
        button("Done", "Return to the previous screen.", width / 2 - 75, top + 214, 150, this::onClose);
    }

    /**
     * Every edit is saved first and then the widgets are rebuilt, so the labels show the new
     * values.
     */
    private void saveAndRebuild() {
        TaggerRuntime.saveConfig();
        clearWidgets();
        init();
    }

    private Button button(String label, String help, int x, int y, int w, Runnable action) {
        return addRenderableWidget(Button.builder(Component.literal(label), b -> action.run())
                .bounds(x, y, w, 20).tooltip(Tooltip.create(Component.literal(help))).build());
    }

    private void toggle(String label, String help, int x, int y, int w,
            BooleanSupplier get, Consumer<Boolean> set) {
        // The label captures ON or OFF at build time, while the click reads the live value and
        // negates it.
        button(label + ": " + (get.getAsBoolean() ? "ON" : "OFF"), help, x, y, w, () -> {
            set.accept(!get.getAsBoolean()); saveAndRebuild();
        });
    }

    private void choice(String label, List<String> options, int x, int y, int w,
            Supplier<String> get, Consumer<String> set, boolean source) {
        // Source lists show the label from TaggerConfig.sourceLabel, while the stored and cycled
        // values stay raw.
        String value = source ? TaggerConfig.sourceLabel(get.get()) : get.get();
        button(label + ": " + value, "Click to cycle. Selected: " + value + ". Untested kits are hidden.",
                x, y, w, () -> {
                    // Advances to the next option and wraps around. With BEFORE, AFTER and a
                    // current value of AFTER, index 1 becomes 2 % 2 = 0, which is BEFORE. A value
                    // missing from the list gives indexOf -1, so it lands on the first option.
                    set.accept(options.get((options.indexOf(get.get()) + 1) % options.size()));
                    saveAndRebuild();
                });
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.centeredText(font, title, width / 2, top, 0xFFD4C9FF);
        graphics.centeredText(font, "Live sample preview - changes save immediately", width / 2, top + 14, 0xFFB4ADC8);
        Component preview = TierComponents.preview();
        // Shrinks the preview to fit panelWidth - 8 but never enlarges it. A 600-pixel preview in
        // a 440 panel scales by 432/600 = 0.72. Math.max keeps the divisor at least 1.
        float scale = Math.min(1F, (panelWidth - 8F) / Math.max(1, font.width(preview)));
        // The push and pop confine the translate and scale to the preview text.
        graphics.pose().pushMatrix();
        graphics.pose().translate(width / 2F, top + 33F);
        graphics.pose().scale(scale, scale);
        graphics.centeredText(font, preview, 0, 0, 0xFFFFFFFF);
        graphics.pose().popMatrix();
        if (page == 2) {
            graphics.centeredText(font, "Public rankings only. No account sign-in needed.", width / 2, top + 136, 0xFFB4ADC8);
        }
        // The status wraps to the panel width, and at most two lines are drawn.
        List<FormattedCharSequence> lines = font.split(Component.literal(TaggerRuntime.status()), panelWidth);
        for (int line = 0; line < Math.min(2, lines.size()); line++) {
            graphics.centeredText(font, lines.get(line), width / 2, top + 188 + line * 10, 0xFFB4ADC8);
        }
        // Called last, so the widgets draw over the text.
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }
}
