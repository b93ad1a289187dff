/*
 * Registers one creative tab whose contents are rebuilt from GeneratedItemConfig each time its
 * entries callback runs. The callback reloads the config, then for each configured id string
 * parses it, looks it up in the item registry and adds the item only if it is registered; unknown
 * or malformed ids are logged and skipped. Because the lookup happens when the callback runs, the
 * generated items must already be registered by then, as ModItems.registerModItems does.
 */
package net.melvavex.item;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.melvavex.MelvaVex;
import net.melvavex.config.GeneratedItemConfig;

public class ModItemGroups {

    /**
     * Registry key for the tab, namespaced "melvavex" with path "display".
     */
    public static final class_5321<class_1761> MELVAVEX_TAB =
            class_5321.method_29179(class_7924.field_44688,
                class_2960.method_60655("melvavex","display"));

    /**
     * Must run once during initialization; the entries lambda passed here is stored and only runs
     * later.
     */
    public static void registerItemGroups() {

        MelvaVex.LOGGER.info("Registering Creative Tabs for melvavex");

        class_2378.method_39197(
                class_7923.field_44687,
                MELVAVEX_TAB,
            class_1761.method_47307(class_1761.class_7915.field_41049, 0)
                    .method_47321(class_2561.method_43471("itemGroup.melvavex.display"))
                    .method_47320(() -> new class_1799(ModItems.DISPLAY))
                    .method_47317((displayContext, entries) -> {
                        // Make sure we have the latest config contents
                        GeneratedItemConfig.loadGeneratedItems();

                        // Only add items that were actually generated from the GeneratedItemConfig
                        for (String idStr : GeneratedItemConfig.getGeneratedItemIds()) {
                            // Each id gets its own try, so one bad entry skips only itself instead
                            // of leaving the tab half filled.
                            try {
                                // method_60654 parses the whole "namespace:path" string and can
                                // throw on malformed input, which the catch below logs.
                                class_2960 id = class_2960.method_60654(idStr);
                                // The config was just reloaded, so it can list ids that were never
                                // registered at startup; those are logged instead of added.
                                if (class_7923.field_41178.method_10250(id)) {
                                    entries.method_45421(class_7923.field_41178.method_10223(id));
                                } else {
                                    MelvaVex.LOGGER.error(
                                            "[MelvaVex] Creative tab skip missing item: " + idStr);
                                }
                            } catch (Exception e) {
                                MelvaVex.LOGGER.error(
                                        "[MelvaVex] Invalid item ID in config: " + idStr, e);
                            }
                        }
                    })
                    .method_47324()
        );
    }
}
