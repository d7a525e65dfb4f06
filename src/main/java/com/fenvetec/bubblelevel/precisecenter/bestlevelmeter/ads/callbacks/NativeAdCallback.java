/*
 * A screen implements both methods: one receives the loaded ad, the other the error of a failed
 * load.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ads.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/** Result of a native ad request made through the older version's AdManager. */
public interface NativeAdCallback {
    void onAdLoaded(NativeAd nativeAd);

    void onAdFailedToLoad(LoadAdError loadAdError);
}
