// Stand-in for Google Mobile Ads' AdLoader (not usable from the served artifact): loadAd delivers a
// placeholder native ad (short headline, body and call to action, a plain square icon, no media) on
// the main thread to the OnNativeAdLoadedListener, then AdListener.onAdLoaded; the ad reports its
// impression and clicks to the AdListener through NativeAdView. While MobileAds.failLoadsForTests is
// set, the AdListener gets onAdFailedToLoad instead.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {

    private final Context context;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdLoader(Builder builder) {
        this.context = builder.context;
        this.nativeAdLoadedListener = builder.nativeAdLoadedListener;
        this.adListener = builder.adListener;
    }

    public static final class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private NativeAdOptions nativeAdOptions;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /**
     * The request, the builder's ad unit id and its native ad options are never read and nothing
     * is fetched, whereas the SDK uses them to choose and shape the ad it requests over the
     * network.
     */
    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            if (MobileAds.failLoadsForTests) {
                if (adListener != null) {
                    // 3 is the SDK's "no fill" error code.
                    adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                }
                return;
            }
            PlaceholderNativeAd ad = new PlaceholderNativeAd(context, adListener, mainHandler);
            if (nativeAdLoadedListener != null) {
                nativeAdLoadedListener.onNativeAdLoaded(ad);
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** The native ad that loads deliver: short texts and a plain square icon. */
    private static final class PlaceholderNativeAd extends NativeAd {
        private final AdListener adListener;
        private final Handler mainHandler;
        private final Image icon;

        PlaceholderNativeAd(Context context, AdListener adListener, Handler mainHandler) {
            this.adListener = adListener;
            this.mainHandler = mainHandler;
            int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
            GradientDrawable square = new GradientDrawable();
            square.setColor(Color.rgb(0x42, 0x85, 0xF4));
            square.setSize(size, size);
            this.icon = new Image() {
                @Override
                public Drawable getDrawable() {
                    return square;
                }
            };
        }

        @Override
        public String getHeadline() {
            return "Ad";
        }

        @Override
        public String getBody() {
            return "Placeholder ad";
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public Image getIcon() {
            return icon;
        }

        @Override
        public String getAdvertiser() {
            return null;
        }

        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public MediaContent getMediaContent() {
            return null;
        }

        @Override
        protected void onShown() {
            if (adListener != null) {
                mainHandler.post(adListener::onAdImpression);
            }
        }

        @Override
        protected void onClicked() {
            if (adListener != null) {
                mainHandler.post(adListener::onAdClicked);
            }
        }
    }
}
