// Stand-in for the rulerview library's RulerCalibrationView (not served here): draws the centimetre
// scale at the current coefficient and a handle line at the length of a bank card's long side
// (85.6 mm) from the top; the user lays a card against the screen and drags the handle to its edge,
// which sets coefficient = handle pixels / (card inches * xdpi). getCoefficient() gives the result.
package com.mivivan.sufyan.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RulerCalibrationView extends View {
    /** ISO/IEC 7810 ID-1 card, long side: 85.6 mm in inches. */
    private static final float CARD_INCHES = 85.6f / 25.4f;
    private static final float MIN_COEFFICIENT = 0.5f, MAX_COEFFICIENT = 2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float coefficient = 1f;

    public RulerCalibrationView(Context context) {
        this(context, null);
    }

    public RulerCalibrationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerCalibrationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
        invalidate();
    }

    public float getCoefficient() {
        return coefficient;
    }

    private float pxPerInch() {
        return coefficient * getResources().getDisplayMetrics().xdpi;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float touchedCoefficient = event.getY() / (CARD_INCHES * getResources().getDisplayMetrics().xdpi);
            setCoefficient(Math.max(MIN_COEFFICIENT, Math.min(MAX_COEFFICIENT, touchedCoefficient)));
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        OneDimensionRulerView.drawScale(canvas, paint, RulerUnit.CM, pxPerInch(), getWidth(), getHeight());
        float handle = CARD_INCHES * pxPerInch();
        paint.setColor(0xFF1E88E5);
        paint.setStrokeWidth(4f);
        canvas.drawLine(0f, handle, getWidth(), handle, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("85.6 mm", getWidth() - 8f, handle - 8f, paint);
    }
}
