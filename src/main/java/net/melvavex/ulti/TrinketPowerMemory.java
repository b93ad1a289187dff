/*
 * Keeps a per-player list of powers in a static map keyed by the UUID from method_5667; an entry
 * lasts until clear is called for that player.
 */
package net.melvavex.ulti;

import io.github.apace100.apoli.power.Power;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;

public class TrinketPowerMemory {
    private static final Map<UUID, List<Power>> STORED = new HashMap<>();

    public static void store(class_1657 player, List<Power> powers) {
        // Stores a copy, so later changes to the caller's list don't alter what is remembered, and
        // a second store replaces the first.
        STORED.put(player.method_5667(), new ArrayList<>(powers));
    }

    public static List<Power> get(class_1657 player) {
        // A player with nothing stored gets an empty immutable list instead of null; otherwise the
        // stored list itself is returned.
        return STORED.getOrDefault(player.method_5667(), List.of());
    }

    public static void clear(class_1657 player) {
        STORED.remove(player.method_5667());
    }
}
