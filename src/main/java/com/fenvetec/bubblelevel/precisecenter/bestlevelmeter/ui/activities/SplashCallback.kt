/*
 * Runs one step of the splash screen on the given SplashActivity, chosen by a numeric case when
 * the object is invoked. Case 4 does the setup: it may request the splash interstitial, precaches
 * a native ad and sets up the banner. For that it builds new SplashCallback instances with other
 * case numbers and hands them to the interstitial, native and banner loaders as their callbacks.
 * The cases share state only through the activity's fields. Case 3 sets consentFormShowing and
 * cases 1 and 2 clear it, case 6 sets adReady, case 7 sets interstitialLoadFailed, which cases 1
 * and 2 read before clearing adReady, and cases 9 to 11 set hasPendingNav.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import app.altitude.ActionDispatcher
import app.ads.AdController
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.banner.BannerAdListener
import app.callbacks.DispatchLambda
import com.brilaro.adssdk.Ads
import com.brilaro.adssdk.intertesialAds.InterstitialAdHelper
import com.brilaro.adssdk.logger.Category
import com.brilaro.adssdk.logger.Level
import com.brilaro.adssdk.logger.Logger
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics
import app.ui.binding.NativeAdBinding
import app.ui.binding.ShimmerBinding
import kotlinx.coroutines.launch
import ads.nativead.NativeAdLoader
import app.outline.AppPrefs
import app.ui.AdUtils

/**
 * Implements the no-argument function type, so an instance can be passed wherever a () -> Unit is
 * taken. Every caseId outside 0 to 12, for example 13 or -1, falls through to the else branch.
 */
