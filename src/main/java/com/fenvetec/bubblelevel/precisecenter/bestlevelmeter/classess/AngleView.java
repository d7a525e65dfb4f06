package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import d2.AngleState;

import java.util.Locale;

/**
 * Draws a three-point angle gauge on a transparent SurfaceView: two segments meet at vertex
 * point1, with circle markers, an arc and the angle in degrees. The main-looper handler drives
 * drawing. surfaceCreated posts the view as a Runnable, run redraws and reposts itself every 50
 * ms, and surfaceDestroyed removes it. Touches move the nearest point unless the static isLocked
 * flag is set. The points live in angleState, which drawing and touch handling share on the main
 * thread.
 */
public class AngleView extends SurfaceView implements Runnable, SurfaceHolder.Callback {

    @NonNull
    public final Handler handler;
    /**
     * Static, so one value locks touch handling for every AngleView instance at once.
     */
    public static boolean isLocked;

    @NonNull
    public final Paint linePaint;

    @NonNull
    public final Paint fillPaint;

    @NonNull
    public final Paint arcPaint;

    @NonNull
    public final Paint textPaint;
    @NonNull
    public final AngleState angleState;


    public final int textMargin;

    /**
     * Also sets the arc size: run draws the arc on a circle of radius 4 * touchRadius around the
     * vertex.
     */
    public final int touchRadius;


    public AngleView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        // Together with the translucent format, this puts the surface above the window and lets
        // cleared pixels show the content behind it.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        getHolder().addCallback(this);
        handler = new Handler(Looper.getMainLooper());

        Paint gridPaint = new Paint();
        gridPaint.setColor(context.getResources().getColor(R.color.cyan));
        gridPaint.setAntiAlias(true);

        float textSize = context.getResources().getDimensionPixelSize(R.dimen.grid_text_size);
        gridPaint.setTextSize(textSize);
        gridPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.getTextBounds("000000", 0, 6, new Rect());

        angleState = new AngleState(18);

        touchRadius = context.getResources().getDimensionPixelSize(R.dimen.touch_radius);

        context.getResources().getDrawable(R.drawable.point_angle);

        linePaint = new Paint();
        linePaint.setColor(Color.rgb(40, 76, 218));
        linePaint.setStrokeWidth(6.0f);
        linePaint.setAntiAlias(false);
        // drawLine always strokes a line and ignores the paint's style, so the 6 px stroke width
        // is what sets the segment thickness.
        linePaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint();
        fillPaint.setColor(Color.rgb(247, 147, 30));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(false);

        arcPaint = new Paint();
        arcPaint.setColor(Color.rgb(255, 58, 48));
        arcPaint.setStrokeWidth(3.0f);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(false);

