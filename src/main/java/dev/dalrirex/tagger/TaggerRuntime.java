/*
 * Loads and saves the settings file and fetches a JSON list of ranked players on one daemon
 * thread, every five minutes or on request. It then turns a player's kit tiers into prefix and
 * suffix fragments. init() must run first: it sets the file, the settings, the empty player map
 * and the executor that the other methods use. A fetch replaces the whole player map, and
 * decorate() reads the current settings on each call, so changes show on the next tag.
 */
package dev.dalrirex.tagger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

/** Loader-independent state: the settings, the loaded rankings and the tags built from them. */
public final class TaggerRuntime {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private static final List<String> TIERS = List.of("HT1", "LT1", "HT2", "LT2", "HT3", "LT3", "HT4", "LT4", "HT5", "LT5");
    /**
     * POINTS[i] scores TIERS[i], best tier first. A tier is stored as its index, so HT2 is 2 and
     * earns 30.
     */
    private static final int[] POINTS = {60, 45, 30, 20, 10, 6, 4, 3, 2, 1};
    /**
     * Indexed by tier / 2: one colour for each HT/LT pair, so five colours cover ten tiers.
     */
    private static final int[] TIER_COLORS = {0xFFCF4A, 0xC8D2DC, 0xD99A5B, 0x6FBF73, 0x8C9BAB};
    private static final int GREY = 0xAAAAAA;
    /**
     * The fixed player for preview(): best core is Axe LT2, best SubTier is Speed HT2, with 63
     * points and position 3.
     */
    private static final Ranked SAMPLE = new Ranked(tiers(Map.of("Sword", "HT3", "Axe", "LT2", "Speed", "HT2", "Bed", "LT4")), 3);

    private static Path file;
    private static TaggerConfig config = new TaggerConfig();
    private static ScheduledExecutorService worker;
    /** Loaded players by UUID and by lower-case name. */
    private static volatile Map<Object, Ranked> players;
    private static volatile String status;
    static volatile long lastFetch;

    /** A loaded player: the tier index per kit (-1: untested) and the position. */
    private record Ranked(int[] tiers, int position) { }

    private record Entry(String uuid, String name, Map<String, String> tiers) { }

