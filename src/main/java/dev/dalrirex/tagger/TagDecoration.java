package dev.dalrirex.tagger;

import java.util.List;

/** What goes before and after a player's name. */
public record TagDecoration(List<TagFragment> prefix, List<TagFragment> suffix) {
}
