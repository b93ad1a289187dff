// Stand-in for Apoli's PowerUtil: a holder's instance of a power, and the value of a resource power.
package io.github.apace100.apoli.util;

import com.mojang.serialization.DataResult;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.type.PowerType;
import io.github.apace100.apoli.power.type.VariableIntPowerType;

import java.util.Optional;

import net.minecraft.class_1657;

public final class PowerUtil {

    public static Optional<PowerType> getOptionalPowerType(Power power, class_1657 entity) {
        return Optional.ofNullable(PowerHolderComponent.getNullable(entity)).map(c -> c.getPowerType(power));
    }

    public static DataResult<PowerType> validateResource(PowerType type) {
        return type instanceof VariableIntPowerType
                ? DataResult.success(type)
                : DataResult.error("Power " + type.getPower().getId() + " is not a resource");
    }

    public static int getResourceValue(PowerType type) {
        return type instanceof VariableIntPowerType resource ? resource.getValue() : 0;
    }

    public static void setResourceValue(PowerType type, int value) {
        if (type instanceof VariableIntPowerType resource) resource.setValue(value);
    }
}
