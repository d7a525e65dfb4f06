/*
 * A Paint that can composite with a PorterDuff mode, drops text locale lists and keeps alpha
 * within 0 to 255 on every platform version.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class PorterDuffPaint extends Paint {
    public PorterDuffPaint() {
        super();
    }

    public PorterDuffPaint(final int flag) {
        super(flag);
    }

    public PorterDuffPaint(final PorterDuff.Mode mode) {
        this(Paint.ANTI_ALIAS_FLAG);

        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Empty override, so any locale list passed in is dropped.
     */
    @Override
    public void setTextLocales(LocaleList locales) {
    }

    @Override
    public void setAlpha(int alpha) {
        // Clamp example: 300 becomes 255 and -5 becomes 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            super.setAlpha(Math.max(0, Math.min(0xff, alpha)));
        }
        else {
            // Example: alpha 0x80 on color 0xFF336699 gives 0x80336699, keeping the red, green and
            // blue bytes.
            alpha = Math.min(0xff, alpha);
            alpha = Math.max(0, alpha);

            // Older platforms: apply the alpha through the color's top byte
            setColor((alpha << 24) | (getColor() & 0x00_ff_ff_ff));
        }
    }
}
