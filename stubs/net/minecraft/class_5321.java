// Stand-in for Minecraft's RegistryKey (intermediary class_5321): the id of a registry and of an entry in it.
package net.minecraft;

public record class_5321<T>(class_2960 method_41185, class_2960 method_29177) {

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_5321<>(registry.method_29177(), id);
    }
}
