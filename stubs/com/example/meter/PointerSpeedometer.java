// Stand-in for the gauge library's PointerSpeedometer (not served here): a 270-degree dial whose
// filled arc and needle show the value it was moved to, with the value and unit below the centre.
package com.example.meter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class PointerSpeedometer extends Gauge {
    private final RectF oval = new RectF();

    public PointerSpeedometer(Context context) {
        super(context);
    }

    public PointerSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointerSpeedometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, stroke = size / 12f;
        float radius = size / 2f - stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFCFD8DC);
        canvas.drawArc(oval, 135f, 270f, false, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawArc(oval, 135f, 270f * fraction(), false, paint);
        drawNeedle(canvas, cx, cy, radius * 0.8f, 135f + 270f * fraction());
        drawSpeedText(canvas, cx, cy + radius * 0.6f);
    }
}
