// Stand-in for the gauge library's ProgressiveGauge (not served here): a horizontal bar filled from
// the left in proportion to the value it was moved to, with the value and unit over the bar.
package com.example.meter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class ProgressiveGauge extends Gauge {

    public ProgressiveGauge(Context context) {
        super(context);
    }

    public ProgressiveGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressiveGauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFCFD8DC);
        canvas.drawRect(0f, 0f, w, h, paint);
        paint.setColor(0xFF43A047);
        canvas.drawRect(0f, 0f, w * fraction(), h, paint);
        drawSpeedText(canvas, w / 2f, (h - textPaint.ascent() - textPaint.descent()) / 2f);
    }
}
