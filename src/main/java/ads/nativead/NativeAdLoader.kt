/*
 * Builds and starts a native ad request for one screen. It packs the caller's views and callbacks
 * into a NativeAdBinder and registers that binder in AdState. It then refuses the request, rebinds
 * an ad already cached, skips because a load is still running, or starts a new AdLoader request.
 * NativeAdListener and NativeAdLoadedListener receive the same NativeAdResetter and start-time
 * reference. The loading flag set here is cleared by NativeAdListener when the ad loads, fails, is
 * clicked or makes an impression.
 */
package ads.nativead

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.ui.AdUtils
import intrinsics.AdState
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.brilaro.adssdk.Ads
import com.brilaro.adssdk.advert.ItemAnalytics
import com.brilaro.adssdk.logger.Category
import com.brilaro.adssdk.logger.Level
import com.brilaro.adssdk.logger.Logger
import com.brilaro.adssdk.native_ad.NativeAdType
import strings.StringHelper

/**
 * screenName is used only for the validation log and NativeAdConfig. A null value is replaced by a
 * placeholder in the config.
 */
class NativeAdLoader(private val application: Application, private val screenName: String?) {
    /**
     * Every request from this loader places the AdChoices icon in the top right corner.
     */
    private val adChoicesPlacement = NativeAdOptions.ADCHOICES_TOP_RIGHT

    init {
        // Network watching starts when the loader is constructed, so it is already running before
        // the first loadNativeAd call.
        AdUtils.watchNetwork(application.applicationContext)
    }


