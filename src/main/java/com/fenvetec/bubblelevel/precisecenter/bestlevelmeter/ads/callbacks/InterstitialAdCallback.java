/*
 * The three outcomes the screen is told about.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ads.callbacks;

/** What the older version's interstitial manager reports about the ad it loads for a screen. */
public interface InterstitialAdCallback {
    void onAdDismissed();

    void onAdFailed();

    void onAdShowed();
}
