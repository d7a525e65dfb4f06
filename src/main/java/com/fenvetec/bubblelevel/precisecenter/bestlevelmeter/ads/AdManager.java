/*
 * A lazily created singleton that owns one interstitial manager and one native ad manager. Both
 * are built with the instance and live as long as the process does. Loads run asynchronously
 * through Google Mobile Ads, and results reach the screen only through the callback interfaces it
 * passes in. The interstitial manager keeps the last loaded ad until it is dismissed or fails; the
 * native manager keeps nothing.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ads.callbacks.InterstitialAdCallback;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ads.callbacks.NativeAdCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The older version's ad entry point (used by PrivacyActivity and BackActivity): one instance per
 * process, with an interstitial manager and a native ad manager over Google Mobile Ads.
 */
public final class AdManager {
    /**
     * Created on first call to getInstance and never replaced afterwards.
     */
    private static AdManager instance;

    private final InterstitialAdManager interstitialAdManager = new InterstitialAdManager();
    private final NativeAdManager nativeAdManager = new NativeAdManager();

    private AdManager() {
    }

    /**
     * synchronized makes concurrent first calls produce one instance.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Always returns the same manager object.
     */
    public InterstitialAdManager getInterstitialAdManager() {
        return interstitialAdManager;
    }

    /**
     * Always returns the same manager object.
     */
    public NativeAdManager getNativeAdManager() {
        return nativeAdManager;
    }

    /** Loads an interstitial and keeps it; its show and dismiss reach the callback. */
    public static final class InterstitialAdManager {
        /**
         * Stays null until a load succeeds, and drops back to null after a dismissal, a failed
         * show or a failed load. A caller must check for null before showing.
         */
        private InterstitialAd interstitialAd;

        public InterstitialAd getInterstitialAd() {
            return interstitialAd;
        }

        /**
         * Each call starts a new request. A later success replaces the held ad, and every loaded
         * ad reports to the callback of the call that loaded it.
         */
        public void loadInterstitialAd(Activity activity, String adUnitId, InterstitialAdCallback callback) {
            InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    // Kept so the screen can fetch the ad and show it later.
                    interstitialAd = ad;
                    // The content callback is set before anything can show the ad, so show and
                    // dismiss events always reach the callback.
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            callback.onAdShowed();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // A shown interstitial cannot be shown again.
                            interstitialAd = null;
                            callback.onAdDismissed();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // The ad is dropped on a failed show as well, and the caller learns of
                            // it through the same onAdFailed used for load errors.
                            interstitialAd = null;
                            callback.onAdFailed();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failed load clears any ad held from an earlier load.
                    interstitialAd = null;
                    callback.onAdFailed();
                }
            });
        }
    }

    /** Loads one native ad and hands it (or the load error) to the callback. */
    public static final class NativeAdManager {
        /**
         * Nothing is stored; each call builds its own AdLoader and reports only to the callback
         * passed in.
         */
        public void loadNativeAd(Activity activity, String adUnitId, NativeAdCallback callback) {
            // The method reference hands each loaded NativeAd straight to the callback's
            // onAdLoaded.
            AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                    .forNativeAd(callback::onAdLoaded)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // The load error is passed on unchanged.
                            callback.onAdFailedToLoad(loadAdError);
                        }
                    })
                    .build();
            // A fresh default request is used for every load.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }
}
