/*
 * Watches a view's layout and, when any of its four edges moved, posts an ActionRunnable for the
 * carousel layout manager to the view's message queue.
 */
package app.carousel;

import android.view.View;

import app.notify.ActionRunnable;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselRelayoutListener implements View.OnLayoutChangeListener {

    public final int mode;
    public final CarouselLayoutManager layoutManager;

    public CarouselRelayoutListener(CarouselLayoutManager layoutManager, int mode) {
        this.mode = mode;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onLayoutChange(
            View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom
    ) {
        // Every mode posts the same refresh when the bounds changed
        if (left != oldLeft || top != oldTop ||
                right != oldRight || bottom != oldBottom) {
            // Posting runs the work later on the UI thread instead of inside this layout callback;
            // an unchanged layout posts nothing.
            view.post(new ActionRunnable(layoutManager, 9));
        }
    }
}
