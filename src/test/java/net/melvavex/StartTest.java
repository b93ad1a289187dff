/*
 * Starts one server without debug mode. Its gen_items.json names ruby_amulet, and its one trinket
 * file holds an entry with no item. The tests check the registry and the creative tabs. They also
 * check the config sync on join: an equal file is kept byte for byte, a missing one is recreated
 * empty, and a differing server payload is written and loaded without registering its items. write
 * also lays out PowerTrinketsTest's files.
 */
package net.melvavex;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.melvavex.config.GeneratedItemConfig;
import net.melvavex.item.PowerTrinket;
import net.melvavex.ulti.SyncGenItemsPayload;
import net.minecraft.class_1761;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start without debug mode: generated items, creative tabs and config sync. */
class StartTest {

    @TempDir
    static Path game;
    static MinecraftServer server;

    /**
     * Creates the parent folders first and returns the written path, so a caller can read the file
     * back.
     */
    static Path write(Path root, String file, String content) throws Exception {
        Path path = root.resolve(file);
        Files.createDirectories(path.getParent());
        return Files.writeString(path, content);
    }

    @BeforeAll
    static void start() throws Exception {
        // The entry has no item; with debug off, joining players must still get no message about
        // it.
        write(game, "config/melvavex/gen_items.json", "{\"items\": [\"melvavex:ruby_amulet\"]}");
        write(game, "data/example/melvavex/trinket_items/nameless.json", "{\"type\": \"melvavex:power_trinket\", \"nameless\": {}}");
        FabricLoader.getInstance().launch(game);
        server = new MinecraftServer(game);
        server.start();
    }

    /**
     * Refreshes the tab with a new class_8128, then lists its stacks as registry ids.
     */
    static List<String> tab(String id) {
        class_1761 tab = class_7923.field_44687.method_10223(class_2960.method_60654(id));
        tab.method_47306(new class_1761.class_8128());
        return tab.method_47313().stream().map(s -> class_7923.field_41178.method_10221(s.method_7909()).toString()).toList();
    }

    @Test
    void startRegistersDisplayItemAndGeneratedItemsInTabs() {
        assertNotSame(class_1802.field_8162, class_7923.field_41178.method_10223(class_2960.method_60654("melvavex:display")));
        assertInstanceOf(PowerTrinket.class, class_7923.field_41178.method_10223(class_2960.method_60654("melvavex:ruby_amulet")));
        // The generated trinket must be the only stack in both the ingredients and combat tabs.
        assertEquals(List.of("melvavex:ruby_amulet"), tab("minecraft:ingredients"));
        assertEquals(List.of("melvavex:ruby_amulet"), tab("minecraft:combat"));
    }

    @Test
    void creativeTabSkipsUnregisteredAndInvalidIds() throws Exception {
        // Rewritten after start with an unregistered id and an invalid identifier; the display tab
        // must list only ruby_amulet.
        write(game, "config/melvavex/gen_items.json", "{\"items\": [\"melvavex:not_registered\", \"Bad Id!\", \"melvavex:ruby_amulet\"]}");
        assertEquals(List.of("melvavex:ruby_amulet"), tab("melvavex:display"));
    }

    @Test
    void joinKeepsAnEqualClientConfigAndSendsNoDebugMessages() throws Exception {
        // Compact JSON with no spaces: a file equal as JSON must not be rewritten in the
        // pretty-printed layout.
        Path config = write(game, "config/melvavex/gen_items.json", "{\"items\":[\"melvavex:ruby_amulet\"]}");
        class_3222 player = server.join("Alex");
        assertEquals("{\"items\":[\"melvavex:ruby_amulet\"]}", Files.readString(config));
        assertEquals(List.of(), player.receivedMessages);
    }

    @Test
    void joinWritesAMissingConfigWithAnEmptyList() throws Exception {
        // With the file gone, the join must leave a new file holding an empty list, pretty-printed
        // with a two-space indent.
        Files.delete(GeneratedItemConfig.getConfigFilePath());
        server.join("Sam");
        assertEquals("{\n  \"items\": []\n}", Files.readString(GeneratedItemConfig.getConfigFilePath()));
    }

    @Test
    void aDifferingServerConfigIsWrittenToTheClient() throws Exception {
        // The payload's ids are written and loaded into the list, but new_ring must not enter the
        // registry, since items are registered only at start.
        ServerPlayNetworking.send(server.join("Kim"), new SyncGenItemsPayload("{\"items\":[\"melvavex:new_ring\"]}"));
        assertTrue(Files.readString(GeneratedItemConfig.getConfigFilePath()).contains("\"melvavex:new_ring\""));
        assertEquals(List.of("melvavex:new_ring"), GeneratedItemConfig.getGeneratedItemIds());
        assertFalse(class_7923.field_41178.method_10250(class_2960.method_60654("melvavex:new_ring")));
    }
}
