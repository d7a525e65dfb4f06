/*
 * Two stateless helpers for activities and views. The click listener keeps its own last-tap time,
 * so every view gets a separate guard.
 */
package util;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import kotlin.jvm.functions.Function1;

/** The app's small view helpers: a short toast, and a click listener that ignores repeated taps. */
public final class ViewHelpers {
    /** Taps closer together than this (in ms) count as one. */
    public static final long SINGLE_CLICK_INTERVAL = 1000L;

    private ViewHelpers() {
    }

    /** Shows a short toast unless the activity is finishing or destroyed. */
    public static void showToast(Activity activity, String message) {
        // Toasts are skipped once the activity is finishing or destroyed, so no toast is shown for
        // a screen that is going away.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** Runs action with the clicked view, at most once per SINGLE_CLICK_INTERVAL. */
    public static void setSingleClickListener(View view, Function1 action) {
        view.setOnClickListener(new View.OnClickListener() {
            // Each listener has its own copy of this field, and 0 means no tap has been accepted
            // yet.
            private long lastClick;

            @Override
            public void onClick(View v) {
                // elapsedRealtime only moves forward, so changes to the wall clock cannot block or
                // release taps.
                long now = SystemClock.elapsedRealtime();
                // Ignored taps do not update lastClick, so the interval is measured from the last
                // accepted tap. With taps at 5000, 5400 and 6100 ms, the first runs, the second is
                // dropped (400 < 1000) and the third runs (1100 since 5000).
                if (lastClick != 0L && now - lastClick < SINGLE_CLICK_INTERVAL) {
                    return;
                }
                lastClick = now;
                action.invoke(v);
            }
        });
    }
}
