// Stand-in for Apoli's Power: a power read from a datapack, which makes one PowerType instance for each holder.
// Only apoli:resource (min, max, start_value) and apoli:cooldown (cooldown) hold a value; other types hold none.
// apoli:multiple holds each object field <key> as the sub-power <namespace>:<path>_<key>.
package io.github.apace100.apoli.power;

import com.google.gson.JsonObject;

import io.github.apace100.apoli.power.type.CooldownPowerType;
import io.github.apace100.apoli.power.type.PowerType;
import io.github.apace100.apoli.power.type.VariableIntPowerType;
import io.github.apace100.apoli.power.type.meta.MultiplePowerType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

public class Power {

    private final class_2960 id;
    private final JsonObject data;
    private final List<Power> subPowers = new ArrayList<>();

    public Power(class_2960 id, JsonObject data) {
        this.id = id;
        this.data = data;
        if (data.has("type") && data.get("type").getAsString().equals("apoli:multiple")) {
            data.entrySet().stream().filter(field -> field.getValue().isJsonObject()).forEach(field -> subPowers.add(new Power(
                    class_2960.method_60655(id.method_12836(), id.method_12832() + "_" + field.getKey()), field.getValue().getAsJsonObject())));
        }
    }

    public class_2960 getId() {
        return id;
    }

    public PowerType getPowerType() {
        return switch (data.has("type") ? data.get("type").getAsString() : "") {
            case "apoli:resource" -> new VariableIntPowerType(this, data.get("min").getAsInt(), data.get("max").getAsInt(),
                    data.get(data.has("start_value") ? "start_value" : "min").getAsInt());
            case "apoli:cooldown" -> new CooldownPowerType(this, data.get("cooldown").getAsInt());
            case "apoli:multiple" -> new MultiplePowerType(this, subPowers);
            default -> new PowerType(this);
        };
    }
}
