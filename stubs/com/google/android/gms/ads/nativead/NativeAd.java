// Stand-in for Google Mobile Ads' NativeAd (not usable from the served artifact): the assets of a
// loaded native ad as the app reads them. NativeAdView tells the ad when it is shown and when one of
// its asset views is clicked, so the ad can report the impression and the click.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public abstract MediaContent getMediaContent();

    /** Releases the ad; the placeholder holds no SDK resources. */
    public void destroy() {
    }

    /** Called by NativeAdView when the ad is on screen in it. */
    protected void onShown() {
    }

    /** Called by NativeAdView when one of the ad's asset views is clicked. */
    protected void onClicked() {
    }
}
