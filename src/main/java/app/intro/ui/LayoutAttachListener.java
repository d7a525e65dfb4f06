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
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Layout passes before the container has a parent are ignored.
        if (this.container.getParent() != null) {
            // The listener is removed before dispatch, so the holder is dispatched at most once,
            // even if the dispatch triggers another layout.
            this.container.removeOnLayoutChangeListener(this);
            this.presenter.dispatch(this.callback);
        }
    }
}
