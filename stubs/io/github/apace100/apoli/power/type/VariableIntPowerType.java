// Stand-in for Apoli's VariableIntPowerType: a resource value kept between a minimum and a maximum.
package io.github.apace100.apoli.power.type;

import io.github.apace100.apoli.power.Power;

public class VariableIntPowerType extends PowerType {

    private final int min;
    private final int max;
    private int value;

    public VariableIntPowerType(Power power, int min, int max, int startValue) {
        super(power);
        this.min = min;
        this.max = max;
        setValue(startValue);
    }

    public int getValue() {
        return value;
    }

    public int setValue(int newValue) {
        return value = Math.max(min, Math.min(max, newValue));
    }
}
