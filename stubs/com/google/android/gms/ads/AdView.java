// Stand-in for Google Mobile Ads' banner AdView (not usable from the served artifact): loadAd
// delivers a placeholder banner (a small view with the text "Ad", sized by the AdSize) and tells its
// AdListener on the main thread: loaded, then an impression once the view is on screen; a click on it
// reports clicked, opened and closed. A load fails with a LoadAdError while MobileAds.failLoadsForTests
// is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean impressionPending;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        // Can be replaced at any time here, whereas the SDK throws IllegalStateException when the
        // ad size is set a second time.
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        // Kept but never read and replaceable here, whereas the SDK throws IllegalStateException
        // when the ad unit id is set twice.
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Nothing checks that a size and unit id were set, whereas the SDK's loadAd throws
     * IllegalStateException without them; here a missing size gives a full-width, 50 dp high
     * placeholder.
     */
    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            AdListener listener = adListener;
            if (MobileAds.failLoadsForTests) {
                if (listener != null) {
                    // 3 is the SDK's "no fill" error code.
                    listener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                }
                return;
            }
            showPlaceholder();
            impressionPending = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
            if (isAttachedToWindow()) {
                postImpression();
            }
        });
    }

    public void pause() {
        // The placeholder has no refresh timer or video to pause.
    }

    public void resume() {
        // Nothing was paused.
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
        adListener = null;
        impressionPending = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (impressionPending) {
            postImpression();
        }
    }

    private void postImpression() {
        mainHandler.post(() -> {
            if (!impressionPending) {
                return;
            }
            impressionPending = false;
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdImpression();
            }
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int width = adSize != null ? Math.round(adSize.getWidth() * density) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = adSize != null ? Math.round(adSize.getHeight() * density) : Math.round(50 * density);
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        label.setOnClickListener(v -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
        addView(label, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    }
}
