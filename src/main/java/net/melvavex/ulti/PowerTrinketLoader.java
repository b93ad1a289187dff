/*
 * Reads each .json resource under melvavex/trinket_items from the server's resource manager, keeps
 * the objects whose type is melvavex:power_trinket, and turns every other member of such an object
 * into a trinket entry holding an item, a list of powers and optional tooltip strings.
 * loadAndRegisterPowerTrinkets rebuilds the shared static map from scratch on each call and
 * reports progress and problems through MessageQueue. getTrinketEntries exposes that map
 * read-only. A trinket whose item lookup matches class_1802.field_8162 is still kept, as an
 * UnregisteredTrinketEntry that carries the raw id and a null item.
 */
package net.melvavex.ulti;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerManager;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class PowerTrinketLoader {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Shared between the loader and every caller of getTrinketEntries. It is emptied at the start
     * of each load and refilled as files are read.
     */
    private static final Map<class_2960, TrinketEntry> TRINKET_ENTRIES = new HashMap<>();
    /**
     * Ids of files whose reading or parsing threw. Like the entry map, it is cleared at the start
     * of each load.
     */
    private static final List<String> FAILED_RESOURCES = new ArrayList<>();

    public static void loadAndRegisterPowerTrinkets(MinecraftServer server) {

        // Clearing the collections and MessageQueue first means each call reflects only the
        // current resources, with nothing merged from an earlier load.
        FAILED_RESOURCES.clear();
        TRINKET_ENTRIES.clear();
        MessageQueue.clear();

        MessageQueue.addMessage(class_2561.method_43470("§b[MelvaVex] Loading Power Trinkets..."));

        try {

            class_3300 manager = server.method_34864();

            // Only paths ending in .json pass the filter, so any other file in the folder is
            // ignored.
            Map<class_2960, class_3298> resources =
                    manager.method_14488("melvavex/trinket_items", path -> path.method_12832().endsWith(".json"));

            // This early return comes after the map was emptied, so callers then see no trinkets
            // at all.
            if (resources.isEmpty()) {
                MessageQueue.addMessage(class_2561.method_43470("§e[MelvaVex] No trinket files found!"));
                return;
            }

            for (var entry : resources.entrySet()) {

                class_2960 fileId = entry.getKey();

                // Try-with-resources closes each file's stream. Any exception inside, such as a
                // member that isn't an object, abandons the rest of that file, but entries already
                // put from it stay in the map.
                try (var reader = new InputStreamReader(entry.getValue().method_14482())) {

                    // A file may hold either one object or an array of objects; parseRoot turns
                    // both into a list.
                    for (JsonObject root : parseRoot(JsonParser.parseReader(reader))) {

                        // Objects with no type, or with a different type value, are skipped
                        // without a message.
                        if (!root.has("type") ||
                                !root.get("type").getAsString().equals("melvavex:power_trinket")) {
                            continue;
                        }

                        for (Map.Entry<String, JsonElement> trinket : root.entrySet()) {

                            String key = trinket.getKey();
                            // Every member other than type is a trinket definition, and its member
                            // name later becomes part of its map key.
                            if (key.equals("type")) continue;

                            JsonObject trinketObj = trinket.getValue().getAsJsonObject();

                            // A trinket with no item is reported and skipped, while the other
                            // trinkets in the same object still load.
                            if (!trinketObj.has("item")) {
                                MessageQueue.addMessage(
                                        class_2561.method_43470("§cMissing 'item' for trinket: " + key));
                                continue;
                            }

                            class_2960 itemId =
                                    class_2960.method_60654(trinketObj.get("item").getAsString());

                            class_1792 item = class_7923.field_41178.method_10223(itemId);
                            // The lookup result is compared by identity with
                            // class_1802.field_8162. A match makes validItem false, and the
                            // trinket is then stored as an UnregisteredTrinketEntry below instead
                            // of being dropped.
                            boolean validItem = item != class_1802.field_8162;

                            List<Power> powers = new ArrayList<>();
                            if (trinketObj.has("powers")) {
                                // Each id is looked up with PowerManager.get, and unknown ids are
                                // reported and left out. The list can therefore be shorter than
                                // the JSON array, and it is empty when powers is absent.
                                for (JsonElement el : trinketObj.getAsJsonArray("powers")) {

                                    class_2960 pid =
                                            class_2960.method_60654(el.getAsString());

                                    Power p = PowerManager.get(pid);

                                    if (p != null) {
                                        powers.add(p);
                                    } else {
                                        MessageQueue.addMessage(
                                                class_2561.method_43470("§cUnknown power: " + pid));
                                    }
                                }
                            }

                            // Boolean.valueOf(String) gives true only for "true" in any letter
                            // case. A JSON true (read back as the string "true") or "TRUE" enables
                            // it, while "yes", "1" or a missing key (null) give false.
                            Boolean remember =
                                    Boolean.valueOf(getOrNull(trinketObj, "remember_resources"));

                            String tooltip = getOrNull(trinketObj, "tooltip");
                            String tooltipColor = getOrNull(trinketObj, "tooltip_color");

                            String shiftTooltip = getOrNull(trinketObj, "shift_tooltip");
                            String shiftTooltipColor = getOrNull(trinketObj, "shift_tooltip_color");

                            // The misspelled "crtl_" keys are accepted as a fallback
                            String ctrlTooltip = getOrNull(trinketObj, "ctrl_tooltip");
                            if (ctrlTooltip == null) ctrlTooltip = getOrNull(trinketObj, "crtl_tooltip");

                            String ctrlTooltipColor = getOrNull(trinketObj, "ctrl_tooltip_color");
                            if (ctrlTooltipColor == null) ctrlTooltipColor = getOrNull(trinketObj, "crtl_tooltip_color");

                            // The key is built from the file id's method_12836() and the member
                            // name. Two trinkets that share both collide, and the later put
                            // replaces the earlier one, even across files.
                            class_2960 trinketKey =
                                    class_2960.method_60655(fileId.method_12836(), key);

                            // Both branches store under the same key, so for an entry from the
                            // else branch getItem() returns null.
                            if (validItem) {
                                TRINKET_ENTRIES.put(trinketKey,
                                        new TrinketEntry(item, powers,
                                                tooltip, tooltipColor,
                                                shiftTooltip, shiftTooltipColor,
                                                ctrlTooltip, ctrlTooltipColor,
                                                remember));
                            } else {
                                TRINKET_ENTRIES.put(trinketKey,
                                        new UnregisteredTrinketEntry(itemId, powers,
                                                tooltip, tooltipColor,
                                                shiftTooltip, shiftTooltipColor,
                                                ctrlTooltip, ctrlTooltipColor,
                                                remember));
                            }
                        }
                    }

                } catch (Exception e) {
                    // The file id is recorded here and the loop moves on to the next file.
                    FAILED_RESOURCES.add(fileId.toString());
                    MessageQueue.addMessage(
                            class_2561.method_43470("§cFailed loading: " + fileId));
                }
            }

        } catch (Exception e) {
            // This is reached only for failures outside the per-file handler, such as the resource
            // lookup itself. Entries gathered before the failure stay in the map.
            MessageQueue.addMessage(
                    class_2561.method_43470("§4Fatal error loading trinkets (see logs)"));
            e.printStackTrace();
        }
    }

    /**
     * Turns a parsed file into a list of objects. A lone object becomes a one-item list, an array
     * keeps only its object elements, and any other value gives an empty list, so that file adds
     * nothing and is not counted as failed.
     */
    private static List<JsonObject> parseRoot(JsonElement el) {

        List<JsonObject> list = new ArrayList<>();

        if (el.isJsonObject()) {
            list.add(el.getAsJsonObject());
        } else if (el.isJsonArray()) {
            for (JsonElement e : el.getAsJsonArray()) {
                if (e.isJsonObject()) list.add(e.getAsJsonObject());
            }
        }

        return list;
    }

    /**
     * Returns null only when the key is absent. A present value Gson can't read as a string, such
     * as an object or a JSON null, throws and fails the whole file.
     */
    private static String getOrNull(JsonObject obj, String key) {
        return obj.has(key) ? obj.get(key).getAsString() : null;
    }

    /**
     * Returns a read-only view of the live map, so a held reference shows the next load's
     * contents, and writes through it throw UnsupportedOperationException.
     */
    public static Map<class_2960, TrinketEntry> getTrinketEntries() {
        return Collections.unmodifiableMap(TRINKET_ENTRIES);
    }

    /**
     * Holds one trinket's definition in final fields. The tooltip and colour fields are null when
     * their keys were absent from the JSON.
     */
    public static class TrinketEntry {
        protected final class_1792 item;
        protected final List<Power> powers;

        protected final String tooltip;
        protected final String tooltipColor;

        protected final String shiftTooltip;
        protected final String shiftTooltipColor;

        protected final String ctrlTooltip;
        protected final String ctrlTooltipColor;

        protected final boolean rememberResources;

        public TrinketEntry(
                class_1792 item,
                List<Power> powers,
                String tooltip,
                String tooltipColor,
                String shiftTooltip,
                String shiftTooltipColor,
                String ctrlTooltip,
                String ctrlTooltipColor,
                Boolean rememberResources
        ) {
            this.item = item;
            this.powers = powers;

            this.tooltip = tooltip;
            this.tooltipColor = tooltipColor;

            this.shiftTooltip = shiftTooltip;
            this.shiftTooltipColor = shiftTooltipColor;

            this.ctrlTooltip = ctrlTooltip;
            this.ctrlTooltipColor = ctrlTooltipColor;

            // A null argument counts as false, so the field is always a plain boolean.
            this.rememberResources = rememberResources != null && rememberResources;
        }

        public class_1792 getItem() { return item; }
        public List<Power> getPowers() { return powers; }

        public String getTooltip() { return tooltip; }
        public String getTooltipColor() { return tooltipColor; }

        public String getShiftTooltip() { return shiftTooltip; }
        public String getShiftTooltipColor() { return shiftTooltipColor; }

        public String getCtrlTooltip() { return ctrlTooltip; }
        public String getCtrlTooltipColor() { return ctrlTooltipColor; }

        public boolean shouldRememberResources() { return rememberResources; }
    }

    /**
     * Represents a trinket whose item did not resolve: the inherited item is null, and the id is
     * kept so it can be reported.
     */
    public static class UnregisteredTrinketEntry extends TrinketEntry {

        private final class_2960 missingItemId;

        public UnregisteredTrinketEntry(
                class_2960 missingItemId,
                List<Power> powers,
                String tooltip,
                String tooltipColor,
                String shiftTooltip,
                String shiftTooltipColor,
                String ctrlTooltip,
                String ctrlTooltipColor,
                Boolean rememberResources
        ) {
            super(null, powers,
                    tooltip, tooltipColor,
                    shiftTooltip, shiftTooltipColor,
                    ctrlTooltip, ctrlTooltipColor,
                    rememberResources);

            this.missingItemId = missingItemId;
        }

        public class_2960 getMissingItemId() {
            return missingItemId;
        }
    }
}
