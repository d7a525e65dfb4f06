// Stand-in for Google Mobile Ads' NativeAdView (not usable from the served artifact): the layout
// root that holds a native ad's asset views. setNativeAd makes the registered asset views clickable
// for the ad and tells the ad once it is on screen (its impression).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View advertiserView;
    private View starRatingView;
    private MediaView mediaView;
    private NativeAd nativeAd;
    private boolean impressionReported;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        impressionReported = false;
        View.OnClickListener click = v -> {
            NativeAd current = nativeAd;
            if (current != null) {
                current.onClicked();
            }
        };
        for (View asset : new View[]{headlineView, bodyView, callToActionView, iconView, advertiserView, starRatingView, mediaView}) {
            if (asset != null) {
                asset.setOnClickListener(ad != null ? click : null);
            }
        }
        // Impression counts as soon as the view is attached, with no visibility check, unlike the
        // SDK, which waits until the ad is in view.
        if (isAttachedToWindow()) {
            reportImpression();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (nativeAd != null && !impressionReported) {
            impressionReported = true;
            nativeAd.onShown();
        }
    }
}
