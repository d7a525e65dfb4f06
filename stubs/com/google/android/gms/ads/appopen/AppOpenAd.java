// Stand-in for Google Mobile Ads' AppOpenAd (not usable from the served artifact): load delivers a
// placeholder app-open ad to its AppOpenAdLoadCallback on the main thread (or a LoadAdError while
// MobileAds.failLoadsForTests is set); its show comes from PlaceholderFullScreenAd.
package com.google.android.gms.ads.appopen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.PlaceholderFullScreenAd;

public final class AppOpenAd extends PlaceholderFullScreenAd {

    private AppOpenAd() {
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    /**
     * The context, ad unit id and request are ignored, whereas the SDK uses the unit id and
     * request to fetch the ad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failLoadsForTests) {
                // 3 is the SDK's "no fill" error code.
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                callback.onAdLoaded(new AppOpenAd());
            }
        });
    }
}
