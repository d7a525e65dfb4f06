/*
 * Receives the result of one app-open ad load started by AppOpenManager.loadAd and records it in
 * the shared AdState. On success it stores the ad and stamps the manager's companion load time. On
 * failure it clears both and closes the manager's dialog and timer. Both paths clear the loading
 * flag and log analytics events keyed by the manager's ad unit id, timed from the start value that
 * loadAd writes into the shared LongRef just before calling load.
 */
package app.ads3

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.brilaro.adssdk.advert.ItemAnalytics
import com.brilaro.adssdk.logger.Category
import com.brilaro.adssdk.logger.Level
import com.brilaro.adssdk.logger.Logger
import com.brilaro.adssdk.Ads
import intrinsics.AdState
import java.util.Date
import kotlin.jvm.internal.Ref
import strings.StringHelper

class AppOpenLoadCallback(
    val startTime: Ref.LongRef,
    val manager: AppOpenManager
) :
    AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        AdState.isLoadingAppOpen = false
        AdState.appOpenAd = null
        // A zero load time makes every freshness check in AppOpenManager treat any held ad as
        // older than four hours.
        AppOpenManager.lastLoadTimeMillis = 0L
        manager.cancelDialogTimer()

        // The start time is read here rather than at construction, because loadAd sets the element
        // only after creating this callback.
        val startedAt = startTime.element
        val dynamicAdId = manager.adUnitId
        val baseAdId = StringHelper.toEventKey(dynamicAdId)

        val prefixedEventName = Ads.buildLoadLog(startedAt, baseAdId, "fail", "oa")
        val errorEventName = Ads.buildErrorLog(dynamicAdId, error, "oa")

        ItemAnalytics.logItemEvent(prefixedEventName, prefixedEventName)
        ItemAnalytics.logItemEvent(errorEventName, errorEventName)
        ItemAnalytics.logItemEvent("open_ad_failed","open_ad_failed")

        Logger.log(Level.DEBUG, Category.OpenAppAd, "response time:${prefixedEventName}", null)
        Logger.log(
            Level.DEBUG,
            Category.OpenAppAd,
            "open app ad failed code:${error.code} msg:${error.message}",
            null
        )
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        AdState.isLoadingAppOpen = false
        AdState.appOpenAd = ad
        // This stamp starts the four-hour window in which loadAd skips new requests and showAd
        // counts the ad as available.
        AppOpenManager.lastLoadTimeMillis = Date().time
        Logger.log(Level.DEBUG, Category.OpenAppAd, "open app ad loaded", null)

        val startedAt = startTime.element
        val dynamicAdId = manager.adUnitId
        val baseAdId = StringHelper.toEventKey(dynamicAdId)
        val eventName = Ads.buildLoadLog(startedAt, baseAdId, "load", "oa")

        ItemAnalytics.logItemEvent(eventName, eventName)
        ItemAnalytics.logItemEvent("open_ad_loaded","open_ad_loaded")
    }
}
