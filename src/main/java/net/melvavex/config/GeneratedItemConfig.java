/*
 * Holds the generated item ids in memory, mirrored from gen_items.json in the Fabric config
 * directory. loadGeneratedItems replaces the list from the file. addGeneratedItem reloads first
 * and rewrites the file only for a new id. write is package-private so that ConfigSyncManager can
 * put the server's JSON in place.
 */
package net.melvavex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.melvavex.MelvaVex;

/**
 * The items that trinket files name but nobody registered: config/melvavex/gen_items.json,
 * {"items": ["namespace:path", ...]}. Each is registered at start as a PowerTrinket.
 */
public class GeneratedItemConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final List<String> GENERATED_ITEM_IDS = new ArrayList<>();

    public static Path getConfigFilePath() {
        return FabricLoader.getInstance().getConfigDir().resolve("melvavex").resolve("gen_items.json");
    }

    public static boolean loadGeneratedItems() {
        Path path = getConfigFilePath();
        // Cleared first, so no ids from an earlier load survive; a read that fails partway leaves
        // only the ids read before the error.
        GENERATED_ITEM_IDS.clear();
        try {
            // On a missing file, save() writes the list just cleared, giving {"items": []}, as
            // joinWritesAMissingConfigWithAnEmptyList expects.
            if (!Files.exists(path)) save();
            JsonObject json = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
            // A missing "items" key or an element that is not a string throws; the catch below
            // logs it and returns false.
            for (JsonElement id : json.getAsJsonArray("items")) {
                GENERATED_ITEM_IDS.add(id.getAsString());
            }
            return true;
        } catch (Exception e) {
            MelvaVex.LOGGER.error("[MelvaVex] Failed to read " + path, e);
            return false;
        }
    }

    public static List<String> getGeneratedItemIds() {
        // A read-only view of the live list, so a later load or add changes what a holder of this
        // view sees.
        return Collections.unmodifiableList(GENERATED_ITEM_IDS);
    }

    /** Adds an item id to the file once, so that the next start registers it; a file that can't be read is kept. */
    public static void addGeneratedItem(String id) {
        // Reloading first means ids added to the file since the last load, by hand or by a sync,
        // are kept when the file is rewritten.
        if (!loadGeneratedItems() || GENERATED_ITEM_IDS.contains(id)) return;
        GENERATED_ITEM_IDS.add(id);
        try {
            save();
            MelvaVex.LOGGER.info("[MelvaVex] Added " + id + " to gen_items.json; it is registered at the next start");
        } catch (IOException e) {
            MelvaVex.LOGGER.error("[MelvaVex] Failed to write " + getConfigFilePath(), e);
        }
    }

    private static void save() throws IOException {
        JsonArray items = new JsonArray();
        GENERATED_ITEM_IDS.forEach(items::add);
        JsonObject json = new JsonObject();
        json.add("items", items);
        write(json);
    }

    static void write(JsonObject json) throws IOException {
        // Creates config/melvavex if needed. Gson's pretty printing gives the two-space layout
        // that StartTest checks.
        Files.createDirectories(getConfigFilePath().getParent());
        Files.writeString(getConfigFilePath(), GSON.toJson(json), StandardCharsets.UTF_8);
    }
}
