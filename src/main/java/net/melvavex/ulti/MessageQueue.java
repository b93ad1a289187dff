/*
 * Static buffer of chat messages that only collects, sends and clears while MelvaVex debug mode is
 * on. Sending does not empty the buffer, so callers must call clear afterwards or the same
 * messages go out again.
 */
package net.melvavex.ulti;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.melvavex.MelvaVex;

public class MessageQueue {
    /**
     * Shared, unsynchronized list with no size limit.
     */
    private static final List<class_5250> pendingMessages = new ArrayList<>();

    public static void addMessage(class_5250 message) {
        if (MelvaVex.getDebugMode()) {
            pendingMessages.add(message);
        }
    }

    /**
     * Leaves the list intact; without clear the same messages are sent again on the next call.
     */
    public static void sendMessagesToPlayer(class_3222 player) {
        if (MelvaVex.getDebugMode()) {
            for (class_5250 message : pendingMessages) {
                player.method_43496(message);
            }
        }
    }

    /**
     * Debug mode is checked again here, so turning it off after adding leaves queued messages in
     * place.
     */
    public static void clear() {
        if (MelvaVex.getDebugMode()) {
            pendingMessages.clear();
        }
    }
}
