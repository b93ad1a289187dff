/*
 * Registers the mod's items and feeds them to two existing item groups. DISPLAY is registered as
 * soon as the class is first loaded. registerModItems then hooks the two groups, reloads
 * GeneratedItemConfig and registers one PowerTrinket under each configured id, recording it in
 * REGISTERED_ITEMS. The group listeners read that map only when their event fires, so they see the
 * items added after they were hooked.
 */
package net.melvavex.item;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.melvavex.MelvaVex;
import net.melvavex.config.GeneratedItemConfig;

public class ModItems {

    /**
     * Keyed by the raw id string from the config; both group listeners add every value.
     */
    private static final Map<String, class_1792> REGISTERED_ITEMS = new HashMap<>();

    /**
     * Static field, so it is registered before any code in registerModItems runs.
     */
    public static final class_1792 DISPLAY = registerItem("display", new class_1792(new class_1792.class_1793()));

    /**
     * Always uses the "melvavex" namespace; name supplies only the path.
     */
    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("melvavex", name), item);
    }

    /**
     * Adds every generated item, in HashMap iteration order.
     */
    private static void addToIngredients(FabricItemGroupEntries entries) {
        REGISTERED_ITEMS.values().forEach(entries::method_45421);
    }

    /**
     * Same contents as addToIngredients, so each generated item appears in both groups.
     */
    private static void addToCombat(FabricItemGroupEntries entries) {
        REGISTERED_ITEMS.values().forEach(entries::method_45421);
    }

    public static void registerModItems() {
        MelvaVex.LOGGER.info("Registering Mod Items for melvavex");

        // Listeners run when the group's entries are built, not now, so the map filled below is
        // already populated.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(ModItems::addToIngredients);
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(ModItems::addToCombat);

        GeneratedItemConfig.loadGeneratedItems();
        for (String id : GeneratedItemConfig.getGeneratedItemIds()) {
            // The id is parsed as a full "namespace:path" string, and the exception from a
            // malformed id is not caught here.
            REGISTERED_ITEMS.put(id, class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(id), new PowerTrinket(new class_1792.class_1793())));
        }

        // Counts only the map, so DISPLAY is not included.
        MelvaVex.LOGGER.info("Registered " + REGISTERED_ITEMS.size() + " total items");
    }
}
