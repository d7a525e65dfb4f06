// Stand-in for the gauge library's ImageSpeedometer (not served here): a needle over the view's own
// background (the dial image a layout gives as android:background), turning through 270 degrees
// with the value it was moved to, and the value and unit below the centre.
package com.example.meter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class ImageSpeedometer extends Gauge {

    public ImageSpeedometer(Context context) {
        super(context);
    }

    public ImageSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSpeedometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        drawNeedle(canvas, cx, cy, size * 0.4f, 135f + 270f * fraction());
        drawSpeedText(canvas, cx, cy + size * 0.3f);
    }
}
