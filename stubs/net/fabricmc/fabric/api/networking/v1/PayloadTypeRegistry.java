// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each server-to-client payload, by id.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {

    private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry();

    private final Map<class_2960, class_9139<class_2540, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<class_2540, T> codec) {
        // A second codec for an id already registered replaces the first here, whereas Fabric's
        // registry throws.
        codecs.put(id.id(), codec);
    }

    @SuppressWarnings("unchecked")
    public class_9139<class_2540, class_8710> get(class_2960 id) {
        return (class_9139<class_2540, class_8710>) codecs.get(id);
    }
}
