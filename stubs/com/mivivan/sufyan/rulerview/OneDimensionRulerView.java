// Stand-in for the rulerview library's OneDimensionRulerView (not served here): a ruler along the
// left edge with a tick scale in the chosen unit (CM, MM or IN) and two draggable lines, upper and
// lower, whose gap it shows in that unit. One inch is coefficient * xdpi pixels, so a gap of
// d pixels is d / (coefficient * xdpi) inches, times 2.54 in cm, times 25.4 in mm.
package com.mivivan.sufyan.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class OneDimensionRulerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RulerUnit unit = RulerUnit.CM;
    private float coefficient = 1f;
    private float upperY = -1f, lowerY = -1f;
    private boolean draggingUpper;

    public OneDimensionRulerView(Context context) {
        this(context, null);
    }

    public OneDimensionRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneDimensionRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
    }

    /** 0 = CM, 1 = MM, 2 = IN. */
    public void setUnitType(int type) {
        unit = type == 1 ? RulerUnit.MM : type == 2 ? RulerUnit.IN : RulerUnit.CM;
        invalidate();
    }

    public RulerUnit getUnit() {
        return unit;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
        invalidate();
    }

    public float getCoefficient() {
        return coefficient;
    }

    public float getUpperY() {
        return upperY;
    }

    public float getLowerY() {
        return lowerY;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (upperY < 0f) {
            upperY = h / 4f;
            lowerY = h * 3f / 4f;
        }
        upperY = Math.min(upperY, h);
        lowerY = Math.min(lowerY, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = Math.max(0f, Math.min(getHeight(), event.getY()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingUpper = Math.abs(y - upperY) <= Math.abs(y - lowerY);
                // fall through: the nearer line jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (draggingUpper) upperY = y; else lowerY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pxPerInch = coefficient * getResources().getDisplayMetrics().xdpi;
        drawScale(canvas, paint, unit, pxPerInch, getWidth(), getHeight());
        paint.setColor(0xFFE53935);
        paint.setStrokeWidth(3f);
        canvas.drawLine(0f, upperY, getWidth(), upperY, paint);
        canvas.drawLine(0f, lowerY, getWidth(), lowerY, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(unit.format(Math.abs(lowerY - upperY) / pxPerInch), getWidth() / 2f,
                (upperY + lowerY) / 2f, paint);
    }

    /**
     * Draws ticks from the top along the left edge: for CM and MM one per millimetre (longer at
     * 5 mm, longest and numbered at each centimetre, numbered in mm for MM), for IN one per eighth
     * of an inch (longer at the half, longest and numbered at each inch).
     */
    static void drawScale(Canvas canvas, Paint paint, RulerUnit unit, float pxPerInch, int width,
            int height) {
        boolean inch = unit == RulerUnit.IN;
        int perMajor = inch ? 8 : 10;
        float step = inch ? pxPerInch / 8f : pxPerInch / 25.4f;
        if (step <= 0f) return;
        float tick = Math.min(width, height) / 8f;
        paint.setColor(0xFF263238);
        paint.setStrokeWidth(2f);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i * step <= height; i++) {
            float y = i * step;
            boolean major = i % perMajor == 0;
            float len = major ? tick : i % (perMajor / 2) == 0 ? tick * 0.7f : tick * 0.4f;
            canvas.drawLine(0f, y, len, y, paint);
            if (major && i > 0) {
                int number = unit == RulerUnit.MM ? i : i / perMajor;
                canvas.drawText(String.valueOf(number), tick * 1.2f, y + paint.getTextSize() / 3f, paint);
            }
        }
    }
}
