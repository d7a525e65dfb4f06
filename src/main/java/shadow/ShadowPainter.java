/*
 * Holds Paint and Path objects for drawing shadows, plus static color and stop arrays shared by
 * every instance. Initializers run in source order: shadowPaint exists before
 * applyColor(Color.BLACK) runs, and fillPaint and copyPaint are created last. Because of that
 * order, applyColor must not touch fillPaint or copyPaint.
 */
package shadow;

import J.b_2;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Helper paint resources for drawing shadows.
 */
public final class ShadowPainter {
    public static final int[] shadowColors = new int[3];
    public static final float[] shadowStops = {0.0f, 0.5f, 1.0f};
    public static final int[] penumbraColors = new int[4];
    public static final float[] penumbraStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Path path = new Path();

    public final Paint fillPaint;
    public final Paint copyPaint;
    public final Paint transparentPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public int shadowAlpha;
    public int shadowGreen;
    public int shadowBlue;

    // Setting a color for the shadow
    { applyColor(Color.BLACK); transparentPaint.setColor(Color.TRANSPARENT); }

    // Derives the shadow colors from the given color at fixed alpha levels.
    public final void applyColor(int color) {
        int alpha = b_2.d(color, 68),
                green = b_2.d(color, 20),
                blue = b_2.d(color, 0);

        shadowAlpha = alpha;
        shadowGreen = green;
        shadowBlue = blue;
        
        // Only the first of the three computed values is applied to a Paint; the other two are
        // kept in fields.
        shadowPaint.setColor(shadowAlpha);
    }

    { fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // Copies the dither flag and FILL style of fillPaint into a separate Paint, so later
        // changes to one do not affect the other.
        copyPaint = new Paint(fillPaint); }
}
