/*
 * Runs with the server's gen_items.json when a player joins. If the local file exists and parses
 * to equal JSON, it is left as it is. Otherwise the server's object is written and reloaded, and a
 * restart is needed because the new items are registered only at start. Any read, parse or write
 * error is logged, not thrown.
 */
package net.melvavex.config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.melvavex.MelvaVex;

/** Keeps the client's gen_items.json the same as the server's it joins. */
public class ConfigSyncManager {

    public static void onPlayerJoinServer(JsonObject serverConfig) {
        Path path = GeneratedItemConfig.getConfigFilePath();
        try {
            if (Files.exists(path) && serverConfig.equals(JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)))) {
                MelvaVex.LOGGER.info("[MelvaVex] gen_items.json matches the server's");
                return;
            }
            GeneratedItemConfig.write(serverConfig);
            GeneratedItemConfig.loadGeneratedItems();
            MelvaVex.LOGGER.warn("[MelvaVex] gen_items.json was updated from the server: restart the game to register the new items");
        } catch (Exception e) {
            MelvaVex.LOGGER.error("[MelvaVex] Failed to sync gen_items.json from the server", e);
        }
    }
}
