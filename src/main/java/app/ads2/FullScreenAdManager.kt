/*
 * Decides whether to start an interstitial load for one ad type and, if so, starts it through
 * AdLoadTask, whose callback later settles the result. The state is shared on Ads: each type has
 * an ad slot and a loading flag, and a request goes out only when both are empty. Repeated calls
 * while a load is pending or an ad is stored therefore report onAlreadyLoaded. The constructor
 * validates the screen and adId once, before any load can run.
 */
package app.ads2

import android.app.Activity
import com.brilaro.adssdk.Ads
import strings.StringHelper
import app.ui.AdUtils
import com.brilaro.adssdk.advert.ItemAnalytics
import com.brilaro.adssdk.intertesialAds.InterstitialAdType
import com.brilaro.adssdk.logger.Category
import com.brilaro.adssdk.logger.Level
import com.brilaro.adssdk.logger.Logger
import com.brilaro.adssdk.utils.AdValidationType
import kotlin.jvm.internal.Ref

class FullScreenAdManager(
    @JvmField val activity: Activity?,
    @JvmField val adType: InterstitialAdType,
    screen: String?,
    val adId: String
) {
    /**
     * AdLoadTask copies adId here just before each request, and the callback reads it for
     * analytics, so it stays empty until the first load starts.
     */
    var currentAdUnitId : String = ""
    init {
        Ads.validate(screen, AdValidationType.INTERSTITIAL_AD, adId)
    }
    @JvmField
    var reloadAfterDismiss = false
    fun loadAd(adsListener : AdCallbacks, remoteEnabled: Boolean) {
        val id = adId
        // With no activity, the method returns without calling any listener method.
        val currentActivity = activity ?: return
        val webViewEnabled: Boolean
        val networkConnected: Boolean
        try {
             webViewEnabled = AdUtils.checkWebViewAvailable(currentActivity)
             networkConnected = AdUtils.isInternetAvailable()
        } catch (e : Exception){ return }
        val category = Category.FullScreenAd
        val level = Level.DEBUG
        val type = adType
        try {
            // A request needs all four: network connected, remote enabled, debug mode off and a
            // usable WebView.
            if (networkConnected && remoteEnabled && !Ads.debugMode && webViewEnabled) {
                // A new ref is made per request; the task writes the start time into it and the
                // callback reads it back to compute response time.
                val ref = Ref.LongRef()
                val alreadyRequested = when (type) {
                    InterstitialAdType.DEFAULT_AD -> Ads.defaultAd != null || Ads.defaultAdLoading
                    InterstitialAdType.NEW_INSTANCE_AD -> Ads.newInstanceAd != null || Ads.newInstanceAdLoading
                    InterstitialAdType.EXIT_AD -> Ads.exitAd != null || Ads.exitAdLoading
                }
                if (!alreadyRequested) {
                    Logger.log(level, category, "full screen ad requesting with:$id", null)
                    val event = "ad_fs_" + StringHelper.toEventKey(id) + "_requesting"
                    ItemAnalytics.logItemEvent(event, event)
                    // The task runs on the calling thread, sets the loading flag, and then calls
                    // InterstitialAd.load.
                    AdLoadTask(this, ref, adsListener).invoke()
                    return
                }
                adsListener.onAlreadyLoaded()
                Logger.log(level, category, "$type full screen ad already loaded or processing load request", null)
            } else {
                adsListener.onLoadRefused()
                Logger.log(
                    level,
                    category,
                    "can't load $type full screen ad network connected:" + AdUtils.isInternetAvailable() + " remote:" + remoteEnabled + " purchased:" + Ads.debugMode + " web view enabled:" + webViewEnabled,
                    null
                )
                // Load state is reset only after the listener has already been told about the
                // refusal.
                Ads.resetLoadState()
            }
        } catch (e : Exception){
            // failures while requesting are ignored
        }
    }
}
