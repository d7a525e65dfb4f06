package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import contextwrapper.ThemeOverlayContext;

public abstract class ThemeOverlayHelper {

    public static final int[] themeAttrs = {
            android.R.attr.theme,
            2130969961
    };
    public static final int[] overlayAttrs = {
            2130969436
    };

    // Wraps the context with the overlay theme unless it already carries that overlay.
    public static Context resolveThemeOverlay(Context context,
                                              AttributeSet attrs,
                                              int defStyleAttr,
                                              int defStyleRes) {
        // Only the overlay attribute is resolved here, through the default style attribute and
        // resource. A result of 0 means no overlay is set.
        TypedArray rawOverlay = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlay = rawOverlay.getResourceId(0, 0);
        rawOverlay.recycle();
        boolean alreadyThemed = false;
        // If the context is already wrapped with this same overlay, it is returned as is. Without
        // this check, repeated inflation would stack another wrapper each time.
        if ((context instanceof ThemeOverlayContext)) {
            if (((ThemeOverlayContext) context).themeResId == themeOverlay) {
                alreadyThemed = true;
            }
        }
        if ((themeOverlay != 0) && !alreadyThemed) {
            ThemeOverlayContext updatedContext = new ThemeOverlayContext(context, themeOverlay);
            // android:theme is read first. The second attribute is used only when android:theme
            // resolves to 0.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int android = typedArray.getResourceId(0, 0);
            int app = typedArray.getResourceId(1, 0);
            typedArray.recycle();
            if (android == 0) {
                android = app;
            }
            if (android != 0) {
                // force=true lets this theme override values the overlay already set.
                updatedContext.getTheme().applyStyle(android, true);
            }
            return updatedContext;
        }
        return context;
    }
}
