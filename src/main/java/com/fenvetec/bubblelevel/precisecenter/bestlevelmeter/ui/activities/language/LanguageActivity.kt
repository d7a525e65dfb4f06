/*
 * Runs the language picker screen. The binding and the language list come from
 * LanguageScreenAction, and the stored language seeds savedLanguage and pendingLanguage.
 * setLocaleNow later compares those two before proceedToNextScreen decides where to go. onCreate
 * also loads a native ad into binding.adContainer when at least two seconds have passed since
 * AdController.lastAdTime. The ad unit and the enable flag depend on whether the INTRO step is
 * completed. Moving on either shows an interstitial through showInterstitialAd, carrying the next
 * LanguageScreenAction, or simply finishes.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language

import androidx.viewbinding.ViewBindings

import ads.nativead.AdCallback
import ads.nativead.NativeAdLoader
import app.ads.AdController
import app.ads.AdEventTask
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.DispatchLambda
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.brilaro.adssdk.intertesialAds.InterstitialAdHelper
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.BackPressCallback
import config.AppConfig
import app.language.LanguageAdapter
import app.language.LanguageItem
import app.language.LanguageScreenAction
import app.outline.AppPrefs
import app.ui.binding.LanguageActivityBinding
import app.ui.binding.ListItemBinding

class LanguageActivity : AppCompatActivity() {

    /**
     * Both lazy values are built on first access by invoking LanguageScreenAction with a selector
     * (0 here, 1 for languages) and casting the result. A result of another type throws
     * ClassCastException.
     */
    val binding: LanguageActivityBinding by lazy {
        LanguageScreenAction(this@LanguageActivity, 0).invoke() as LanguageActivityBinding
    }
    /**
     * Set in onCreate. Until then, every isCompleted call made through it yields null.
     */
    @JvmField var introFlags: AppConfig? = null
    @Suppress("UNCHECKED_CAST")
    private val languages: List<LanguageItem> by lazy {
        LanguageScreenAction(this@LanguageActivity, 1).invoke() as List<LanguageItem>
    }
    private var adapter: LanguageAdapter? = null
    /**
     * Both start as "en", and onCreate replaces them with a non-blank stored selectedLanguage.
     * setLocaleNow saves and applies pendingLanguage only when it differs from savedLanguage.
     */
    @JvmField var savedLanguage: String = "en"
    @JvmField var pendingLanguage: String = "en"

    companion object {
        const val DEFAULT_VALUE: Int = 0


        /**
         * A null introFlags makes isCompleted yield null rather than false, so the intro branch is
         * skipped.
         */
        @JvmStatic
        fun proceedToNextScreen(activity: LanguageActivity) {
            // There are three outcomes. Intro not completed shows an interstitial carrying action
            // 2. Otherwise, navigateAfterLanguage shows one carrying action 3. Otherwise the
            // screen just finishes.
            if (activity.introFlags?.isCompleted("INTRO") == false) {
                AdvertAnalytics.logFirebaseItemSelect(
                    "new_user_language_to_introScreen",
                    "new_user_language_to_introScreen"
                )
                activity.showInterstitialAd(LanguageScreenAction(activity, 2))
            } else if (AdController.navigateAfterLanguage) {
                activity.showInterstitialAd(LanguageScreenAction(activity, 3))
            } else {
                activity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        AdvertAnalytics.logFirebaseItemSelect("language_on_create", "language_on_create")
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 5))



        // Must be set before the ad block and the back-button check below, since both read it.
        introFlags = AppConfig(this)


        val preferences = getSharedPreferences(AppPrefs.getPrefsName(this), Context.MODE_PRIVATE)
        var lang = preferences.getString("selectedLanguage", "")
        // A null, empty or whitespace-only stored value leaves both fields at "en". A non-blank
        // value is kept untrimmed.
        if (lang != null && lang.trim().isNotEmpty()) {
            savedLanguage = lang
            pendingLanguage = savedLanguage
        }

        adapter = LanguageAdapter(
            this,
            DispatchLambda(this@LanguageActivity, 10)
        )
        binding.rvLanguages.adapter = adapter
        adapter?.submitList(languages)

        binding.btnBack.setOnClickListener(LanguageClickListener(this, 0))
        AdController.pulseAnimate(binding.btnDone)
        binding.btnDone.setOnClickListener(LanguageClickListener(this, 1))


        // Throttles the native ad. For example, with lastAdTime at 10000 ms and elapsedRealtime at
        // 11500 ms the gap is 1500 ms, so no ad layout is inflated.
        if (SystemClock.elapsedRealtime() - AdController.lastAdTime >= 2000L) {
            val adLayout = layoutInflater.inflate(R.layout.native_ad_language, null, false)
            // bind the native ad layout by hand; a missing child view is reported by its resource name
            run bindAd@{
                // missingId is advanced just before each lookup, so when a lookup returns null it
                // still names that view for the throw below. A complete chain returns from bindAd
                // early and never reaches the throw.
                var missingId = R.id.ad_app_icon
                val adIcon = ViewBindings.findChildViewById<ImageFilterView>(adLayout, R.id.ad_app_icon)
                if (adIcon != null) {
                    missingId = R.id.ad_headline
                    val adDescription = ViewBindings.findChildViewById<TextView>(adLayout, R.id.ad_headline)
                    if (adDescription != null) {
                        missingId = R.id.ad_call_to_action
                        val button = ViewBindings.findChildViewById<MaterialButton>(adLayout, R.id.ad_call_to_action)
                        if (button != null) {
                            missingId = R.id.ad_body
                            val adHeadline = ViewBindings.findChildViewById<TextView>(adLayout, R.id.ad_body)
                            if (adHeadline != null) {
                                missingId = R.id.ad_media
                                val mediaView = ViewBindings.findChildViewById<MediaView>(adLayout, R.id.ad_media)
                                if (mediaView != null) {
                                    missingId = R.id.ad_sponsor
                                    // ad_sponsor is only checked for presence and is not handed to
                                    // the loader.
                                    if (ViewBindings.findChildViewById<TextView>(adLayout, R.id.ad_sponsor) != null) {
                                        val nativeAdView = adLayout as NativeAdView

                                        val loader = NativeAdLoader(application, "LanguageActivity")

                                        // A completed INTRO selects language_intro_native_id
                                        // together with nativeMediaLanguageOldEnabled. Otherwise
                                        // the code uses language_native_id with nativeAdEnabled.
                                        val adUnitId = getString(if (introFlags?.isCompleted("INTRO") == true) R.string.language_intro_native_id else R.string.language_native_id)

                                        val enabled = if (introFlags?.isCompleted("INTRO") == true) {
                                            AdController.nativeMediaLanguageOldEnabled
                                        } else {
                                            AdController.nativeAdEnabled
                                        }

                                        loader.loadNativeAd(
                                            adsKey = adUnitId,
                                            adEnabled = enabled,
                                            container = binding.adContainer,
                                            adView = nativeAdView,
                                            iconView = adIcon,
                                            headlineView = adHeadline,
                                            bodyView = adDescription,
                                            callToActionView = button,

                                            mediaView = mediaView,
                                            onBound = LanguageScreenAction(this, 4),
                                            onLoadFailed = LanguageScreenAction(this, 5),
                                            onAdRefused = LanguageScreenAction(this, 6),
                                            onAdClicked = AdEventTask(24),
                                            onAdImpression = AdEventTask(25)
                                        )
                                        return@bindAd
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a required child view is missing, and the exception propagates
                // out of onCreate.
                throw NullPointerException("Missing required view with ID: " + adLayout.resources.getResourceName(missingId))
            }
        }
        // The back button stays hidden until the LANGUAGE step is completed. A null result from
        // isCompleted leaves it visible.
        if (introFlags?.isCompleted("LANGUAGE") == false) {
            binding.btnBack.visibility = View.INVISIBLE
        } else {
            binding.btnBack.visibility = View.VISIBLE
        }
    }

    /**
     * Hands InterstitialAdHelper a new helper tagged "intro", the language_interstitial_id ad unit
     * and a freshly inflated ListItemBinding root. It also passes the given action wrapped in
     * AdCallback, plus four AdEventTask callbacks.
     */
    fun showInterstitialAd(action: LanguageScreenAction) {
        InterstitialAdHelper.showDialogBeforeInterstitialAdIfLoaded(
            InterstitialAdHelper(
                this@LanguageActivity,
                "intro"
            ),
            getString(R.string.language_interstitial_id),
            ListItemBinding.inflate(layoutInflater).root,
            AdCallback(action, 5),
            AdEventTask(26),
            AdEventTask(27),
            AdEventTask(28),
            AdEventTask(29)
        )
    }

}