    public static void init(Path configDir) {
        file = configDir.resolve("rift_tier_tagger.json");
        try {
            // Gson runs TaggerConfig's constructor first, so keys missing from the file keep their
            // reset() defaults.
            config = GSON.fromJson(Files.readString(file), TaggerConfig.class);
        } catch (IOException | RuntimeException e) {
            config = null;
        }
        // A missing, empty or unreadable file means defaults.
        if (config == null) config = new TaggerConfig();
        config.sanitize();
        // Writing back at once replaces a partial or broken file with the full, repaired settings.
        saveConfig();
        players = Map.of();
        status = "Loading rankings...";
        worker = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "Rift rankings");
            thread.setDaemon(true);
            return thread;
        });
        // A delay of 0 starts the first fetch at once, and each later one begins five minutes
        // after the previous one ends. Refreshes run on this same single thread, so fetches never
        // overlap.
        worker.scheduleWithFixedDelay(TaggerRuntime::fetch, 0, 5, TimeUnit.MINUTES);
    }

    public static void shutdown() {
        worker.shutdownNow();
    }

    public static TaggerConfig config() {
        return config;
    }

    public static void saveConfig() {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            System.err.println("Settings not saved: " + e);
        }
    }

    /**
     * synchronized keeps the check and the new stamp together, so two quick calls queue one fetch.
     * Example: 10 s after a fetch began, the call is ignored; at 20 s it queues one.
     */
    public static synchronized void refresh() {
        long now = System.currentTimeMillis();
        if (now - lastFetch < 15_000) return;
        lastFetch = now;
        worker.execute(TaggerRuntime::fetch);
    }

    public static String status() {
        return (config.enabled ? "" : "Tags are off. ") + status;
    }

    private static void fetch() {
        // Scheduled fetches stamp the time too, so they also restart the refresh cooldown.
        lastFetch = System.currentTimeMillis();
        try {
            if (config.rankingsUrl.isBlank()) throw new IOException("no rankingsUrl set");
            HttpResponse<String> response = HTTP.send(HttpRequest.newBuilder(URI.create(config.rankingsUrl)).build(),
                    HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() != 200) throw new IOException("HTTP " + response.statusCode());
            Entry[] entries = GSON.fromJson(response.body(), Entry[].class);
            int[][] tiers = Arrays.stream(entries).map(entry -> tiers(entry.tiers())).toArray(int[][]::new);
            int[] points = Arrays.stream(tiers).mapToInt(TaggerRuntime::points).toArray();
            Map<Object, Ranked> loaded = new HashMap<>();
            for (int i = 0; i < entries.length; i++) {
                int own = points[i];
                // Position is 1 plus the number of players with strictly more points, so ties
                // share a place: points 90, 63, 63, 10 give 1, 2, 2, 4.
                Ranked ranked = new Ranked(tiers[i], 1 + (int) Arrays.stream(points).filter(p -> p > own).count());
                // Only a key that is present is stored. A malformed UUID string throws, which ends
                // this fetch and leaves the old map in place.
                if (entries[i].uuid() != null) loaded.put(UUID.fromString(entries[i].uuid()), ranked);
                // Lower-cased with Locale.ROOT, the same way decorate() lowers a name, so lookups
                // ignore case.
                if (entries[i].name() != null) loaded.put(entries[i].name().toLowerCase(Locale.ROOT), ranked);
            }
            players = loaded;
            status = entries.length + " ranked players, updated " + String.format("%tR", LocalTime.now());
        } catch (Exception e) {
            // The players already loaded stay.
            status = "Rankings unavailable: " + (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
        }
    }

    private static int[] tiers(Map<String, String> ranks) {
        // One slot per KITS entry, with -1 for untested kits. Unknown kit names are skipped, and
        // an unknown tier string also gives -1 through indexOf.
        int[] tiers = new int[16];
        Arrays.fill(tiers, -1);
        if (ranks != null) ranks.forEach((kit, tier) -> {
            int k = TaggerConfig.KITS.indexOf(kit);
            if (k >= 0) tiers[k] = TIERS.indexOf(tier);
        });
        return tiers;
    }

    private static int points(int[] tiers) {
        // For SAMPLE: HT3 10 + LT2 20 + HT2 30 + LT4 3 = 63.
        return Arrays.stream(tiers).filter(t -> t >= 0).map(t -> POINTS[t]).sum();
    }

    public static TagDecoration decorate(UUID uuid, String name) {
        Ranked ranked = uuid == null ? null : players.get(uuid);
        // The name is tried only when the UUID is absent or not loaded; it is lower-cased to match
        // the stored key.
        return decorate(ranked != null || name == null ? ranked : players.get(name.toLowerCase(Locale.ROOT)));
    }

    public static TagDecoration preview() {
        return decorate(SAMPLE);
    }

    private static TagDecoration decorate(Ranked player) {
        TaggerConfig c = config;
        if (!c.enabled || player == null) return null;
        int color = c.coloredTags ? 0xB4ADC8 : GREY;
        List<TagFragment> stats = tag(c.tagStyle, color,
                c.showOverallPosition ? text("#" + player.position(), color) : null,
                c.showOverallScore ? text(points(player.tiers()) + " pts", color) : null,
                c.showTestedCount ? text(Arrays.stream(player.tiers(), 0, 8).filter(t -> t >= 0).count() + "/8", color) : null);
        boolean before = c.positionPlacement.equals("BEFORE");
        // swapSides exchanges the sources of prefix and suffix. The stats tag leads the prefix for
        // BEFORE and otherwise ends the suffix, e.g. [#2] [core tag] Name [SubTier tag].
        return new TagDecoration(
                join(false, before ? stats : List.of(), rankTag(player, c.swapSides ? c.rightSource : c.leftSource, c)),
                join(true, rankTag(player, c.swapSides ? c.leftSource : c.rightSource, c), before ? List.of() : stats));
    }

    /** Prefix tags are each followed by a space, suffix tags preceded by one; empty tags are left out. */
    @SafeVarargs
    private static List<TagFragment> join(boolean suffix, List<TagFragment>... tags) {
        List<TagFragment> out = new ArrayList<>();
        for (List<TagFragment> tag : tags) {
            if (tag.isEmpty()) continue;
            if (suffix) out.add(text(" ", GREY));
            out.addAll(tag);
            if (!suffix) out.add(text(" ", GREY));
        }
        return out;
    }

    private static List<TagFragment> rankTag(Ranked player, String source, TaggerConfig c) {
        // An unknown source gives -1 from indexOf, so, like NONE or an untested kit, it yields an
        // empty tag that join() drops.
        int kit = switch (source) {
            case "NONE" -> -1;
            case "BEST_CORE" -> best(player.tiers(), 0);
            case "BEST_SUBTIER" -> best(player.tiers(), 8);
            default -> TaggerConfig.KITS.indexOf(source);
        };
        if (kit < 0 || player.tiers()[kit] < 0) return List.of();
        int tier = player.tiers()[kit];
        // tier / 2 picks the pair's colour and icon: LT2 is index 3, so it gets colour 1 and glyph
        // U+E001.
        int color = c.coloredTags ? TIER_COLORS[tier / 2] : GREY;
        return tag(c.tagStyle, color, c.useTierIcons ? glyph(0xE000 + tier / 2) : null, text(TIERS.get(tier), color),
                !c.showHighestKit ? null : c.useKitIcons ? glyph(0xE010 + kit) : text(TaggerConfig.KITS.get(kit), color));
    }

    /** The best-ranked of the eight kits from the given index; a tie goes to the earlier kit. */
    private static int best(int[] tiers, int from) {
        // A lower tier index is better; the result is -1 when none of the eight kits is tested.
        return IntStream.range(from, from + 8).filter(k -> tiers[k] >= 0).reduce((a, b) -> tiers[b] < tiers[a] ? b : a).orElse(-1);
    }

    /** Joins the parts (null: left out) with spaces, or with nothing when COMPACT. */
    private static List<TagFragment> tag(String style, int color, TagFragment... parts) {
        List<TagFragment> tag = new ArrayList<>();
        for (TagFragment part : parts) {
            if (part == null) continue;
            if (!tag.isEmpty() && !style.equals("COMPACT")) tag.add(text(" ", color));
            tag.add(part);
        }
        // A tag with no parts stays empty even for BRACKETS, so join() leaves it out.
        if (style.equals("BRACKETS") && !tag.isEmpty()) {
            tag.add(0, text("[", color));
            tag.add(text("]", color));
        }
        return tag;
    }

    private static TagFragment text(String text, int color) {
        return new TagFragment(text, color, false);
    }

    private static TagFragment glyph(int codePoint) {
        return new TagFragment(String.valueOf((char) codePoint), 0xFFFFFF, true);
    }
}
