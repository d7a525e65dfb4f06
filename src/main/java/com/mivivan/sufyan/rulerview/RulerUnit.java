/*
 * Ruler units that format an inch value as a one-decimal label in their own unit, where each
 * factor is the number of that unit per inch.
 */
package com.mivivan.sufyan.rulerview;

import common.FixedSize;

import java.util.Locale;

public enum RulerUnit {

    MM(25.4f, "MM"),
    CM(2.54f, "CM"),
    IN(1f, "IN");

    public final float factor;
    public final String suffix;

    public static final FixedSize spacing = new FixedSize(28, 0);

    RulerUnit(float factor, String suffix) {
        this.factor = factor;
        this.suffix = suffix;
    }

    public final String format(float number) {
        // Locale.ENGLISH keeps a dot as the decimal separator. For example, MM.format(2f) gives 2
        // × 25.4 = 50.8, shown as "50.8 MM".
        return String.format(Locale.ENGLISH, "%.1f", number * factor) + " " + suffix;
    }
}
