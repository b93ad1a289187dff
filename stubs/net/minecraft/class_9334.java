// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334): field_49628 is CUSTOM_DATA.
package net.minecraft;

public class class_9334 {

    /**
     * Never registered, unlike Minecraft, which registers each component type.
     */
    public static final class_9331<class_9279> field_49628 = new class_9331<>() {};
}
