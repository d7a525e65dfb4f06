/*
 * Defers a dispatch until the container view has a parent. Each layout change checks the parent,
 * and the first time one exists the listener unregisters itself and hands the holder to the
 * presenter's dispatch.
 */
package app.intro.ui;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Waits until the container has a parent, then removes itself and dispatches the holder.
 */
public final class LayoutAttachListener implements View.OnLayoutChangeListener {
    public final ImageClickListener presenter;
    public final FrameLayout container;
    public final ItemHolder callback;

    public LayoutAttachListener(ImageClickListener presenter, FrameLayout container, ItemHolder callback) {
        this.presenter = presenter;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (this.container.getParent() != null) {
            // Removal comes before dispatch, so the holder is dispatched at most once even if
            // dispatch causes further layout passes.
            this.container.removeOnLayoutChangeListener(this);
            this.presenter.dispatch(this.callback);
        }
    }
}
