package view.insets;

import android.view.WindowInsets;

import graphics.InsetsCompat;

public class WindowInsetsCompatImplApi28 extends WindowInsetsCompatBase {

    /**
     * Null means "not yet computed". The first getStableInsets call fills it, and later calls
     * return the cached value.
     */
    public InsetsCompat cachedStableInsets;

    public WindowInsetsCompatImplApi28(
            WindowInsetsCompat outer, WindowInsets insets) {
        super(outer, insets);
        this.cachedStableInsets = null;
    }

    @Override
    public final InsetsCompat getStableInsets() {
        // Read from the platform once and reused afterwards. setStableInsets replaces the cache
        // directly.
        if (this.cachedStableInsets == null) {
            WindowInsets wi = this.platformInsets;
            this.cachedStableInsets =
                    InsetsCompat.of(
                            wi.getStableInsetLeft(),
                            wi.getStableInsetTop(),
                            wi.getStableInsetRight(),
                            wi.getStableInsetBottom());
        }
        return this.cachedStableInsets;
    }

    @Override
    public WindowInsetsCompat consumeStableInsets() {
        // Each consume call returns a new wrapper with no outer reference. This instance keeps its
        // own insets unchanged.
        return WindowInsetsCompat.toWindowInsetsCompat(null, this.platformInsets.consumeStableInsets());
    }

    @Override
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return WindowInsetsCompat.toWindowInsetsCompat(null, this.platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(InsetsCompat insets) {
        this.cachedStableInsets = insets;
    }
}
