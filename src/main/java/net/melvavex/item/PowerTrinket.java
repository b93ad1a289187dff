/*
 * Item whose tooltip is assembled from three string lists: lines always shown, lines shown while
 * Shift is held and lines shown while Ctrl is held, each with its own optional hex color. Setters
 * replace or append lines and parse colors; method_7851 appends the lines, or a hint such as
 * "[Hold Shift]" when the key is up. Colors that are unset or fail to parse fall back to gray.
 */
package net.melvavex.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_5251;

import org.jetbrains.annotations.Nullable;

public class PowerTrinket extends class_1792 {

    /**
     * Normal lines are always appended; the shift and ctrl lists also decide whether a hint line
     * appears at all.
     */
    private final List<String> normalTooltip = new ArrayList<>();
    private final List<String> shiftTooltip = new ArrayList<>();
    private final List<String> ctrlTooltip = new ArrayList<>();

    /**
     * Null means "use gray"; it is also what parseHex returns for bad input.
     */
    @Nullable
    private Integer normalColor = null;
    @Nullable
    private Integer shiftColor = null;
    @Nullable
    private Integer ctrlColor = null;

    public PowerTrinket(class_1792.class_1793 settings) {
        super(settings);
    }

    // --- Color setters ---
    public void setNormalColor(String hex) { this.normalColor = parseHex(hex); }
    /**
     * Like the other color setters, a null or invalid value clears any earlier color back to gray.
     */
    public void setShiftColor(String hex) { this.shiftColor = parseHex(hex); }
    public void setCtrlColor(String hex) { this.ctrlColor = parseHex(hex); }

    // --- Tooltip lists ---
    public void setNormalTooltip(List<String> lines) { normalTooltip.clear(); normalTooltip.addAll(lines); }
    /**
     * Appends after any lines already set, keeping insertion order.
     */
    public void addNormalTooltip(String text) { normalTooltip.add(text); }

    public void setShiftTooltip(List<String> lines) { shiftTooltip.clear(); shiftTooltip.addAll(lines); }
    public void addShiftTooltip(String text) { shiftTooltip.add(text); }

    public void setCtrlTooltip(List<String> lines) { ctrlTooltip.clear(); ctrlTooltip.addAll(lines); }
    public void addCtrlTooltip(String text) { ctrlTooltip.add(text); }

    // --- Optional removal methods ---
    public void removeNormalTooltip() { normalTooltip.clear(); }
    public void removeShiftTooltip() { shiftTooltip.clear(); }
    public void removeCtrlTooltip() { ctrlTooltip.clear(); }

    // --- Tooltip rendering ---
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Normal tooltip (no shift/ctrl needed)
        for (String text : normalTooltip) {
            tooltip.add(colorize(text, normalColor));
        }

        // Shift tooltip
        if (!shiftTooltip.isEmpty()) {
            // Key state is read each time the tooltip is built, so the shown lines change while
            // the key is held.
            if (class_437.method_25442()) {
                for (String text : shiftTooltip) {
                    tooltip.add(colorize(text, shiftColor));
                }
            } else {
                // Hint appears only when shift lines exist, so items without them show nothing.
                tooltip.add(class_2561.method_43470("[Hold Shift]").method_27695(class_124.field_1054, class_124.field_1056));
            }
        }

        // Ctrl tooltip
        if (!ctrlTooltip.isEmpty()) {
            // Checked independently of Shift; with both keys held both sets of lines are shown.
            if (class_437.method_25441()) {
                for (String text : ctrlTooltip) {
                    tooltip.add(colorize(text, ctrlColor));
                }
            } else {
                tooltip.add(class_2561.method_43470("[Hold Ctrl]").method_27695(class_124.field_1075, class_124.field_1056));
            }
        }
    }

    // --- Helpers ---
    private class_2561 colorize(String text, @Nullable Integer hexColor) {
        // Null covers both a color never set and a parseHex failure.
        if (hexColor == null) {
            // default fallback color (gray)
            return class_2561.method_43470(text).method_27692(class_124.field_1080);
        }
        // The integer is used as a 24-bit RGB value, e.g. 0xFF8800.
        return class_2561.method_43470(text).method_27694(style -> style.method_27703(class_5251.method_27717(hexColor)));
    }

    @Nullable
    private Integer parseHex(String hex) {
        // A null argument returns null without logging.
        if (hex == null) return null;
        try {
            hex = hex.trim();
            // Example: " #FF8800 " trims to "#FF8800", strips to "FF8800", and parses as 16746496
            // (0xFF8800).
            if (hex.startsWith("#")) hex = hex.substring(1);
            // Length is checked after stripping, so a short form like "F80" is rejected and falls
            // back to gray.
            if (hex.length() != 6) throw new IllegalArgumentException("Expected 6 hex characters for color (RRGGBB).");
            return Integer.parseInt(hex, 16);
        } catch (Exception e) {
            // Logs the trimmed, stripped text, not the raw argument.
            System.err.println("[PowerTrinket] Invalid hex color: " + hex + ", defaulting to gray.");
            return null;
        }
    }
}
