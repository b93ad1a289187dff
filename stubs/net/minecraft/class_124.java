// Stand-in for Minecraft's Formatting (intermediary class_124): the colors and the italic modifier the mod uses.
package net.minecraft;

public enum class_124 {
    field_1054(0xFFFF55), // YELLOW
    field_1056(null),     // ITALIC
    field_1075(0x55FFFF), // AQUA
    field_1080(0xAAAAAA); // GRAY

    final Integer color;

    class_124(Integer color) {
        this.color = color;
    }
}
