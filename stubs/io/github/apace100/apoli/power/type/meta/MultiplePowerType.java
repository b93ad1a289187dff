// Stand-in for Apoli's MultiplePowerType, a power made of sub-powers. The power files the stand-in reads make none.
package io.github.apace100.apoli.power.type.meta;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.type.PowerType;

public class MultiplePowerType extends PowerType {

    public MultiplePowerType(Power power) {
        super(power);
    }
}
