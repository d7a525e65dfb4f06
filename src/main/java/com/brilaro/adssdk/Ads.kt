/*
 * Sets up the Google Mobile Ads SDK from an activity, then reports completion through a callback.
 * Ads stores nothing on the instance. Its constructor starts a coroutine that either only
 * initialises MobileAds or runs initAll, which resets the WebView flags, starts network watching,
 * initialises MobileAds and schedules a delayed remote fetch. All shared state sits in the
 * companion: build settings, the per-type interstitial slots with their loading flags, and helpers
 * that validate ids, build log event names and create banner and full screen loaders.
 */
package com.brilaro.adssdk

import android.app.Activity
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ads.banner.BannerAdLoader
import callbacks.MobileAdsInitListener
import callbacks.SdkRemotesFetcher
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.brilaro.adssdk.intertesialAds.InterstitialAdType
import com.brilaro.adssdk.utils.AdValidationType
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.brilaro.adssdk.logger.Category
import com.brilaro.adssdk.logger.Level
import com.brilaro.adssdk.logger.Logger
import compat.ViewUtils
import app.ads2.FullScreenAdManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.AdUtils

class Ads {

    /**
     * Returns at once. Completion is signalled only through onComplete, which runs on the main
     * thread.
     */
    constructor(
        context: FragmentActivity,
        inAppPurchased: Boolean,
        testDeviceIds: List<String>,
        mobileAdsOnly: Boolean,
        onComplete: () -> Unit
    ) {
        // The coroutine is tied to the activity's lifecycle, so if the activity is destroyed
        // first, onComplete never runs.
        context.lifecycleScope.launch(Dispatchers.IO) {
            // These are shared companion values, overwritten by every new Ads instance; buildType
            // and appFlavor ignore inAppPurchased.
            debugMode = inAppPurchased
            buildType = "release"
            appFlavor = "appProd"



            // Cleared on every construction, before either init path runs.
            ViewUtils.sMethodFetched = false
            if (mobileAdsOnly)
                initMobileAds(context, testDeviceIds)
            else
                initAll(context, testDeviceIds)
            // MobileAdsInitListener is never awaited, so onComplete fires one second after the
            // init calls return, whether or not SDK initialisation has finished.
            delay(DELAY_ON_INITIALISE_CALLBACK)
            withContext(Dispatchers.Main) {
                onComplete()
            }
        }
    }

    companion object {

        /**
         * Fixed pause before onComplete.
         */
        private const val DELAY_ON_INITIALISE_CALLBACK = 1000L
        /**
         * Default wait in initAll before the remote fetch starts.
         */
        private const val MAX_WAIT_ON_INITIALISE = 5000L

        /** True means purchased: every ad loader then refuses to load. */
        @JvmField
        var debugMode = false
        /**
         * Both stay null until an Ads constructor's coroutine has run.
         */
        var buildType: String? = null
        var appFlavor: String? = null

        private fun initMobileAds(context: FragmentActivity, testDeviceIds: List<String>) {
            // Catches Exception only. When the WebView check fails, neither the request
            // configuration nor the volume is set.
            try {
                if (AdUtils.checkWebViewAvailable(context)) {
                    MobileAds.initialize(context.applicationContext, MobileAdsInitListener())
                    val requestConfiguration = RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build()
                    MobileAds.setRequestConfiguration(requestConfiguration)
                    // Sets ad audio to half of the app's volume.
                    MobileAds.setAppVolume(0.5f)
                }
            } catch (e: Exception) {
                // initialisation failures are ignored
            }
        }

        suspend fun initAll(
            activity: FragmentActivity,
            testDeviceIds: List<String>,
            timeOutMs: Long = MAX_WAIT_ON_INITIALISE
        ) {
            // Both flags are cleared so the check on the next line starts fresh.
            ViewUtils.webViewEnabled = false
            ViewUtils.webViewChecked = false
            AdUtils.checkWebViewAvailable(activity)

            Logger.log(
                Level.INFO, Category.General,
                "**********************************************************\n" +
                        "                        Whats New                   \n" +
                        "\n" +
                        "   1-Open App Ad Runtime load and show support added   \n" +
                        "\n" +
                        "   2- Ad Failed callback added in Interstitial Load and show function   \n" +
                        "\n" +
                        "   3- EXIT_AD Type added in Interstitial Ad Types  \n" +
                        "     \n" +
                        "******************************************************** ",
                null
            )

            // The network watcher is started on the main thread. It gets the application context,
            // which outlives the activity.
            withContext(Dispatchers.Main) {

                val appContext = activity.applicationContext
                AdUtils.watchNetwork(appContext)
            }

            initMobileAds(activity, testDeviceIds)
            // Cancels a fetch still pending from an earlier initAll, so repeated calls leave only
            // one scheduled fetch.
            AdUtils.scope?.cancel(null as CancellationException?)

            AdUtils.scope = null
            // fetch the SDK remotes once the timeout has passed
            AdUtils.scope =
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    // initAll itself returns without waiting. Starting at t0, onComplete therefore
                    // runs at about t0+1 s and the fetch at about t0+5 s with the default timeout.
                    // If the activity is destroyed before then, the fetch is cancelled.
                    delay(timeOutMs)
                    AdUtils.runSafely(SdkRemotesFetcher(activity))

                }
        }

