package view.insets;

import android.view.View;
import android.view.WindowInsets;

import graphics.InsetsCompat;

public final class WindowInsetsCompatRootImpl extends WindowInsetsCompatImplApi30 {
    /**
     * Shared wrapper around the platform's consumed insets, created once when the class loads.
     */
    public static final WindowInsetsCompat CONSUMED_INSETS = WindowInsetsCompat.toWindowInsetsCompat(null, WindowInsets.CONSUMED);

    public WindowInsetsCompatRootImpl(WindowInsetsCompat outer, WindowInsets insets) {
        super(outer, insets);
    }

    @SuppressWarnings("RedundantMethodOverride")
    @Override
    public final void onViewAttached(View attachedView) {
    }

    @Override
    public InsetsCompat getInsets(int typeMask) {
        // Compat type bits are mapped to platform types first. Passing the raw mask straight to
        // the platform would select the wrong insets.
        return InsetsCompat.toCompatInsets(platformInsets.getInsets(WindowInsetsTypeMap.toPlatformType(typeMask)));
    }
}