    fun loadNativeAd(
        adsKey: String,
        adEnabled: Boolean,
        container: FrameLayout?,
        adView: NativeAdView?,
        iconView: ImageFilterView?,
        headlineView: TextView?,
        bodyView: TextView?,
        callToActionView: MaterialButton?,
        mediaView: MediaView?,
        // In the order screens pass them: loaded (after binding), failed, refused (not requested),
        // clicked, impression.
        onBound: Function0<*>,
        onLoadFailed: Function0<*>,
        onAdRefused: Function0<*>,
        onAdClicked: Function0<*>? = null,
        onAdImpression: Function0<*>? = null,
    ) {
        // The type is fixed, so every call of this method takes the DEFAULT_AD branches below. The
        // PRE_CAHCE and EXIT_AD branches are never reached from here.
        val adType = NativeAdType.DEFAULT_AD

        if (screenName == null) {
            Logger.log(
                Level.WARN,
                Category.NativeAd,
                "Ad validation screen Name not set",
                null
            )
        } else {
            Logger.log(
                Level.INFO,
                Category.NativeAd,
                "Ad validation screen Name $screenName",
                null
            )
        }

        val nativeAdConfig = NativeAdConfig(screenName ?: "NO_SCREEN_NAME_PROVIDED"
            , application, adView, adsKey, adEnabled, container, adChoicesPlacement)

        // Each callback is paired with a fixed index from 0 to 4. onAdClicked and onAdImpression may
        // be null.
        val onBoundCallback = AdCallback(onBound,0)
        val onLoadFailedCallback = AdCallback(onLoadFailed,1)
        val onAdRefusedCallback = AdCallback(onAdRefused,2)
        val onAdClickedCallback = AdCallback(onAdClicked,3)
        val onAdImpressionCallback = AdCallback(onAdImpression,4)

        // No advertiser or star rating view is passed, so both stay unbound.
        val binder = NativeAdBinder(
            nativeAdConfig,
            onBoundCallback,
            iconView,
            headlineView,
            bodyView,
            callToActionView,
            mediaView,
            null,
            null,
            onLoadFailedCallback,
            onAdRefusedCallback,
            onAdClickedCallback,
            onAdImpressionCallback
        )

        // The resetter copies the config's id, enabled flag, container, application and placement,
        // and adds the slot type. NativeAdListener uses it to find the slot's state in AdState.
        val request = NativeAdResetter(
            nativeAdConfig.application,
            nativeAdConfig.nativeAdId,
            nativeAdConfig.adEnabled,
            nativeAdConfig.container,
            adType,
            nativeAdConfig.adChoicesPlacement)

        val rawId = request.nativeAdId
        val ctx = request.application
        val type = request.adType
        // The LongRef starts at 0 and is set only immediately before loadAd. Both listeners share
        // the same reference, so a failure callback reads the request's start time.
        val startTime = kotlin.jvm.internal.Ref.LongRef()


        try {
            // The holder keeps the active binder of each type.
            when (type) {
                // The binder is registered before the refusal check. A refused request therefore
                // still replaces the previous binder for this type.
                NativeAdType.DEFAULT_AD -> AdState.defaultNativeBinder = binder
                NativeAdType.PRE_CAHCE -> AdState.preCacheNativeBinder = binder
                NativeAdType.EXIT_AD -> AdState.exitNativeBinder = binder
            }
            val isWebViewAvailable = AdUtils.checkWebViewAvailable(ctx)
            // The request is refused when WebView is unavailable, AdUtils.isInternetAvailable() is false,
            // ads are disabled for this slot, or Ads.debugMode is on. onLoadFailed receives the
            // WebView result.
            if (!isWebViewAvailable || !AdUtils.isInternetAvailable() || !request.remoteEnabled || Ads.debugMode) {
                request.onLoadFailed(isWebViewAvailable)
                return
            }
        } catch (e: Exception) {
            return
        }


        try {
            when (type) {
                NativeAdType.DEFAULT_AD -> {
                    // A cached ad is bound straight to the binder just registered, and no network
                    // request is made. NativeAdListener clears this cache on impression, so a
                    // shown ad is bound only until its impression fires.
                    if (AdState.defaultNativeAd != null) {
                        Logger.log(
                            Level.DEBUG,
                            Category.NativeAd,
                            "Default Native already pre cached",
                            null
                        )
                        // The elvis operator ends the call without binding if the holder's binder
                        // is null at this point.
                        val binder = AdState.defaultNativeBinder ?: return
                        binder.bindNativeAd(AdState.defaultNativeAd!!)
                        return
                    }
                }

                NativeAdType.PRE_CAHCE -> {
                    if (AdState.preCacheNativeAd != null) {
                        Logger.log(
                            Level.DEBUG,
                            Category.NativeAd,
                            "Pre-Cache Native already pre cached",
                            null
                        )
                        val binder = AdState.preCacheNativeBinder ?: return
                        binder.bindNativeAd(AdState.preCacheNativeAd!!)
                        return
                    }
                }

                NativeAdType.EXIT_AD -> {
                    if (AdState.exitNativeAd != null) {
                        Logger.log(Level.DEBUG, Category.NativeAd, "Exit Native already pre cached", null)
                        val binder = AdState.exitNativeBinder ?: return
                        binder.bindNativeAd(AdState.exitNativeAd!!)
                        return
                    }
                }
            }

            // This guard allows only one outstanding request per type. The flag is set true just
            // below and reset by NativeAdListener callbacks, so a second call during a load only
            // logs and returns.
            val isLoading = when (type) {
                NativeAdType.DEFAULT_AD -> AdState.isDefaultNativeLoading
                NativeAdType.PRE_CAHCE -> AdState.isPreCacheNativeLoading
                NativeAdType.EXIT_AD -> AdState.isExitNativeLoading
            }

            if (isLoading) {
                Logger.log(
                    Level.DEBUG,
                    Category.NativeAd,
                    "${type.name} Native Already loading Ad",
                    null
                )
                return
            }

            // For example, if StringHelper.toEventKey(rawId) returns "home", the logged event is
            // "ad_fs_home_requesting".
            val eventName = "ad_fs_${StringHelper.toEventKey(rawId)}_requesting"
            ItemAnalytics.logItemEvent(eventName,eventName)

            // The flag is raised before the loader is built, so a concurrent call that reaches the
            // guard above sees the load as already in progress.
            when (type) {
                NativeAdType.DEFAULT_AD -> AdState.isDefaultNativeLoading = true
                NativeAdType.PRE_CAHCE -> AdState.isPreCacheNativeLoading = true
                NativeAdType.EXIT_AD -> AdState.isExitNativeLoading = true
            }

            val builder =
                AdLoader.Builder(ctx.applicationContext, rawId)
                    .forNativeAd(NativeAdLoadedListener(startTime, request))

            // Video creatives start muted.
            val videoFlags = VideoOptions.Builder().setStartMuted(true).build()

            val nativeOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoFlags)
                .setAdChoicesPlacement(request.adChoicesPlacement)
                .build()

            // NativeAdListener receives the same request and startTime, so it can clear this
            // slot's flags and time the load.
            val loader = builder
                .withNativeAdOptions(nativeOptions)
                .withAdListener(NativeAdListener(request, startTime))
                .build()

            // The timestamp is taken after building the loader, so the logged load time covers
            // only the request itself.
            startTime.element = System.currentTimeMillis()
            loader.loadAd(AdRequest.Builder().build())

        }catch (e: Exception){

        }
    }


}
