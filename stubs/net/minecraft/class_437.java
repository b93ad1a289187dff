// Stand-in for Minecraft's Screen (intermediary class_437): the modifier keys the player holds, set by the host.
package net.minecraft;

public class class_437 {

    public static boolean shiftDown;
    public static boolean controlDown;

    public static boolean method_25442() {
        return shiftDown;
    }

    public static boolean method_25441() {
        return controlDown;
    }
}
