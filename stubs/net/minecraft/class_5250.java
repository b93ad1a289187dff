// Stand-in for Minecraft's MutableText (intermediary class_5250).
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {

    private final String text;
    private class_2583 style = new class_2583(null, false);

    class_5250(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    public class_5250 method_27692(class_124 formatting) {
        style = formatting.color == null ? new class_2583(style.color(), true)
                : style.method_27703(class_5251.method_27717(formatting.color));
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) method_27692(formatting);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }
}
