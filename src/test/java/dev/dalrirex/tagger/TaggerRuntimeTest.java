/*
 * Checks the mod in two ways. play() runs net.minecraft.client.main.Main in a child JVM, feeds it
 * command and click lines on standard input, and returns what it prints. start() runs
 * TaggerRuntime in this JVM against a local HTTP server. Both share config/rift_tier_tagger.json
 * in the working directory, which each test writes before use and saved() reads back.
 */
package dev.dalrirex.tagger;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import dev.dalrirex.tagger.fabric.TierComponents;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.UUID;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.*;
import org.junit.jupiter.api.Test;

/** The mod's jobs in the stand-in client, and its tags from rankings served on localhost. */
class TaggerRuntimeTest {
    static final Path FILE = Path.of("config/rift_tier_tagger.json");
    static final UUID KESTRELLE = UUID.fromString("7c1e9a52-3f0b-4d8e-9a61-2b5d4c8e1f03");
    volatile int requests;
    volatile int code = 200;

    /** Starts the client with these settings, plays the lines and returns what it printed. */
    static String play(String settings, String lines) throws Exception {
        write(settings);
        // The child shares this working directory and classpath, so it loads the settings just
        // written.
        Process client = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), Main.class.getName()).start();
        client.getOutputStream().write(lines.getBytes());
        client.getOutputStream().close();
        // readAllBytes blocks until the child closes its output, normally when it exits after the
        // input ends.
        return new String(client.getInputStream().readAllBytes()).replace("Rift Ranked: ", "");
    }

    static void write(String settings) throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, settings);
    }

    static String saved() throws Exception {
        return Files.readString(FILE).replaceAll("\\s", "");
    }

    /** Serves stubs/rankings/players.json to the runtime and waits for the first fetch. */
    void start() throws Exception {
        byte[] body = Files.readAllBytes(Path.of("../stubs/rankings/players.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            requests++;
            // The same body goes out with any status; fetch() rejects a non-200 reply on the
            // status alone.
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        write("{\"rankingsUrl\":\"http://localhost:" + server.getAddress().getPort() + "\"}");
        // The settings file is written before init(), so the first fetch already uses the local
        // URL.
        TaggerRuntime.init(FILE.getParent());
        await("ranked");
    }

    static void await(String status) throws InterruptedException {
        // Polls at most 200 × 25 ms, about 5 s, and returns quietly on timeout, leaving the next
        // assertion to fail.
        for (int i = 0; i < 200 && !TaggerRuntime.status().contains(status); i++) Thread.sleep(25);
    }

    static Component tab(String name) {
        return TierComponents.decorateTab(Component.literal(name), null, name);
    }

    @Test
    void bareCommandShowsStatusAndUsage() throws Exception {
        assertTrue(play("", "/rifttiers").matches("(Loading|Rankings).*\nSettings: .*\nBooleans .*\n"));
    }

    @Test
    void booleanSettingsToggleOrSetAndSaveOverRepairedSettings() throws Exception {
        // The bogus leftSource becomes BEST_CORE and the null tagStyle becomes BRACKETS, while the
        // valid Bed is kept.
        String settings = "{\"leftSource\":\"Bogus\",\"tagStyle\":null,\"rightSource\":\"Bed\"}";
        assertEquals("swap = true\nswap = false\n", play(settings, "/rifttiers swap\n/rifttiers swap false"));
        assertTrue(saved().matches(".*\"swapSides\":false.*\"BEST_CORE\",\"rightSource\":\"Bed\".*BRACKETS.*"));
    }

    @Test
    void choicesMatchLooselyRefuseUnknownValuesAndCompleteOverBrokenSettings() throws Exception {
        // Unreadable JSON means defaults. "diamond smp" matches Diamond SMP loosely, "fancy" is
        // refused with the style choices listed, and completing "best" offers both best sources.
        String out = play("{broken", "/rifttiers right diamond smp\n/rifttiers style fancy\n/rifttiers placement\nsuggest /rifttiers left best");
        assertTrue(out.endsWith("PLAIN\nplacement = BEFORE. Choices: BEFORE, AFTER\n[BEST_CORE, BEST_SUBTIER]\n"));
        assertTrue(saved().matches(".*\"DiamondSMP\".*BRACKETS.*"));
    }

    @Test
    void presetResetAndRefresh() throws Exception {
        play("", "/rifttiers preset minimal");
        assertTrue(saved().contains("\"rightSource\":\"NONE\""));
        // After DETAILED, reset brings the default preset back, so showOverallScore is false
        // again.
        assertTrue(play("", "/rifttiers preset detailed\n/rifttiers reset\n/rifttiers refresh").contains("restored.\nRefresh requested"));
        assertTrue(saved().contains("\"showOverallScore\":false"));
    }

    @Test
    void configOpensTheScreenAndModMenuOpensItOverItsParent() throws Exception {
        String out = play("", "/rifttiers config\nmodmenu\nclick Appearance\nclick Tier icons\nclick Style\nclick Done\nclick Done");
        assertTrue(out.contains("] PlayerName ["));
        // The clicks turned tier icons off and moved the style from BRACKETS to COMPACT.
        assertTrue(saved().matches(".*\"useTierIcons\":false,.*\"tagStyle\":\"COMPACT\".*"));
        // Done shows the parent screen, still on Layout, then the game.
        assertTrue(out.endsWith("[Stats: BEFORE]\n[Tested kits: OFF]\n[Done]\n"));
    }

    @Test
    void refreshWaitsOutTheCooldownAndAFailedFetchKeepsThePlayers() throws Exception {
        start();
        assertTrue(TaggerRuntime.status().startsWith("3 ranked players, updated "));
        // Ignored, because the fetch that just ran began less than 15 s ago.
        TaggerRuntime.refresh();
        // Ages the stamp by the whole cooldown, so the next refresh passes and queues request 2;
        // the one after it is ignored again.
        TaggerRuntime.lastFetch -= 15_000;
        code = 500;
        TaggerRuntime.refresh();
        TaggerRuntime.refresh();
        await("unavailable");
        Thread.sleep(100);
        assertEquals(2, requests);
        assertEquals("Rankings unavailable: HTTP 500", TaggerRuntime.status());
        // The failed fetch kept the previous map.
        assertNotNull(TaggerRuntime.decorate(KESTRELLE, null));
        TaggerRuntime.shutdown();
    }

    @Test
    void tagsFollowTheSettings() throws Exception {
        start();
        Component name = Component.literal("Kestrelle");
        Component tab = TierComponents.decorateTab(name, KESTRELLE, "?");
        // The prefix holds the stats tag, then the best core tag with tier and kit glyphs; the
        // suffix holds the best SubTier tag.
        assertEquals("[#2] [\uE001 LT2 \uE011] Kestrelle [\uE001 HT2 \uE01B]", tab.getString());
        // Siblings follow the fragments: 5 is the tier glyph, and 7 is the LT2 text coloured
        // TIER_COLORS[1].
        assertNotEquals(FontDescription.DEFAULT, tab.getSiblings().get(5).getStyle().font());
        assertEquals(FontDescription.DEFAULT, tab.getSiblings().get(7).getStyle().font());
        assertEquals(0xC8D2DC, tab.getSiblings().get(7).getStyle().color());
        // A null UUID falls back to the name, matched without regard to case.
        assertEquals(tab.getString(), TierComponents.decorateNameplate(name, null, "KESTRELLE").getString());
        assertSame(name, TierComponents.decorateTab(name, null, "Nobody"));
        TaggerConfig c = TaggerRuntime.config();
        c.applyPreset("DETAILED");
        c.useTierIcons = false;
        c.swapSides = true;
        c.positionPlacement = "AFTER";
        c.tagStyle = "PLAIN";
        // swapSides puts the SubTier tag first, AFTER moves the stats behind the core tag, PLAIN
        // drops the brackets, and DETAILED shows kits by name.
        assertEquals("HT2 Diamond SMP Kestrelle LT2 Axe #2 63 pts 2/8", tab("Kestrelle").getString());
        c.tagStyle = "COMPACT";
        assertEquals("HT2Diamond SMP Kestrelle LT2Axe #263 pts2/8", tab("Kestrelle").getString());
        c.reset();
        assertFalse(c.rankingsUrl.isEmpty());
        c.coloredTags = false;
        c.rightSource = "Mace";
        // Only the position remains, so this player has no tested core kit and no Mace tier.
        assertEquals("[#3] Tovin_Ash", tab("Tovin_Ash").getString());
        // Sibling 1 is the #3 text, grey because coloredTags is off.
        assertEquals(0xAAAAAA, tab("Tovin_Ash").getSiblings().get(1).getStyle().color());
        c.showTabList = false;
        assertSame(name, TierComponents.decorateTab(name, KESTRELLE, "?"));
        c.enabled = false;
        assertSame(name, TierComponents.decorateNameplate(name, KESTRELLE, "?"));
        assertTrue(TaggerRuntime.status().startsWith("Tags are off. 3"));
        TaggerRuntime.shutdown();
    }
}
