/*
 * Draws a centre crosshair and one line of text over the camera preview, and derives that text
 * from fields the activity writes. onDraw calls readout on every frame, and readout also latches
 * or clears baseDistance. The latched base is therefore the distance at the first draw after
 * heightPointSet becomes true in height mode.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Overlay of the distance meter's camera preview: a crosshair at the centre and the estimated
 * distance to the ground point under it (phoneHeight / tan(pitch), set by the activity). In height
 * mode the first tap fixes the base distance; aiming up then gives the height of the point under
 * the crosshair, phoneHeight − baseDistance × tan(pitch).
 */
public class DistanceMeterTouchView extends View {
    public boolean heightMode;
    public boolean measureMode;
    public boolean targetShown;
    public boolean heightPointSet;
    public boolean useRotationVector;
    /**
     * In metres, since readout prints every result with an "m" suffix.
     */
    public float phoneHeight = 1.5f;
    public float azimuth;
    public float pitch;
    public float roll;
    public float distance;
    /** Distance latched when the height point was set; NaN while none is set. */
    public float baseDistance = Float.NaN;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DistanceMeterTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4.0f);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24.0f * getResources().getDisplayMetrics().density);
        textPaint.setShadowLayer(4.0f, 0.0f, 0.0f, Color.BLACK);
    }

    /** The text the overlay shows for the current readings. */
    public String readout() {
        // Example: phoneHeight 1.5, baseDistance 3 and a pitch whose tangent is -0.5 give 1.5 +
        // 1.5, shown as "3.00 m". Pitch is in radians, as Math.tan expects.
        if (heightMode && heightPointSet) {
            if (Float.isNaN(baseDistance)) {
                baseDistance = distance;
            }
            float height = (float) (phoneHeight - baseDistance * Math.tan(pitch));
            return String.format(Locale.ENGLISH, "%.2f m", height);
        }
        // Leaving height mode, or clearing the point, forgets the base, so the next point that is
        // set latches a fresh one.
        baseDistance = Float.NaN;
        // The distance is infinite when tan(pitch) is 0 and negative when tan(pitch) is negative;
        // both show as "--".
        if (Float.isInfinite(distance) || Float.isNaN(distance) || distance < 0) {
            return "--";
        }
        return String.format(Locale.ENGLISH, "%.2f m", distance);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // On a 1080 by 1920 view this gives a centre at 540, 960, arms reaching 90 px each way,
        // and a target circle of radius 45.
        float arm = Math.min(getWidth(), getHeight()) / 12.0f;
        canvas.drawLine(cx - arm, cy, cx + arm, cy, linePaint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, linePaint);
        if (targetShown) {
            canvas.drawCircle(cx, cy, arm / 2.0f, linePaint);
        }
        // Drawn centred above the crosshair, with the baseline one text height above the top arm.
        canvas.drawText(readout(), cx, cy - arm - textPaint.getTextSize(), textPaint);
    }
}
