// Stand-in for Fabric API's ServerPlayNetworking: encodes a payload with its registered codec into a packet,
// which the one-process host delivers to the client side.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {

    public static void send(class_3222 player, class_8710 payload) {
        class_2540 buf = new class_2540();
        buf.method_10788(payload.method_56479().id().toString(), 32767);
        PayloadTypeRegistry.playS2C().get(payload.method_56479().id()).encode(buf, payload);
        ClientPlayNetworking.receive(buf);
    }
}
