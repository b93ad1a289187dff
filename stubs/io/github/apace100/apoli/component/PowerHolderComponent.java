// Stand-in for Apoli's PowerHolderComponent: the powers each player holds, each from one or more sources,
// with that player's instance of each.
package io.github.apace100.apoli.component;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.type.PowerType;
import io.github.apace100.apoli.power.type.meta.MultiplePowerType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.class_1657;
import net.minecraft.class_2960;

public class PowerHolderComponent {

    private static final Map<class_1657, PowerHolderComponent> COMPONENTS = new WeakHashMap<>();

    private final Map<Power, Set<class_2960>> sources = new LinkedHashMap<>();
    private final Map<Power, PowerType> powerTypes = new LinkedHashMap<>();

    public static PowerHolderComponent getNullable(class_1657 entity) {
        return entity == null ? null : COMPONENTS.computeIfAbsent(entity, e -> new PowerHolderComponent());
    }

    // One process: there is no client copy of the powers to bring up to date
    public static void syncPower(class_1657 entity, Power power) {
    }

    public boolean addPower(Power power, class_2960 source) {
        if (!sources.computeIfAbsent(power, p -> new HashSet<>()).add(source)) return false;
        if (powerTypes.computeIfAbsent(power, Power::getPowerType) instanceof MultiplePowerType multi) {
            multi.getSubPowers().forEach(sub -> addPower(sub, source));
        }
        return true;
    }

    public boolean removePower(Power power, class_2960 source) {
        Set<class_2960> from = sources.get(power);
        if (from == null || !from.remove(source)) return false;
        if (powerTypes.get(power) instanceof MultiplePowerType multi) {
            multi.getSubPowers().forEach(sub -> removePower(sub, source));
        }
        if (from.isEmpty()) {
            sources.remove(power);
            powerTypes.remove(power);
        }
        return true;
    }

    /**
     * includeSubPowers is ignored in this stub, so sub-powers are always listed, unlike Apoli,
     * where false leaves them out.
     */
    public List<Power> getPowers(boolean includeSubPowers) {
        return new ArrayList<>(powerTypes.keySet());
    }

    public PowerType getPowerType(Power power) {
        return powerTypes.get(power);
    }
}
