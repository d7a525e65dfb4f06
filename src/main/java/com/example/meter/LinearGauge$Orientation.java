/*
 * Two orientation choices, horizontal or vertical, with no data attached.
 */
package com.example.meter;

public enum LinearGauge$Orientation {
    HORIZONTAL, VERTICAL
}
