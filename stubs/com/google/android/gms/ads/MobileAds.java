// Stand-in for Google Mobile Ads' MobileAds (the served play-services-ads lacks the classes the app
// imports): initialize completes and reports its status to the listener on the main thread; holds the
// request configuration and app volume; carries the tests' switch that makes ad loads fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    /**
     * For tests only: while true, every ad load (banner, native, interstitial, app open) ends in its
     * failure callback with a "no fill" LoadAdError instead of delivering a placeholder ad.
     */
    public static volatile boolean failLoadsForTests;

    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static volatile float appVolume = 1f;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The stand-in has no mediation adapters to start, so initialization completes at once.
        final InitializationStatus status = new InitializationStatus() { };
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
        }
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        // Stored but never read, and there is no getter like the SDK's getRequestConfiguration, so
        // ads here behave the same under any configuration.
        requestConfiguration = configuration;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}
