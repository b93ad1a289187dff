// Stand-in for Apoli's PowerType: one holder's instance of a power.
package io.github.apace100.apoli.power.type;

import io.github.apace100.apoli.power.Power;

public class PowerType {

    private final Power power;

    public PowerType(Power power) {
        this.power = power;
    }

    public Power getPower() {
        return power;
    }
}
