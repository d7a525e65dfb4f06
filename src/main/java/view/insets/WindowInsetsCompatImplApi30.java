package view.insets;

import android.view.WindowInsets;

import graphics.InsetsCompat;

public class WindowInsetsCompatImplApi30 extends WindowInsetsCompatImplApi29 {
    /**
     * Each of these insets fields is filled on first read and then reused, and stays null until
     * then.
     */
    public InsetsCompat systemGestureInsets;
    public InsetsCompat mandatorySystemGestureInsets;
    public InsetsCompat tappableElementInsets;

    public WindowInsetsCompatImplApi30(WindowInsetsCompat outer, WindowInsets insets) {
        super(outer, insets);
        this.systemGestureInsets = null;
        this.mandatorySystemGestureInsets = null;
        this.tappableElementInsets = null;
    }

    /**
     * Ignoring the set keeps getStableInsets tied to the cached platform value. A value from a
     * caller is never stored here.
     */
    @SuppressWarnings("RedundantMethodOverride")
    @Override
    public void setStableInsets(InsetsCompat insets) {}

    @Override
    public InsetsCompat getMandatorySystemGestureInsets() {
        if (mandatorySystemGestureInsets == null) {
            mandatorySystemGestureInsets = InsetsCompat.toCompatInsets(platformInsets.getMandatorySystemGestureInsets());
        }
        return mandatorySystemGestureInsets;
    }

    @Override
    public InsetsCompat getSystemGestureInsets() {
        if (systemGestureInsets == null) {
            systemGestureInsets = InsetsCompat.toCompatInsets(platformInsets.getSystemGestureInsets());
        }
        return systemGestureInsets;
    }

    @Override
    public InsetsCompat getTappableElementInsets() {
        if (tappableElementInsets == null) {
            tappableElementInsets = InsetsCompat.toCompatInsets(platformInsets.getTappableElementInsets());
        }
        return tappableElementInsets;
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // Returns a new wrapper around the shrunk platform insets. This instance is left
        // unchanged.
        return WindowInsetsCompat.toWindowInsetsCompat(null, platformInsets.inset(left, top, right, bottom));
    }
}
