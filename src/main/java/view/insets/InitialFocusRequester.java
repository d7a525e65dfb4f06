package view.insets;

import android.view.View;

import app.outline.AppPrefs;

import app.notify.ActionRunnable;

public class InitialFocusRequester extends AppPrefs {
    public final View targetView;

    public InitialFocusRequester(View targetView) {
        super(10);
        this.targetView = targetView;
    }

    @Override
    public void requestInitialFocus() {
        View targetView = this.targetView;
        if (targetView == null) {
            return;
        }
        View view;
        // Ordinary views fall back to whatever already holds focus in the hierarchy. Text editors,
        // or views in edit mode, take focus themselves.
        if (!targetView.isInEditMode() && !targetView.onCheckIsTextEditor()) {
            view = targetView.getRootView().findFocus();
        } else {
            targetView.requestFocus();
            view = targetView;
        }
        // Fall back to the content view when nothing has focus
        if (view == null) {
            view = targetView.getRootView().findViewById(android.R.id.content);
        }
        // The runnable is posted only while the window has focus. Otherwise nothing is queued.
        if (view != null && view.hasWindowFocus()) {
            view.post(new ActionRunnable(view, 1));
        }
    }
}
