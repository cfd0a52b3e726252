/*
 * Converts the runtime's tag decorations into text components by wrapping a player's original name
 * between prefix and suffix fragments. The nameplate and tab entry points each check their own
 * config flag and return the name untouched when it is off. preview applies the same rendering to
 * a fixed sample name.
 */
package dev.dalrirex.tagger.fabric;

import dev.dalrirex.tagger.TagDecoration;
import dev.dalrirex.tagger.TagFragment;
import dev.dalrirex.tagger.TaggerRuntime;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;

/** Turns shared tag decorations into Minecraft text components. */
public final class TierComponents {
    private static final FontDescription ICON_FONT =
            new FontDescription.Resource(Identifier.fromNamespaceAndPath("rift_tier_tagger", "icons"));

    public static Component decorate(Component original, UUID uuid, String name) {
        return render(original, TaggerRuntime.decorate(uuid, name));
    }

    public static Component decorateNameplate(Component original, UUID uuid, String name) {
        return TaggerRuntime.config().showNameplates ? decorate(original, uuid, name) : original;
    }

    public static Component decorateTab(Component original, UUID uuid, String name) {
        return TaggerRuntime.config().showTabList ? decorate(original, uuid, name) : original;
    }

    public static Component preview() {
        return render(Component.literal("PlayerName"), TaggerRuntime.preview());
    }

    private static Component render(Component original, TagDecoration tag) {
        // Without a decoration or a name, the input is returned unchanged.
        if (tag == null || original == null) return original;
        MutableComponent result = Component.empty();
        for (TagFragment part : tag.prefix()) result.append(fragment(part));
        // Appending a copy keeps the name's own formatting and leaves the caller's component
        // unaltered.
        result.append(original.copy());
        for (TagFragment part : tag.suffix()) result.append(fragment(part));
        return result;
    }

    private static Component fragment(TagFragment part) {
        // Icon fragments are drawn in the mod's icons font; all other fragments use the default
        // font.
        return Component.literal(part.text()).withStyle(style ->
                style.withColor(part.color())
                        .withFont(part.icon() ? ICON_FONT : FontDescription.DEFAULT));
    }
}
