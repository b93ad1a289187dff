// Stand-in for the Trinkets mod's TrinketComponent: a player's trinket slots by group and slot name. Every player
// has one group, "chest", with a "necklace" slot of two stacks.
package dev.emi.trinkets.api;

import java.util.Map;

public class TrinketComponent {

    private final Map<String, Map<String, TrinketInventory>> inventory =
            Map.of("chest", Map.of("necklace", new TrinketInventory(2)));

    public Map<String, Map<String, TrinketInventory>> getInventory() {
        return inventory;
    }
}