        textPaint = new Paint();
        textPaint.setColor(Color.rgb(255, 58, 48));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(false);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.angle_text_size);
        textPaint.setTextSize(textSize);
        textMargin = context.getResources().getDimensionPixelOffset(R.dimen.angle_text_margin);
    }

    @Override
    public final void run() {
        final AngleState state = angleState;
        final Handler handler = this.handler;
        // Drops any pending copy of this runnable, so posting it twice still leaves only one
        // drawing loop running.
        handler.removeCallbacks(this);
        Canvas canvas = null;
        try {
            canvas = getHolder().lockCanvas();
            // The surface is not ready yet, so this retries in 50 ms. The finally block skips
            // unlocking because no canvas was locked.
            if (canvas == null) {
                handler.postDelayed(this, 50);
                return;
            }
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Seeding happens on the first drawn frame, when the size is known. For a 900x1200
            // view: point0 is (300,400), vertex point1 is (300,800) and point2 is (600,800), which
            // forms a right angle.
            if (state.points.size() <= 0) {
                final int thirdWidth = getWidth() / 3;
                final int thirdHeight = getHeight() / 3;
                state.points.put(1, new PointF(thirdWidth, thirdHeight * 2));
                state.points.put(2, new PointF(thirdWidth * 2, thirdHeight * 2));
                state.points.put(0, new PointF(thirdWidth, thirdHeight));
            }

            final PointF point0 = state.getPoint(0);
            final PointF point1 = state.getPoint(1);
            final PointF point2 = state.getPoint(2);

            canvas.drawLine(point0.x, point0.y, point1.x, point1.y, linePaint);
            canvas.drawLine(point2.x, point2.y, point1.x, point1.y, linePaint);
            drawPointMarker(canvas, point0);
            drawPointMarker(canvas, point1);
            drawPointMarker(canvas, point2);

            final float angleStart = state.getStartAngle();
            final float angleSweep = state.getSweepAngle();
            final float radiusExt = 4 * touchRadius;
            final RectF circumference = new RectF(point1.x - radiusExt, point1.y - radiusExt, point1.x + radiusExt, point1.y + radiusExt);
            float angleOffset;
            final float deltaX = point2.x - point1.x;
            final float deltaY = point2.y - point1.y;
            // start angle depends on the quadrant of point2 relative to the vertex point1
            if (deltaX < 0 || deltaY < 0) {
                if (!(deltaX >= 0) && !(deltaY <= 0)) {
                    angleOffset = 180.0f - angleStart;
                } else if (!(deltaX >= 0) && !(deltaY >= 0)) {
                    angleOffset = 180.0f + angleStart;
                } else {
                    angleOffset = 360.0f - angleStart;
                }
            } else {
                angleOffset = angleStart;
            }
            // This is the x where line point0–point2 crosses the vertex's row; which side of it
            // the vertex lies on chooses the sweep sign. With the seeded points it is 300 +
            // 300*400/400 = 600, so compare(300,600) gives a negative sweep. Equal y values make
            // the float division give an infinity or NaN instead of throwing. Float.compare ranks
            // NaN above every value.
            final float xOfCrossPoint = point0.x + (point2.x - point0.x) * (point1.y - point0.y) / (point2.y - point0.y);
            canvas.drawArc(circumference, angleOffset, Float.compare(point1.x, xOfCrossPoint) > 0 ? angleSweep : -angleSweep, false, arcPaint);

            final float[] textFieldLocation = new float[2];
            // The label sits 60% of the way from the midpoint of point0 and point2 toward the
            // vertex. With the seeded points the midpoint is (450,600), so the label is at
            // (360,720).
            textFieldLocation[0] = (((point0.x * 0.5f) + (point2.x * 0.5f)) * 0.4f) + (point1.x * 0.6f);
            textFieldLocation[1] = (((point0.y * 0.5f) + (point2.y * 0.5f)) * 0.4f) + (point1.y * 0.6f);
            final int textMargin = this.textMargin;
            // The clamps keep the label inside the range from textMargin to size - 1.5 *
            // textMargin on each axis.
            if (textFieldLocation[0] < textMargin) {
                textFieldLocation[0] = textMargin;
            }
            if (textFieldLocation[1] < textMargin) {
                textFieldLocation[1] = textMargin;
            }
            if (textFieldLocation[0] > getWidth() - 1.5 * textMargin) {
                textFieldLocation[0] = getWidth() - 1.5f * textMargin;
            }
            if (textFieldLocation[1] > getHeight() - 1.5 * textMargin) {
                textFieldLocation[1] = getHeight() - 1.5f * textMargin;
            }
            // Shows the absolute sweep rounded to whole degrees with a degree sign. Locale.ENGLISH
            // keeps the digits ASCII.
            canvas.drawText(String.format(Locale.ENGLISH, "%.0f\u00B0", Math.abs(angleSweep)), textFieldLocation[0], textFieldLocation[1], textPaint);
        } finally {
            // Posting in finally releases the canvas even if drawing throws.
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
        handler.postDelayed(this, 50);
    }

    /**
     * The ring has radius 32 px and the disc 24 px, which leaves an 8 px rim of line colour around
     * the fill colour. These are raw pixels and are not scaled for screen density.
     */
    public final void drawPointMarker(@NonNull final Canvas canvas, @NonNull final PointF point) {
        canvas.drawCircle(point.x, point.y, 32.0f, linePaint);
        canvas.drawCircle(point.x, point.y, 24.0f, fillPaint);
    }

    /**
     * Returns the signed sweep, while the label shows its absolute value.
     */
    public float getAngle() {
        return angleState.getSweepAngle();
    }


    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        // A locked view only logs, and it still consumes the event.
        if(isLocked){
            isLocked = true;
            Log.d("TAG", "onTouchEvent: ScreenLocked");
        }
        else {
            isLocked=false;
            Log.d("TAG", "onTouchEvent: ScreenUnLocked");
            final AngleState angleState = this.angleState;

            // Events whose action pointer index is above 4 are consumed without moving any point.
            if (event.getActionIndex() > 4) {
                return true;
            }
            switch (event.getActionMasked()) {
                // Other actions are consumed without effect.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE: {
                    // Every pointer in the event moves its nearest point, so two fingers can move
                    // two points in one event.
                    for (int i = 0; i < event.getPointerCount(); ++i) {
                        try {
                            angleState.touchPoint.set(event.getX(i), event.getY(i));
                            final PointF momentPoint = angleState.touchPoint;
                            final int distanceKey0 = angleState.distanceKey(0, momentPoint);
                            final int distanceKey1 = angleState.distanceKey(1, momentPoint);
                            final int distanceKey2 = angleState.distanceKey(2, momentPoint);
                            // Picks the smallest of the three keys, first between points 0 and 2,
                            // then against point 1.
                            final int nearerKey = (distanceKey0 < distanceKey2) ? distanceKey0 : distanceKey2;
                            final int nearestKey = (nearerKey < distanceKey1) ? nearerKey : distanceKey1;
                            // the low two bits of the nearest key hold the point index
                            final PointF point = angleState.points.get(nearestKey & 0x3);
                            if (point != null) {
                                point.set(momentPoint);
                                // Only the bottom edge is clamped; x and a negative y are kept as
                                // touched.
                                if (point.y > getHeight()) {
                                    point.y = getHeight();
                                }
                            }
                            // Swaps the stored entries for 0 and 2 so point0 never lies below
                            // point2. The vertex is not part of the swap.
                            if (angleState.points.get(0).y > angleState.points.get(2).y) {
                                final PointF pFirst = angleState.points.get(0);
                                angleState.points.setValueAt(0, angleState.points.get(2));
                                angleState.points.setValueAt(2, pFirst);
                            }
                        } catch (Exception e) {
                            // A failure is logged for this pointer only, and the loop goes on to
                            // the next one.
                            Log.d("TAG", "onTouchEvent: " + e);
                        }
                    }
                }
            }
        }
        // Always returning true, including on ACTION_DOWN, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    @Override
    public final void surfaceCreated(@NonNull final SurfaceHolder holder) {
        // Starts the drawing loop. run reposts itself from then on.
        handler.post(this);
    }

    @Override
    public final void surfaceChanged(@NonNull final SurfaceHolder holder, final int format, final int width, final int height) {
    }

    @Override
    public final void surfaceDestroyed(@NonNull final SurfaceHolder holder) {
        // Stops further frames; a frame that is already running still finishes.
        handler.removeCallbacks(this);
    }



}