class SplashCallback(val activity: SplashActivity, val caseId: Int) : () -> Unit {
    override fun invoke() {
        when (caseId) {
            0 -> {
                // Case 0 navigates straight away on the calling thread, while cases 5 and 8 launch
                // the same call in the activity's lifecycleScope.
                activity.navigateToNextScreen()
            }
            1 -> {
                // Cases 1 and 2 differ only in the analytics event. Whether consent is accepted or
                // denied, the splash ad is reloaded and the countdown restarted. adReady is
                // cleared only when case 7 has set interstitialLoadFailed.
                if (activity.interstitialLoadFailed) {
                    activity.adReady = false
                }
                activity.consentFormShowing = false
                activity.isFallbackAd = true
                activity.loadSplashAd(true)
                activity.startCountdown()
                AdvertAnalytics.logFirebaseItemSelect(
                    "splash_consent_accepted",
                    "splash consent form accepted"
                )
            }
            2 -> {
                if (activity.interstitialLoadFailed) {
                    activity.adReady = false
                }
                activity.consentFormShowing = false
                activity.isFallbackAd = true
                activity.loadSplashAd(true)
                activity.startCountdown()
                AdvertAnalytics.logFirebaseItemSelect(
                    "splash_consent_form_denied",
                    "splash consent form denied"
                )
            }
            3 -> {
                // Stops the countdown so it cannot navigate while the consent form is on screen. A
                // null timer leaves only the flag changed.
                activity.consentFormShowing = true
                // Only the countdown is cancelled here; no ad is reloaded until case 1 or 2 runs
                // after the form closes.
                activity.timer?.cancel()
            }
            4 -> {
                // A missing "inApp" key reads as false, so on a fresh install the interstitial
                // path is tried.
                val skipLangScreen = activity.getSharedPreferences(
                    AppPrefs.getPrefsName(activity), Context.MODE_PRIVATE
                ).getBoolean("inApp", false)

                // Show splash interstitial only if skipLangScreen == false && online
                if (!skipLangScreen) {
                    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // On API 29 and above, online means the active network has Wi-Fi, cellular or
                    // Ethernet transport. A null network or null capabilities yields null, and ==
                    // true turns that into false. Below API 29, the deprecated
                    // NetworkInfo.isConnected is used, and a null NetworkInfo also counts as
                    // offline.
                    val online = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val network = connectivityManager.activeNetwork
                        val caps = connectivityManager.getNetworkCapabilities(network)
                        caps?.run {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        } == true
                    } else {
                        @Suppress("DEPRECATION")
                        val networkInfo = connectivityManager.activeNetworkInfo
                        @Suppress("DEPRECATION")
                        networkInfo?.isConnected == true
                    }
                    if (online) {
                        // The ad unit string depends on hasFromExtra, and cases 5, 6, 7 and 8 are
                        // passed in that order. When offline or when "inApp" is true, no
                        // interstitial is requested, so none of these four callbacks is created.
                        InterstitialAdHelper.showDefaultInterstitialAd(
                            InterstitialAdHelper(activity, "SplashActivity"),
                            activity.getString(
                                if (activity.hasFromExtra)
                                    R.string.interstitial_arrow_wifi_hid
                                else
                                    R.string.interstitial_arrow_wifi_hide
                            ),
                            true,
                            SplashCallback(activity, 5),
                            SplashCallback(activity, 6),
                            SplashCallback(activity, 7),
                            SplashCallback(activity, 8),
                        )
                    }
                }

                // INTRO is checked before LANGUAGE. If both are completed, the language native is
                // precached. A null prefs makes both checks false, so the default flow runs.
                if (activity.prefs?.isCompleted("INTRO") == true) {
                    // intro screen flow: precache the language native
                    activity.precacheLanguageAd(
                        activity.getString(R.string.language_native_id),
                        AdController.nativeMediaLanguageOldEnabled
                    )
                } else if (activity.prefs?.isCompleted("LANGUAGE") == true) {
                    // language screen flow: precache the intro native
                    val nativeAdBinding = NativeAdBinding.inflate(activity.layoutInflater)
                    // The binding is inflated here only to hand its views to the loader as
                    // targets. Case 12 is among the loader's callbacks.
                    NativeAdLoader(activity.application, "SplashPrecacheIntro").loadNativeAd(
                        activity.getString(R.string.intro_native_id),
                        AdController.nativeIntroEnabled,
                        null,
                        nativeAdBinding.adView,
                        nativeAdBinding.adAppIcon,
                        nativeAdBinding.adHeadline,
                        nativeAdBinding.descriptionAds,
                        nativeAdBinding.callToActionButton,
                        null,
                        ActionDispatcher(25),
                        SplashCallback(activity, 12),
                        ActionDispatcher(26),
                        null,
                        null
                    )
                } else {
                    // default flow
                    activity.precacheLanguageAd(
                        activity.getString(R.string.Widget_parent_ad),
                        AdController.nativeMediaLanguageEnabled
                    )
                }

                // Banner ad setup
                val binding = activity.binding
                val flBanner = binding?.nativeAds
                // A null or empty frame means no banner is attached yet, so the frame and the
                // shimmer placeholder are made visible and loading goes on. If the frame is null,
                // these safe calls change nothing, and the null check further down returns.
                if (flBanner == null || flBanner.childCount == 0) {
                    if (binding?.nativeAds?.visibility != View.VISIBLE) {
                        binding?.nativeAds?.visibility = View.VISIBLE
                    }
                    // With ?: -1, a null frame never compares equal to 0, so the shimmer is only
                    // touched when an empty frame exists.
                    if ((binding?.nativeAds?.childCount ?: -1) == 0
                        && (binding?.ruler as ShimmerBinding?)?.rootView?.visibility != View.VISIBLE
                    ) {
                        (binding?.ruler as ShimmerBinding?)?.rootView?.visibility = View.VISIBLE
                    }
                } else {
                    // A banner is already attached: keep it shown and hide the placeholder
                    if (flBanner.visibility != View.VISIBLE) {
                        flBanner.visibility = View.VISIBLE
                    }
                    val placeholder = (binding?.ruler as ShimmerBinding?)?.rootView
                    if (placeholder != null) {
                        AdUtils.ensureGone(placeholder)
                    }
                    return
                }
                val bannerUnitId = activity.getString(R.string.donation_banner_id)
                val shimmerRoot = (binding?.ruler as ShimmerBinding?)?.rootView
                val bannerFrame = binding?.nativeAds
                // A banner needs the binding, the frame and the shimmer root all to be present; if
                // any is null, nothing is requested.
                if (binding == null || bannerFrame == null || shimmerRoot == null) {
                    return
                }

                // A destroyed or finishing activity gets no banner request and keeps its frame
                // visibility unchanged.
                if (activity.isDestroyed || activity.isFinishing) return
                bannerFrame.visibility = View.VISIBLE
                Logger.log(
                    Level.INFO,
                    Category.BannerAd,
                    "Ad validation screen Name Splash Banner",
                    null,
                )

                // The shimmer root and the frame are both passed to the banner. The listener wires
                // in cases 9, 10 and 11, plus DispatchLambda(activity, 9). The value 200 goes to
                // loadBanner as given.
                Ads.createBannerAd(
                    activity,
                    shimmerRoot,
                    bannerFrame,
                    "Splash Banner",
                    "INLINE_ADAPTIVE",
                    bannerUnitId,
                    true,
                )
                    .loadBanner(
                        BannerAdListener(
                            ActionDispatcher(24),
                            SplashCallback(activity, 9),
                            SplashCallback(activity, 10),
                            SplashCallback(activity, 11),
                            DispatchLambda(activity, 9),
                            null,
                            null,
                        ),
                        200,
                    )
            }
            5 -> {
                // When Ads.defaultAd is null, case 5 does nothing at all, neither logging nor
                // navigating.
                if (Ads.defaultAd != null) {
                    AdvertAnalytics.logFirebaseItemSelect(
                        "splash_activity_adAlreadyLoaded",
                        "splash_activity_adAlreadyLoaded-->Click"
                    )
                    // Because the launch uses lifecycleScope, it is cancelled if the activity is
                    // destroyed before it runs.
                    activity.lifecycleScope.launch {
                        activity.navigateToNextScreen()
                    }
                }
            }
            6 -> {
                AdvertAnalytics.logFirebaseItemSelect(
                    "splash_activity_adLoaded",
                    "splash_activity_adLoaded-->Click"
                )
                // adReady stays true until case 1 or 2 runs after case 7 has set the failure flag.
                activity.adReady = true
            }
            7 -> {
                // The tag depends on consent state; cases 12 and else pick their tag the same way
                // with a different pair of names.
                val adTag = if (AdController.isConsentGiven(activity)) {
                    "GDPR_Splash_full_AD"
                } else {
                    "NON_GDPR_Splash_full_AD"
                }
                AdController.reportAdFailed(adTag)
                // This class never resets the flag, so every later consent result in case 1 or 2
                // clears adReady.
                activity.interstitialLoadFailed = true
            }
            8 -> {
                // Unlike case 5, case 8 navigates with no check on any loaded ad.
                activity.lifecycleScope.launch {
                    activity.navigateToNextScreen()
                }
            }
            9 -> {
                AdvertAnalytics.logFirebaseItemSelect(
                    "splash_banner_ad_failed",
                    "splash_banner_ad_failed",
                )
                // Cases 9 and 10 both hide the frame and the shimmer and set hasPendingNav; they
                // differ only in the logged event.
                val bannerFrame = activity.binding?.nativeAds
                if (bannerFrame != null) {
                    AdUtils.ensureGone(bannerFrame)
                }
                val shimmerRoot = (activity.binding?.ruler as ShimmerBinding?)?.rootView
                if (shimmerRoot != null) {
                    AdUtils.ensureGone(shimmerRoot)
                }
                activity.hasPendingNav = true
            }
            10 -> {
                AdvertAnalytics.logFirebaseItemSelect(
                    "splash_banner_ad_validate",
                    "splash_banner_ad_validate",
                )
                val bannerFrame = activity.binding?.nativeAds
                if (bannerFrame != null) {
                    AdUtils.ensureGone(bannerFrame)
                }
                val shimmerRoot = (activity.binding?.ruler as ShimmerBinding?)?.rootView
                if (shimmerRoot != null) {
                    AdUtils.ensureGone(shimmerRoot)
                }
                activity.hasPendingNav = true
            }
            11 -> {
                AdvertAnalytics.logFirebaseItemSelect(
                    "splash_banner_ad_impression",
                    "splash_banner_ad_impression",
                )
                // Case 11 leaves the banner and shimmer as they are and only logs and sets the
                // flag.
                activity.hasPendingNav = true
            }
            12 -> {
                // The pause lasts nativeAdDelaySeconds from now in milliseconds; for example, a
                // value of 5 gives now + 5000.
                com.bumptech.glide.AppGlobals.splashNativePauseUntil =
                    System.currentTimeMillis() + (AdController.nativeAdDelaySeconds * 1000)
                val adTag = if (AdController.isConsentGiven(activity)) {
                    "GDPR_SplashMain_Native_AD"
                } else {
                    "NON_GDPR_SplashMain_Native_AD"
                }
                AdController.reportAdFailed(adTag)
            }
            else -> {
                // Unlike case 12, the delay here is fixed at 10000 ms, so the next native time is
                // ten seconds from now.
                AdController.nativeAdNextTime = System.currentTimeMillis() + 10000L
                val adTag = if (AdController.isConsentGiven(activity)) {
                    "GDPR_SplashMain_Native_AD"
                } else {
                    "NON_GDPR_SplashMain_Native_AD"
                }
                AdController.reportAdFailed(adTag)
            }
        }
    }

}
