package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Overlay of the landscape distance meter: a crosshair at the centre and the estimated
 * horizontal distance to the point under it (phoneHeight / tan(pitch), set by the activity).
 */
public class HorizontalDistanceMeterTouchView extends View {
    /** True while the rotation vector feeds the readings, false for the accelerometer. */
    public boolean motionMode;
    public float phoneHeight = 1.5f;
    public float azimuth;
    public float pitch;
    public float roll;
    public float distance;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalDistanceMeterTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4.0f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24.0f * getResources().getDisplayMetrics().density);
        textPaint.setShadowLayer(4.0f, 0.0f, 0.0f, Color.BLACK);
    }

    /** The distance text for the current reading. */
    public String readout() {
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
        float arm = Math.min(getWidth(), getHeight()) / 12.0f;
        canvas.drawLine(cx - arm, cy, cx + arm, cy, linePaint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, linePaint);
        canvas.drawText(readout(), cx, cy - arm - textPaint.getTextSize(), textPaint);
    }
}
