/*
 * Nine fixed placements on a three-by-three grid, each holding fractional origin and anchor
 * coordinates (0, 0.5 or 1 per axis) plus an integer offset direction per axis.
 */
package com.example.meter;

public enum Gauge$Position {
    TOP_LEFT(0f, 0f, 0f, 0f, 1, 1),
    TOP_CENTER(0.5f, 0f, 0.5f, 0f, 0, 1),
    TOP_RIGHT(1f, 0f, 1f, 0f, -1, 1),
    LEFT(0f, 0.5f, 0f, 0.5f, 1, 0),
    CENTER(0.5f, 0.5f, 0.5f, 0.5f, 0, 0),
    RIGHT(1f, 0.5f, 1f, 0.5f, -1, 0),
    BOTTOM_LEFT(0f, 1f, 0f, 1f, 1, -1),
    BOTTOM_CENTER(0.5f, 1f, 0.5f, 1f, 0, -1),
    BOTTOM_RIGHT(1f, 1f, 1f, 1f, -1, -1);

    public final float originX;
    public final float originY;
    /**
     * In every constant the anchor equals the origin on both axes.
     */
    public final float anchorX;
    public final float anchorY;
    /**
     * The offset sign opposes the fraction: 0 gives 1, 0.5 gives 0, 1 gives -1, so RIGHT has
     * originX 1 and offsetX -1.
     */
    public final int offsetX;
    public final int offsetY;

    Gauge$Position(float originX, float originY, float anchorX, float anchorY,
             int offsetX, int offsetY) {
        this.originX = originX;
        this.originY = originY;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
