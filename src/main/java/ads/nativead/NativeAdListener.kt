/*
 * Receives the Google Mobile Ads lifecycle callbacks for one native ad request and copies them
 * into the shared AdState holder for that request's slot type: default, pre-cache or exit. Each
 * callback first clears that slot's loading flag. It then runs the matching action on the slot's
 * binder held in AdState, if one is set. The loader shares startTime with this listener and sets
 * it just before loadAd, so the failure path can log how long the load took.
 */
package ads.nativead

import app.ui.AdUtils
import com.brilaro.adssdk.Ads
import intrinsics.AdState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.brilaro.adssdk.advert.ItemAnalytics
import com.brilaro.adssdk.logger.Category
import com.brilaro.adssdk.logger.Level
import com.brilaro.adssdk.logger.Logger
import com.brilaro.adssdk.native_ad.NativeAdType
import strings.StringHelper

/**
 * request supplies the slot type, ad unit id, application and container. startTime is read only in
 * onAdFailedToLoad, where it is expected to hold the millisecond timestamp taken at request start.
 */
class NativeAdListener(
    private val request: NativeAdResetter,
    private val startTime: kotlin.jvm.internal.Ref.LongRef
) : AdListener() {

    /**
     * Maps the slot type to the label that starts the failure log line. The when is an exhaustive
     * expression, so a new NativeAdType value will not compile until it has a branch here.
     */
    private fun getPrefix(): String {
        return when (request.adType) {
            NativeAdType.DEFAULT_AD -> "Default"
            NativeAdType.PRE_CAHCE -> "Pre-Cache"
            NativeAdType.EXIT_AD -> "Exit"
        }
    }

    // The holder keeps the active binder of each type.
    override fun onAdImpression() {
        when (request.adType) {
            NativeAdType.DEFAULT_AD -> {
                // Clearing the cached ad on impression means the next loadNativeAd for this type
                // finds no cached ad, so it sends a fresh request instead of rebinding an ad
                // already shown.
                AdState.defaultNativeAd = null
                AdState.isDefaultNativeLoading = false
                AdState.defaultNativeBinder?.onAdImpressionAction?.invoke()
            }
            NativeAdType.PRE_CAHCE -> {
                AdState.preCacheNativeAd = null
                AdState.isPreCacheNativeLoading = false
                AdState.preCacheNativeBinder?.onAdImpressionAction?.invoke()
            }
            NativeAdType.EXIT_AD -> {
                AdState.exitNativeAd = null
                AdState.isExitNativeLoading = false
                AdState.exitNativeBinder?.onAdImpressionAction?.invoke()
            }
        }
        Logger.log(Level.DEBUG, Category.NativeAd, "Native Ad impression", null)
    }

    /**
     * Unlike an impression, a click leaves the cached ad in AdState and only resets the loading
     * flag.
     */
    override fun onAdClicked() {
        when (request.adType) {
            NativeAdType.DEFAULT_AD -> {
                AdState.isDefaultNativeLoading = false
                AdState.defaultNativeBinder?.onAdClickedAction?.invoke()
            }
            NativeAdType.PRE_CAHCE -> {
                AdState.isPreCacheNativeLoading = false
                AdState.preCacheNativeBinder?.onAdClickedAction?.invoke()
            }
            NativeAdType.EXIT_AD -> {
                AdState.isExitNativeLoading = false
                AdState.exitNativeBinder?.onAdClickedAction?.invoke()
            }
        }
        Logger.log(Level.DEBUG, Category.NativeAd, "Native Ad clicked", null)
    }

    /**
     * Only the loading flag changes here. No binder action is invoked from this callback.
     */
    override fun onAdLoaded() {
        when (request.adType) {
            NativeAdType.DEFAULT_AD -> AdState.isDefaultNativeLoading = false
            NativeAdType.PRE_CAHCE -> AdState.isPreCacheNativeLoading = false
            NativeAdType.EXIT_AD -> AdState.isExitNativeLoading = false
        }

        // A null container is skipped. Otherwise the slot's container is made visible once the
        // load succeeds.
        request.container?.visibility = android.view.View.VISIBLE
        Logger.log(Level.DEBUG, Category.NativeAd, "Native Ad loaded", null)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (request.adType) {
            NativeAdType.DEFAULT_AD -> {
                AdState.isDefaultNativeLoading = false
                AdState.defaultNativeBinder?.onLoadFailedAction?.invoke()
            }
            NativeAdType.PRE_CAHCE -> {
                AdState.isPreCacheNativeLoading = false
                AdState.preCacheNativeBinder?.onLoadFailedAction?.invoke()
            }
            NativeAdType.EXIT_AD -> {
                AdState.isExitNativeLoading = false
                AdState.exitNativeBinder?.onLoadFailedAction?.invoke()
            }
        }

        // shortId becomes the key of the timing event. The error event is built from the full
        // nativeAdId instead.
        val shortId = StringHelper.toEventKey(request.nativeAdId)

        // AdUtils.watchNetwork runs again only when the request carries an application.
        if(request.application!=null){
            AdUtils.watchNetwork(request.application)
        }

        val errorEvent = Ads.buildErrorLog(request.nativeAdId, adError, "nt")
        val timeEvent = Ads.buildLoadLog(startTime.element, shortId, "fail", "nt")
        // Each event string is passed as both arguments of logItemEvent.
        ItemAnalytics.logItemEvent(errorEvent,errorEvent)
        ItemAnalytics.logItemEvent(timeEvent,timeEvent)
        Logger.log(Level.ERROR, Category.NativeAd, "${getPrefix()} Native Ad failed: ${adError.message}", null)
        Logger.log(Level.DEBUG, Category.NativeAd, "response time:$timeEvent",null)
    }
}
