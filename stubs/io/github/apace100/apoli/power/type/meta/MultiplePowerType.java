// Stand-in for Apoli's MultiplePowerType, a power made of sub-powers, which its holder holds with it.
package io.github.apace100.apoli.power.type.meta;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.type.PowerType;

import java.util.List;

public class MultiplePowerType extends PowerType {

    private final List<Power> subPowers;

    public MultiplePowerType(Power power, List<Power> subPowers) {
        super(power);
        this.subPowers = subPowers;
    }

    public List<Power> getSubPowers() {
        return subPowers;
    }
}
