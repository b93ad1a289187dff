// Stand-in for Minecraft's Registry (intermediary class_2378): entries by id, with a default for unknown ids.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_2378<T> {

    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final Supplier<T> defaultEntry;

    public class_2378(Supplier<T> defaultEntry) {
        this.defaultEntry = defaultEntry;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // Entries can be added at any time here, whereas the game's registries refuse new entries
        // once they are frozen after loading.
        if (registry.entries.putIfAbsent(id, entry) != null) throw new IllegalStateException("Duplicate registration: " + id);
        return entry;
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return method_10230(registry, key.method_29177(), entry);
    }

    public boolean method_10250(class_2960 id) {
        return entries.containsKey(id);
    }

    public T method_10223(class_2960 id) {
        T entry = entries.get(id);
        return entry != null ? entry : defaultEntry.get();
    }

    public class_2960 method_10221(T entry) {
        for (Map.Entry<class_2960, T> e : entries.entrySet()) {
            if (e.getValue() == entry) return e.getKey();
        }
        return null;
    }
}
