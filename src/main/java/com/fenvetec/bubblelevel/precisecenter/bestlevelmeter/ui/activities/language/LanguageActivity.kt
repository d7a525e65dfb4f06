package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language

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
import androidx.fragment.app.P_2
import appcompat.BaseCompatActivity
import app.callbacks.DispatchLambda
import com.bumptech.glide.d_2
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.brilaro.adssdk.intertesialAds.InterstitialAdHelper
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics
import config.AppConfig
import app.language.LanguageAdapter
import app.language.LanguageScreenAction
import app.outline.AppPrefs
import app.ui.binding.LanguageActivityBinding
import app.ui.binding.ListItemBinding

/**
 * Language picker. The choice is held in pendingLanguage until setLocaleNow persists it.
 */
class LanguageActivity : BaseCompatActivity() {

    private val binding: LanguageActivityBinding by lazy {
        LanguageActivityBinding.inflate(layoutInflater)
    }
    private var introFlags: AppConfig? = null
    private val languages: List<LanguageModel> by lazy {
        AllLanguages.getLanguages(this@LanguageActivity)
    }
    private var adapter: LanguageAdapter? = null
    /**
     * savedLanguage is the stored choice. Both stay "en" when the stored value is missing or
     * blank.
     */
    var savedLanguage: String = "en"
    var pendingLanguage: String = "en"

    companion object {
        /**
         * A null introFlags makes isSeen yield null rather than false, so the intro branch is
         * skipped.
         */
        fun proceedToNextScreen(activity: LanguageActivity) {
            if (activity.introFlags?.isSeen("INTRO") == false) {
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
        // Back presses are routed through this dispatcher callback instead of the default.
        onBackPressedDispatcher.addCallback(this, P_2(this, 5))



        introFlags = AppConfig(this, 17)


        val preferences = getSharedPreferences(AppPrefs.getPrefsName(this), Context.MODE_PRIVATE)
        var lang = preferences.getString("selectedLanguage", "")
        // A value of only whitespace counts as no saved language.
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


        // The native ad is built only if at least 2000 ms have passed on the elapsed-realtime
        // clock since AdController.lastAdTime. Otherwise no ad layout is inflated.
        if (SystemClock.elapsedRealtime() - AdController.lastAdTime >= 2000L) {
            val adLayout = layoutInflater.inflate(2131558585, null, false)
            // bind the native ad layout by hand; a missing child view is reported by its resource name
            run bindAd@{
                // missingId always holds the ID about to be checked, so the exception names the
                // first child that is absent.
                var missingId = 2131361898
                val adIcon = d_2.n<ImageFilterView>(adLayout, 2131361898)
                if (adIcon != null) {
                    missingId = 2131361899
                    val adDescription = d_2.n<TextView>(adLayout, 2131361899)
                    if (adDescription != null) {
                        missingId = 2131361900
                        val button = d_2.n<MaterialButton>(adLayout, 2131361900)
                        if (button != null) {
                            missingId = 2131361902
                            val adHeadline = d_2.n<TextView>(adLayout, 2131361902)
                            if (adHeadline != null) {
                                missingId = 2131361903
                                val mediaView = d_2.n<MediaView>(adLayout, 2131361903)
                                if (mediaView != null) {
                                    missingId = 2131361909
                                    if (d_2.n<TextView>(adLayout, 2131361909) != null) {
                                        // The inflated root must be a NativeAdView, or this cast
                                        // throws.
                                        val nativeAdView = adLayout as NativeAdView

                                        val loader = NativeAdLoader(application, "LanguageActivity")

                                        // The ad unit and the enabled flag follow the INTRO flag
                                        // together. A null introFlags picks the non-intro pair.
                                        val nativeLoad = getString(if (introFlags?.isSeen("INTRO") == true) R.string.language_intro_native_id else R.string.language_native_id)

                                        val enabled = if (introFlags?.isSeen("INTRO") == true) {
                                            AdController.introNativeAdEnabled
                                        } else {
                                            AdController.nativeAdEnabled
                                        }

                                        NativeAdLoader.loadNativeAd(
                                            nativeAdLoader = loader,
                                            adId = nativeLoad,
                                            enabled = enabled,
                                            viewContainer = binding.adContainer,
                                            nativeAdView = nativeAdView,
                                            adIcon = adIcon,
                                            adHeadline = adHeadline,
                                            adDescription = adDescription,
                                            button = button,

                                            mediaView = mediaView,
                                            onUnableToLoadAd = LanguageScreenAction(this, 4),
                                            onFailedToLoadAd = LanguageScreenAction(this, 5),
                                            onAdAdLoaded = LanguageScreenAction(this, 6),
                                            onAdUMPAccepted = AdEventTask(24),
                                            onAdUMPFinished = AdEventTask(25)
                                        )
                                        return@bindAd
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returns null. It throws out of onCreate.
                throw NullPointerException("Missing required view with ID: " + adLayout.resources.getResourceName(missingId))
            }
        }
        // Back stays hidden until LANGUAGE is marked seen. A null introFlags shows it, since null
        // is not false.
        if (introFlags?.isSeen("LANGUAGE") == false) {
            binding.btnBack.visibility = View.INVISIBLE
        } else {
            binding.btnBack.visibility = View.VISIBLE
        }
    }

    fun showInterstitialAd(action: LanguageScreenAction) {
        InterstitialAdHelper(
            this@LanguageActivity,
            "intro"
        ).showDialogBeforeInterstitialAdIfLoaded(
            adId = getString(R.string.language_interstitial_id),
            dialogView = ListItemBinding.inflate(layoutInflater).root,
            clickListener = AdCallback(action, 5),
            onAdUMPAccepted = AdEventTask(26),
            onAdUMPFinished = AdEventTask(27),
            onUnableToLoadAd = AdEventTask(28),
            onFailedToLoadAd = AdEventTask(29)
        )
    }

}
