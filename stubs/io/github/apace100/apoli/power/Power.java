// Stand-in for Apoli's Power: a power read from a datapack, which makes one PowerType instance for each holder.
// Only apoli:resource (min, max, start_value) and apoli:cooldown (cooldown) hold a value; other types hold none.
package io.github.apace100.apoli.power;

import com.google.gson.JsonObject;

import io.github.apace100.apoli.power.type.CooldownPowerType;
import io.github.apace100.apoli.power.type.PowerType;
import io.github.apace100.apoli.power.type.VariableIntPowerType;

import net.minecraft.class_2960;

public class Power {

    private final class_2960 id;
    private final JsonObject data;

    public Power(class_2960 id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    public class_2960 getId() {
        return id;
    }

    public PowerType getPowerType() {
        return switch (data.has("type") ? data.get("type").getAsString() : "") {
            case "apoli:resource" -> new VariableIntPowerType(this, data.get("min").getAsInt(), data.get("max").getAsInt(),
                    data.get(data.has("start_value") ? "start_value" : "min").getAsInt());
            case "apoli:cooldown" -> new CooldownPowerType(this, data.get("cooldown").getAsInt());
            default -> new PowerType(this);
        };
    }
}
