// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item with an optional tag. The tag accessors
// keep the names that ResourceItemRemember looks up through reflection.
package net.minecraft;

import java.util.Objects;

public class class_1799 {

    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);

    private final class_1792 item;
    private class_2487 nbt;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.item == b.item && Objects.equals(a.nbt, b.nbt);
    }

    public class_2487 getNbt() {
        return nbt;
    }

    public void setNbt(class_2487 nbt) {
        this.nbt = nbt;
    }
}
