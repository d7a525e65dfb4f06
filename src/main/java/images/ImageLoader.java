/*
 * Fetches a remote image as a Bitmap through Glide and turns every failure into a null result.
 */
package images;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

/**
 * Loads a picture of a push notification (its icon or feature image) from a URL. Blocks until the
 * download ends, so callers run it off the main thread (the FCM path uses the IO dispatcher).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** The bitmap at url, or null for a null or empty url or when the load fails. */
    public static Bitmap loadBitmap(Context context, String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        try {
            // The application context ties the request to the app's lifetime rather than a
            // screen's; submit().get() waits for the bitmap, and any error, including
            // interruption, is caught below and returned as null.
            return Glide.with(context.getApplicationContext()).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
