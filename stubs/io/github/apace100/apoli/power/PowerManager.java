// Stand-in for Apoli's PowerManager: the powers of the datapacks, read from data/<namespace>/powers/*.json,
// each under the id <namespace>:<file name>.
package io.github.apace100.apoli.power;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

public class PowerManager {

    private static final Map<class_2960, Power> POWERS = new HashMap<>();

    public static Power get(class_2960 id) {
        return POWERS.get(id);
    }

    public static void reload(class_3300 manager) {
        POWERS.clear();
        for (Map.Entry<class_2960, class_3298> file : manager.method_14488("powers", id -> id.method_12832().endsWith(".json")).entrySet()) {
            String path = file.getKey().method_12832();
            class_2960 id = class_2960.method_60655(file.getKey().method_12836(), path.substring("powers/".length(), path.length() - ".json".length()));
            try (Reader reader = new InputStreamReader(file.getValue().method_14482(), StandardCharsets.UTF_8)) {
                POWERS.put(id, new Power(id, JsonParser.parseReader(reader).getAsJsonObject()));
            } catch (Exception e) {
                System.err.println("[Apoli] Failed to read power " + id + ": " + e);
            }
        }
    }
}
