package net.melvavex.ulti;

import dev.emi.trinkets.api.TrinketComponent;
import dev.emi.trinkets.api.TrinketInventory;
import dev.emi.trinkets.api.TrinketsApi;

import io.github.apace100.apoli.power.Power;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Finds equipped trinkets whose item matches a PowerTrinketLoader entry. Keeps each player's last
 * result so removals can be detected.
 */
public class PlayerPowerTrinkets {

    /**
     * Represents a trinket equipped by a player.
     * Includes the item stack, attached powers, and slot info.
     */
    public static final class EquippedPowerTrinket {
        public final class_1799 stack;            // ItemStack of the trinket
        public final List<Power> powers;          // Powers of the matching trinket entry
        public final String group;                // Trinket slot group
        public final String slot;                 // Trinket slot name
        public final int index;                   // Index within that slot's inventory

        /**
         * The stack and the powers list are stored by reference, not copied.
         */
        public EquippedPowerTrinket(class_1799 stack, List<Power> powers, String group, String slot, int index) {
            this.stack = stack;
            this.powers = powers;
            this.group = group;
            this.slot = slot;
            this.index = index;
        }

        /**
         * Registry ID of the stack's item, for log output.
         */
        public String debugName() {
            return class_7923.field_41178.method_10221(stack.method_7909()).toString();
        }
    }

    // --- Tracks previously equipped power trinkets ---
    private static final Map<UUID, List<EquippedPowerTrinket>> PLAYER_STATE = new ConcurrentHashMap<>();

    /**
     * Fetch all trinkets that:
     *  - exist in the TrinketComponent
     *  - match the item of an entry from PowerTrinketLoader.getTrinketEntries()
     * Includes metadata: group, slot, and index.
     */
    public static List<EquippedPowerTrinket> getAllEquippedPowerTrinkets(class_1657 player) {
        List<EquippedPowerTrinket> result = new ArrayList<>();
        // Early returns give an empty list, never null. They leave the player's saved state
        // unchanged.
        if (player == null) return result;

        Map<class_2960, PowerTrinketLoader.TrinketEntry> entries;
        try {
            entries = PowerTrinketLoader.getTrinketEntries();
        } catch (Exception e) {
            return result;
        }

        TrinketComponent comp = TrinketsApi.getTrinketComponent(player).orElse(null);
        if (comp == null) return result;

        // Iterate over all groups and slots
        for (Map.Entry<String, Map<String, TrinketInventory>> groupEntry : comp.getInventory().entrySet()) {
            String group = groupEntry.getKey();
            Map<String, TrinketInventory> groupInv = groupEntry.getValue();

            for (Map.Entry<String, TrinketInventory> slotEntry : groupInv.entrySet()) {
                String slotName = slotEntry.getKey();
                TrinketInventory inv = slotEntry.getValue();

                for (int i = 0; i < inv.method_5439(); i++) {
                    class_1799 stack = inv.method_5438(i);
                    // Empty slots are skipped; index stays the position within the slot inventory,
                    // not a count of trinkets found.
                    if (stack.method_7960()) continue;

                    // A stack whose item matches several entries is added once per entry, each
                    // time with that entry's powers.
                    for (PowerTrinketLoader.TrinketEntry entry : entries.values()) {
                        try {
                            if (entry.getItem() != stack.method_7909()) continue;

                            // Include the slot info (group, slot, index)
                            result.add(new EquippedPowerTrinket(stack, entry.getPowers(), group, slotName, i));
                        } catch (Exception ignored) {}
                    }
                }
            }
        }

        // Save state for future unequip comparison
        PLAYER_STATE.put(player.method_5667(), result);
        return result;
    }

    /**
     * Returns all power trinkets that have been unequipped
     * since the last call, including slot info.
     */
    public static List<EquippedPowerTrinket> getUnequippedPowerTrinkets(class_1657 player) {
        if (player == null) return List.of();

        UUID id = player.method_5667();
        // previous must be read before the next call, which overwrites the saved state with the
        // current list.
        List<EquippedPowerTrinket> previous = PLAYER_STATE.getOrDefault(id, List.of());
        List<EquippedPowerTrinket> current = getAllEquippedPowerTrinkets(player);

        List<EquippedPowerTrinket> removed = new ArrayList<>();
        for (EquippedPowerTrinket old : previous) {
            boolean stillThere = false;
            for (EquippedPowerTrinket now : current) {
                // Ensure we only compare trinkets in the same slot
                if (areSameSlot(old, now) && areSameItem(old.stack, now.stack)) {
                    stillThere = true;
                    break;
                }
            }
            // A trinket matches only at the same group, slot and index, so moving it to another
            // slot reports it as removed from the old one.
            if (!stillThere) removed.add(old);
        }

        return removed;
    }

    private static boolean areSameSlot(EquippedPowerTrinket a, EquippedPowerTrinket b) {
        if (!a.group.equals(b.group)) return false;
        if (!a.slot.equals(b.slot)) return false;
        return a.index == b.index;
    }

    private static boolean areSameItem(class_1799 a, class_1799 b) {
        try {
            // If this comparison throws, only the items are compared.
            return class_1799.method_31577(a, b);
        } catch (Throwable t) {
            return a.method_7909() == b.method_7909();
        }
    }
}
