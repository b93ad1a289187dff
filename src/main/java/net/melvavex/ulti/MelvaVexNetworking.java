/*
 * Sends the server's gen_items.json to each joining player and hands it to ConfigSyncManager on
 * the client. registerNetworking registers the server-to-client payload type before installing the
 * handlers, so the payload can be sent and received. On join, the server thread reads and parses
 * the file and sends its JSON text; the client parses it back and defers
 * ConfigSyncManager.onPlayerJoinServer through the client instance.
 */
package net.melvavex.ulti;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.melvavex.config.ConfigSyncManager;
import net.melvavex.config.GeneratedItemConfig;

public class MelvaVexNetworking {

    public static void registerNetworking() {

        // Registers the payload type; sending or receiving it without this registration fails.
        PayloadTypeRegistry.playS2C().register(SyncGenItemsPayload.ID, SyncGenItemsPayload.CODEC);

        registerServerHandlers();
        registerClientHandlers();
    }

    private static void registerServerHandlers() {

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Captured outside the scheduled task, so the task uses this player object.
            class_3222 player = handler.field_14140;
            // Runs the file read and send as a task on the server.
            server.execute(() -> {
                try {
                    // Ensure gen_items.json exists
                    Path configPath = GeneratedItemConfig.getConfigFilePath();
                    // loadGeneratedItems is called only when the file is absent; if it is still
                    // missing afterwards the read below throws into the catch.
                    if (!Files.exists(configPath)) {
                        GeneratedItemConfig.loadGeneratedItems();
                    }

                    JsonObject json;
                    try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
                        // Throws if the top-level JSON value is not an object; the catch then logs
                        // and nothing is sent.
                        json = JsonParser.parseReader(reader).getAsJsonObject();
                    }

                    // Sends the re-serialized compact JSON, not the file's original bytes or
                    // formatting.
                    ServerPlayNetworking.send(player, new SyncGenItemsPayload(json.toString()));

                    System.out.println("[MelvaVex] Sent gen_items.json to " + player.method_5477().getString());

                } catch (Exception e) {
                    // Failures only log; the player stays connected and their client receives no
                    // sync.
                    System.err.println("[MelvaVex] Failed to send gen_items.json to client:");
                    e.printStackTrace();
                }
            });
        });
    }



    @Environment(EnvType.CLIENT)
    private static void registerClientHandlers() {

        ClientPlayNetworking.registerGlobalReceiver(SyncGenItemsPayload.ID, (payload, context) -> {
            // Parsing happens in the receiver callback; malformed text throws here, before
            // anything is scheduled.
            JsonObject json = JsonParser.parseString(payload.json()).getAsJsonObject();

            // The sync itself is deferred through method_18858 of the client instance rather than
            // called from the receiver directly.
            class_310.method_1551().method_18858(() -> ConfigSyncManager.onPlayerJoinServer(json));
        });
    }
}
