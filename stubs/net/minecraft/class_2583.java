// Stand-in for Minecraft's Style (intermediary class_2583): a color and italics.
package net.minecraft;

public record class_2583(class_5251 color, boolean italic) {

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, italic);
    }
}
