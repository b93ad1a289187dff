// Stand-in for the Trinkets mod's TrinketsApi: each player's trinket component.
package dev.emi.trinkets.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.class_1657;

public class TrinketsApi {

    private static final Map<class_1657, TrinketComponent> COMPONENTS = new WeakHashMap<>();

    public static Optional<TrinketComponent> getTrinketComponent(class_1657 entity) {
        // Never empty here, unlike Trinkets for entities without the component.
        return Optional.of(COMPONENTS.computeIfAbsent(entity, e -> new TrinketComponent()));
    }
}
