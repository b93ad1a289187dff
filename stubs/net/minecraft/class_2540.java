// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): strings written as a length and UTF-8 bytes,
// read back in the same order.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {

    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readerIndex;

    public class_2540 method_10788(String value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The byte count is written as a fixed four-byte int here, whereas the game's buffer
        // writes it as a VarInt.
        written.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
        written.writeBytes(bytes);
        return this;
    }

    public String method_10800(int maxLength) {
        ByteBuffer buffer = ByteBuffer.wrap(written.toByteArray(), readerIndex, written.size() - readerIndex);
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        readerIndex = buffer.position();
        String value = new String(bytes, StandardCharsets.UTF_8);
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        return value;
    }
}
