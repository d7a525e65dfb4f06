// Part of the Google Mobile Ads stand-in (see MobileAds): the full-screen show shared by the
// placeholder InterstitialAd and AppOpenAd. show(activity) reports showed, impression and dismissed to
// the FullScreenContentCallback on the main thread; a second show of the same ad reports a failure to show.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public abstract class PlaceholderFullScreenAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * The activity is never used and no screen appears, whereas the SDK presents the ad over that
     * activity and reports dismissal only when the user closes it.
     */
    public void show(Activity activity) {
        if (shown) {
            // 1 is the SDK's "ad reused" error code.
            deliver(callback -> callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.")));
            return;
        }
        shown = true;
        deliver(FullScreenContentCallback::onAdShowedFullScreenContent);
        deliver(FullScreenContentCallback::onAdImpression);
        deliver(FullScreenContentCallback::onAdDismissedFullScreenContent);
    }

    /** Each event reads the callback when it is delivered, so one set right after show() gets them. */
    private void deliver(Consumer<FullScreenContentCallback> event) {
        mainHandler.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                event.accept(callback);
            }
        });
    }
}
