package view.insets;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class WindowInsetsCompatImplApi29 extends WindowInsetsCompatImplApi28 {

    public WindowInsetsCompatImplApi29(
            WindowInsetsCompat outer, WindowInsets insets) {
        super(outer, insets);
    }

    @Override
    public DisplayCutoutCompat getDisplayCutout() {
        // The platform returns null when the display has no cutout, and this passes that null
        // through instead of wrapping it.
        DisplayCutout dc = this.platformInsets.getDisplayCutout();
        return dc == null ? null : new DisplayCutoutCompat(dc);
    }

    @Override
    public WindowInsetsCompat consumeDisplayCutout() {
        return WindowInsetsCompat.toWindowInsetsCompat(null, this.platformInsets.consumeDisplayCutout());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality covers both the platform insets and consumedInsets.
        if (!(o instanceof WindowInsetsCompatImplApi29)) return false;
        WindowInsetsCompatImplApi29 that = (WindowInsetsCompatImplApi29) o;
        return Objects.equals(this.platformInsets, that.platformInsets)
                && Objects.equals(this.consumedInsets, that.consumedInsets);
    }

    @Override
    public int hashCode() {
        // Hashing uses only platformInsets, which is enough because equal objects always share
        // platformInsets.
        return this.platformInsets.hashCode();
    }
}
