/*
 * Draws one line per keyline entry over a RecyclerView whose layout manager must be a
 * CarouselLayoutManager, vertical or horizontal depending on G0(). The paint is shared across
 * draws, so each draw resets its stroke width and color before drawing.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import recycler.CanvasDecoration;

public final class KeylineDebugDecoration extends CanvasDecoration {

    public final Paint paint;

    public final List keylines;

    /**
     * The constructor's stroke width is only a starting value; draw replaces it from a dimension
     * resource every time.
     */
    public KeylineDebugDecoration() {
        paint = new Paint();
        keylines =  Collections.unmodifiableList(new ArrayList<>());
        paint.setStrokeWidth(5.0f);
        paint.setColor(-65281);
    }

    @Override
    public final void draw(Canvas canvas, RecyclerView recyclerView) {

        paint.setStrokeWidth(recyclerView.getResources().getDimension(
                2131166188));

        // Elements are cast to ImageClickListener during iteration, and getClass() throws
        // NullPointerException on a null entry.
        for (ImageClickListener keylineState : (List<ImageClickListener>) keylines) {
            keylineState.getClass();

            // Blend magenta towards blue with a ratio of 0
            float inverseRatio = 1.0f - 0.0f;
            // With a ratio of 0 each channel is the second color's value times 1 plus the first
            // color's value times 0, so the paint takes the second color's channels exactly.
            float alpha = Color.alpha(-16776961) * 0.0f + Color.alpha(-65281) * inverseRatio;
            float red = Color.red(-16776961) * 0.0f + Color.red(-65281) * inverseRatio;
            float green = Color.green(-16776961) * 0.0f + Color.green(-65281) * inverseRatio;
            float blue = Color.blue(-16776961) * 0.0f + Color.blue(-65281) * inverseRatio;
            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));

            float startX;
            float startY;
            float stopX;
            float stopY;

            // The cast assumes the RecyclerView uses a CarouselLayoutManager; any other layout
            // manager throws ClassCastException here.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).G0()) {
                // When G0() is true the line is vertical at x = 0, running from startY to stopY,
                // both chosen by q.orientation.
                startX = 0.0f;
                startY = switch (((CarouselLayoutManager) recyclerView.getLayoutManager()).q.orientation) {
                    case 0 -> 0.0f;
                    default -> ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.layoutManager.G();
                };
                stopX = 0.0f;
                stopY = switch (((CarouselLayoutManager) recyclerView.getLayoutManager()).q.orientation) {
                    case 0 -> ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.layoutManager.o;
                    default ->
                            ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.layoutManager.o - ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.layoutManager.D();
                };
                keylineState.getClass();
            } else {
                // Otherwise the line is horizontal at y = 0; for orientation 0, startX comes from
                // E(), and stopX is always q.getEndBound().
                startX = switch (((CarouselLayoutManager) recyclerView.getLayoutManager()).q.orientation) {
                    case 0 -> ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.layoutManager.E();
                    default -> 0.0f;
                };
                stopX = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getEndBound();
                startY = 0.0f;
                stopY = 0.0f;
                keylineState.getClass();
            }
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }
}
