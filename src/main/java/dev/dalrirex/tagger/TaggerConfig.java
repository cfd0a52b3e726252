/*
 * Holds the tag display settings as public fields that Gson reads from and writes to JSON. The
 * constructor fills every field through reset(), which ends with applyPreset(). Gson runs that
 * constructor, so keys absent from a file keep these defaults. sanitize() then replaces string
 * choices left null or unknown.
 */
package dev.dalrirex.tagger;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/** Display settings, saved as JSON in the config folder. */
public final class TaggerConfig {
    /** Core kits, then SubTier kits; the kit icon glyphs follow this order. */
    public static final List<String> KITS = List.of("Sword", "Axe", "Mace", "Crystal", "UHC", "Pot", "NethPot",
            "SMP", "Speed", "Creeper", "Minecart", "Diamond SMP", "Iron Pot", "Elytra", "Bed", "OG Vanilla");
    /**
     * These are the valid values for leftSource and rightSource. rankTag treats any entry after
     * the first three as a kit name and looks it up in KITS.
     */
    public static final List<String> SOURCES =
            Stream.concat(Stream.of("NONE", "BEST_CORE", "BEST_SUBTIER"), KITS.stream()).toList();

    public boolean enabled, swapSides, showOverallPosition, showOverallScore, showTestedCount,
            showHighestKit, useTierIcons, useKitIcons, coloredTags, showNameplates, showTabList;
    public String leftSource, rightSource, positionPlacement, tagStyle;
    /** Where the rankings come from; reset() keeps it. */
    public String rankingsUrl = "";

    public TaggerConfig() {
        reset();
    }

    public static String sourceLabel(String source) {
        return Map.of("NONE", "None", "BEST_CORE", "Best core", "BEST_SUBTIER", "Best SubTier").getOrDefault(source, source);
    }

    /**
     * Sets only the sources and the detail toggles. Any name besides MINIMAL and DETAILED gives
     * the default mix. DETAILED adds score and tested count but turns kit icons off, so kits show
     * by name.
     */
    public void applyPreset(String preset) {
        boolean minimal = preset.equals("MINIMAL");
        boolean detailed = preset.equals("DETAILED");
        leftSource = "BEST_CORE";
        rightSource = minimal ? "NONE" : "BEST_SUBTIER";
        showOverallPosition = !minimal;
        showOverallScore = detailed;
        showTestedCount = detailed;
        showHighestKit = !minimal;
        useTierIcons = !minimal;
        useKitIcons = !minimal && !detailed;
    }

    /**
     * Covers every other field; the preset supplies the sources and the detail toggles.
     */
    public void reset() {
        enabled = true;
        swapSides = false;
        coloredTags = true;
        tagStyle = "BRACKETS";
        positionPlacement = "BEFORE";
        showNameplates = true;
        showTabList = true;
        applyPreset("DEFAULT");
    }

    /**
     * A null or unlisted choice falls back to its default, e.g. leftSource "Bogus" becomes
     * BEST_CORE.
     */
    public void sanitize() {
        leftSource = valid(leftSource, SOURCES, "BEST_CORE");
        rightSource = valid(rightSource, SOURCES, "BEST_SUBTIER");
        positionPlacement = valid(positionPlacement, List.of("BEFORE", "AFTER"), "BEFORE");
        tagStyle = valid(tagStyle, List.of("BRACKETS", "COMPACT", "PLAIN"), "BRACKETS");
    }

    private static String valid(String value, List<String> options, String fallback) {
        return value != null && options.contains(value) ? value : fallback;
    }
}
