/*
 * Handles the load result of one native request. The request's adType picks the AdState slot that
 * receives the ad and the binder to use. The time since startTime goes to analytics and to the
 * debug log, and the ad is bound only when a binder is registered.
 */
package ads.nativead;

import com.brilaro.adssdk.Ads;
import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;
import com.google.android.gms.ads.nativead.NativeAd;

import intrinsics.AdState;
import kotlin.jvm.internal.Ref;
import strings.StringHelper;

/**
 * Receives a loaded native ad: caches it in the slot of the request's type (it stays cached until
 * its impression), logs the response time, and binds it through the binder registered for that
 * type.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final Ref.LongRef startTime;
    public final NativeAdResetter request;

    public NativeAdLoadedListener(Ref.LongRef startTime, NativeAdResetter request) {
        this.startTime = startTime;
        this.request = request;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdBinder binder;
        // Only PRE_CAHCE and EXIT_AD have slots of their own. Every other adType shares the
        // default slot, so a newer ad of any such type replaces the stored one.
        switch (request.adType) {
            case PRE_CAHCE:
                AdState.preCacheNativeAd = nativeAd;
                binder = AdState.preCacheNativeBinder;
                break;
            case EXIT_AD:
                AdState.exitNativeAd = nativeAd;
                binder = AdState.exitNativeBinder;
                break;
            default:
                AdState.defaultNativeAd = nativeAd;
                binder = AdState.defaultNativeBinder;
                break;
        }
        String timeEvent = Ads.buildLoadLog(startTime.element, StringHelper.toEventKey(request.nativeAdId), "load", "nt");
        ItemAnalytics.logItemEvent(timeEvent, timeEvent);
        Logger.log(Level.DEBUG, Category.NativeAd, "response time:" + timeEvent, null);
        // Without a binder the ad still stays in its AdState slot.
        if (binder != null) {
            binder.bindNativeAd(nativeAd);
        }
    }
}
