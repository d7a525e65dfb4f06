// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (not usable from the served
// artifact): told when MobileAds.initialize has finished.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
