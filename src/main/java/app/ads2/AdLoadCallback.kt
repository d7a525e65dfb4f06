/*
 * Takes the result of one interstitial load and writes it into the per-type ad slot and loading
 * flag on Ads. FullScreenAdManager's duplicate-request check reads those same fields before it
 * starts another load. The request start time comes in through a LongRef that the load task fills
 * just before calling load, so each callback must share the ref of its own request. Both outcomes
 * keep one order: update the Ads fields, write the logs, send analytics, and call the listener
 * last, so listener code already sees the settled slot and flag.
 */
package app.ads2

import com.brilaro.adssdk.Ads
import strings.StringHelper
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.brilaro.adssdk.advert.ItemAnalytics
import com.brilaro.adssdk.intertesialAds.InterstitialAdType
import com.brilaro.adssdk.logger.Category
import com.brilaro.adssdk.logger.Level
import com.brilaro.adssdk.logger.Logger
import kotlin.jvm.internal.Ref

/**
 * Settles one load for the manager's ad type. It clears that type's loading flag, stores the ad
 * (null on failure), logs timing to analytics and then notifies the listener.
 */
class AdLoadCallback(
    private val manager: FullScreenAdManager,
    private val loadRequestMillis : Ref.LongRef,
    private val adsListener: AdCallbacks
) : InterstitialAdLoadCallback() {
    /**
     * Clearing both the flag and the slot for the matching type lets the next loadAd call send a
     * fresh request instead of reporting onAlreadyLoaded.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        val level = Level.ERROR
        val category = Category.FullScreenAd
        when (manager.adType) {
            InterstitialAdType.DEFAULT_AD -> {
                Ads.defaultAdLoading = false
                Ads.defaultAd = null
                Logger.log(level, category, "default full screen ad failed:" + adError.message, null)
            }
            InterstitialAdType.NEW_INSTANCE_AD -> {
                Ads.newInstanceAdLoading = false
                Ads.newInstanceAd = null
                Logger.log(level, category, "new instance full screen ad failed:" + adError.message, null)
            }
            InterstitialAdType.EXIT_AD -> {
                Ads.exitAdLoading = false
                Ads.exitAd = null
                Logger.log(level, category, "exit full screen ad failed:" + adError.message, null)
            }
        }
        // The event uses currentAdUnitId, which the task set when the load began, and carries the
        // "fail" and "fs" tags; each event string is passed as both arguments to logItemEvent.
        val responseLog = Ads.buildLoadLog(loadRequestMillis.element, StringHelper.toEventKey(manager.currentAdUnitId), "fail", "fs")
        Logger.log(Level.DEBUG, category, "response time:$responseLog", null)
        val errorLog = Ads.buildErrorLog((manager.currentAdUnitId), adError, "fs")
        ItemAnalytics.logItemEvent(errorLog, errorLog)
        ItemAnalytics.logItemEvent(responseLog, responseLog)
        // The listener hears of the failure only after the error event and the timing event have
        // been logged.
        adsListener.onLoadFailed()
    }

    /**
     * This mirrors the failure path but keeps the ad in its type's slot, so later loadAd calls for
     * that type report onAlreadyLoaded while the slot is non-null.
     */
    override fun onAdLoaded(ad: InterstitialAd) {
        val category = Category.FullScreenAd
        val level = Level.DEBUG
        var message = ""
        when (manager.adType) {
            InterstitialAdType.DEFAULT_AD -> {
                Ads.defaultAdLoading = false
                Ads.defaultAd = ad
                message = "default full screen ad loaded"
            }
            InterstitialAdType.NEW_INSTANCE_AD -> {
                Ads.newInstanceAdLoading = false
                Ads.newInstanceAd = ad
                message = "new instance full screen ad loaded"
            }
            InterstitialAdType.EXIT_AD -> {
                Ads.exitAdLoading = false
                Ads.exitAd = ad
                message = "exit full screen ad loaded"
            }
        }
        Logger.log(level, category, message, null)
        // This is the same timing event as on failure, with the "load" tag in place of "fail".
        val responseLog = Ads.buildLoadLog(loadRequestMillis.element, StringHelper.toEventKey(manager.currentAdUnitId), "load", "fs")
        Logger.log(level, category, "response time:$responseLog", null)
        ItemAnalytics.logItemEvent(responseLog, responseLog)
        adsListener.onAdLoaded()
    }
}
