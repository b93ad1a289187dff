// Stand-in for Apoli's CooldownPowerType: its resource value is the ticks of cooldown left, 0 when ready.
package io.github.apace100.apoli.power.type;

import io.github.apace100.apoli.power.Power;

public class CooldownPowerType extends VariableIntPowerType {

    public CooldownPowerType(Power power, int cooldown) {
        super(power, 0, cooldown, 0);
    }
}
