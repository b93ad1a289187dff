// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): a named player with an offline UUID, who prints
// and keeps each chat message sent to them.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 {

    private final String name;
    public final List<class_2561> receivedMessages = new ArrayList<>();

    public class_1657(String name) {
        this.name = name;
    }

    public UUID method_5667() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_43496(class_2561 message) {
        receivedMessages.add(message);
        System.out.println("[chat to " + name + "] " + message.getString());
    }
}