        /** The cached interstitial of each InterstitialAdType and whether one is being loaded. */
        @JvmField
        var defaultAd: InterstitialAd? = null
        @JvmField
        var defaultAdLoading = false
        @JvmField
        var newInstanceAd: InterstitialAd? = null
        @JvmField
        var newInstanceAdLoading = false
        @JvmField
        var exitAd: InterstitialAd? = null
        @JvmField
        var exitAdLoading = false

        /**
         * Logs the screen and ad unit id a loader was built with; an empty id is logged as an error.
         */
        @JvmStatic
        fun validate(screenName: String?, type: AdValidationType, adId: String?) {
            // Null, empty and whitespace-only ids all take the error branch.
            if (adId.isNullOrBlank()) {
                Logger.log(Level.ERROR, Category.General, "${type.label} ad id is empty on screen $screenName", null)
            } else {
                Logger.log(Level.INFO, Category.General, "${type.label} ad validated on screen $screenName id:$adId", null)
            }
        }

        /** Clears the loading flags of the interstitial slots after a refused request. */
        @JvmStatic
        fun resetLoadState() {
            // All three flags are cleared whichever slot was refused. The cached ads themselves
            // are kept.
            defaultAdLoading = false
            newInstanceAdLoading = false
            exitAdLoading = false
        }

        /**
         * Event name for a load's response time, e.g. "ad_fs_4567_load_2s" for a full screen load
         * of "…/4567" that took two seconds.
         */
        @JvmStatic
        fun buildLoadLog(startMillis: Long, adKey: String, result: String, adKind: String): String {
            // Integer division truncates, so 2999 ms gives 2 and anything under 1000 ms gives 0.
            val seconds = (System.currentTimeMillis() - startMillis) / 1000
            return "ad_${adKind}_${adKey}_${result}_${seconds}s"
        }

        /** Event name for a failed load with its error code, e.g. "ad_fs_4567_error_3". */
        @JvmStatic
        fun buildErrorLog(adUnitId: String, error: LoadAdError, adKind: String): String {
            // The number is LoadAdError.code. The unit id is passed through
            // StringHelper.toEventKey.
            return "ad_${adKind}_${strings.StringHelper.toEventKey(adUnitId)}_error_${error.code}"
        }

        @JvmStatic
        fun createInterstitialAd(
            activity: Activity,
            adType: InterstitialAdType,
            screenName: String?,
            adId: String
        ): FullScreenAdManager {
            // A new manager is built on every call; nothing is cached here.
            return FullScreenAdManager(activity, adType, screenName, adId)
        }

        @JvmStatic
        fun createBannerAd(
            activity: Activity,
            shimmerFrameLayout: ConstraintLayout?,
            adFrame: FrameLayout?,
            screenName: String,
            remoteAdId: String?,
            remoteAdType: String?,
            remoteFetch: Boolean
        ): BannerAdLoader {
            // A new loader is built on every call.
            return BannerAdLoader(
                activity,
                shimmerFrameLayout,
                adFrame,
                screenName,
                remoteAdType,
                remoteAdId,
                remoteFetch
            )
        }
    }
}
