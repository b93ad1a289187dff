/*
 * Carries one JSON string as a payload identified by melvavex:sync_gen_items, with a codec that
 * writes and reads that single string.
 */
package net.melvavex.ulti;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record SyncGenItemsPayload(String json) implements class_8710 {
    public static final class_8710.class_9154<SyncGenItemsPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("melvavex", "sync_gen_items"));

    /**
     * The writer and the reader both pass 32767 as the string limit, so anything the writer
     * accepts is also within what the reader accepts.
     */
    public static final class_9139<class_2540, SyncGenItemsPayload> CODEC =
            class_9139.method_56437(
                    (class_2540 buf, SyncGenItemsPayload payload) -> buf.method_10788(payload.json(), 32767),
                    (class_2540 buf) -> new SyncGenItemsPayload(buf.method_10800(32767))
            );

    /**
     * Returns the shared ID constant, so every instance reports the same identifier.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
