// Stand-in for the gauge library's base view Gauge (the gauges imported as com.example.meter.*; not
// served here): holds the value a gauge is moved to and its unit label, animates the drawn value
// towards it and draws the value text; subclasses draw their own dial or bar.
package com.example.meter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public abstract class Gauge extends View {
    /** The value range drawn; values outside it are drawn at its ends. */
    protected static final float MIN_SPEED = 0f, MAX_SPEED = 100f;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float speed;
    private float drawnSpeed;
    private String unit = "";
    private ValueAnimator animator;

    public Gauge(Context context) {
        this(context, null);
    }

    public Gauge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Gauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(0xFF263238);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18f * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Moves the gauge to the value: getSpeed() returns it at once, the drawing follows in 1 s. */
    public void speedTo(float speed) {
        this.speed = speed;
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(drawnSpeed, speed);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            drawnSpeed = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public float getSpeed() {
        return speed;
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    public String getUnit() {
        return unit;
    }

    /** The drawn value as a share of the range, 0..1. */
    protected float fraction() {
        float share = (drawnSpeed - MIN_SPEED) / (MAX_SPEED - MIN_SPEED);
        return Math.max(0f, Math.min(1f, share));
    }

    /** Draws the value (one decimal) and the unit centred at x, y. */
    protected void drawSpeedText(Canvas canvas, float x, float y) {
        String text = String.format(Locale.ENGLISH, "%.1f", speed);
        canvas.drawText(unit.isEmpty() ? text : text + " " + unit, x, y, textPaint);
    }

    /** Draws a needle from the centre at the angle (degrees, clockwise from 3 o'clock). */
    protected void drawNeedle(Canvas canvas, float cx, float cy, float length, float degrees) {
        double rad = Math.toRadians(degrees);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(length / 20f);
        paint.setColor(0xFFE53935);
        canvas.drawLine(cx, cy, cx + (float) (length * Math.cos(rad)),
                cy + (float) (length * Math.sin(rad)), paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, length / 12f, paint);
    }
}
