/*
 * Shows the privacy terms screen that the user must accept once before reaching MainActivity.
 * onCreate checks the stored "PRIVACY" flag and forwards straight to MainActivity when it is set.
 * For non-premium users it also requests an interstitial, with this activity as its callback, and
 * a native ad that is bound into an inflated view and placed in the nativeAdPrivacy frame.
 * Accepting goes through agreeAndContinue, which requires the checkbox to be ticked, opens
 * MainActivity and stores the flag so later launches skip this screen.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.BaseActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.TinyDB
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ads.AdManager
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ads.callbacks.InterstitialAdCallback
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ads.callbacks.NativeAdCallback

class PrivacyActivity : BaseActivity(), InterstitialAdCallback {


    /**
     * Set in onCreate before any use; later calls force-unwrap it with !!.
     */
    var adManager: AdManager? = null
    lateinit var tinyDB: TinyDB

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)

        adManager = AdManager.getInstance(this)
        tinyDB = TinyDB(this)

        // When the terms were accepted earlier, MainActivity is started and this activity is
        // finished, though the rest of onCreate still runs in this call.
        if (tinyDB.preferences.getBoolean("PRIVACY", false)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }


        // Premium users get neither the interstitial nor the native ad request.
        if (!BaseActivity.isPremium) {
            Log.d("purchse", "onCreate:isPremium  ")

            // This activity receives the interstitial's callbacks, whose handlers below are empty.
            adManager!!.getInterstitialAdManager().loadInterstitialAd(this, getString(R.string.interstitialPrivacy), this)


            adManager!!.getNativeAdManager().loadNativeAd(this, getString(R.string.nativeAddPrivacy), object : NativeAdCallback {
                override fun onAdLoaded(nativeAd: NativeAd?) {
                    // Looked up as nullable, so if the layout lacks this frame the ad view is
                    // simply not added.
                    val frameLayout: FrameLayout? = findViewById(R.id.nativeAdPrivacy)
                    val adView: NativeAdView = layoutInflater
                        .inflate(R.layout.native_layout_privacy, null) as NativeAdView
                    // A null ad returns early and leaves the frame unchanged; the freshly inflated
                    // view is dropped.
                    if (nativeAd == null) {
                        return
                    }

                    // All asset views are registered on the ad view before setNativeAd is called
                    // further down.
                    with(adView) {

                        // set the media view.
                        mediaView = findViewById(R.id.ad_media)
                        // Set other ad assets.
                        headlineView = findViewById(R.id.ad_headline)
                        bodyView = findViewById(R.id.ad_body)
                        callToActionView = findViewById(R.id.ad_call_to_action)
                        iconView = findViewById(R.id.ad_app_icon)
                        starRatingView = findViewById(R.id.ad_stars)
                        advertiserView = findViewById(R.id.ad_advertiser)
                    }
                    // The headline is guaranteed to be in every NativeAd.
                    (adView.headlineView as TextView).setText(nativeAd.headline)

                    // These assets aren't guaranteed to be in every NativeAd, so it's important to
                    // check before trying to display them.
                    if (nativeAd.body == null) {
                        // Missing text assets are made INVISIBLE to keep the layout's spacing,
                        // while a missing icon is made GONE.
                        adView.bodyView.visibility = View.INVISIBLE
                    } else {
                        adView.bodyView.visibility = View.VISIBLE
                        (adView.bodyView as TextView).setText(nativeAd.body)
                    }

                    if (nativeAd.callToAction == null) {
                        adView.callToActionView.visibility = View.INVISIBLE
                    } else {
                        adView.callToActionView.visibility = View.VISIBLE
                        (adView.callToActionView as MaterialButton).setText(nativeAd.callToAction)

                    }

                    if (nativeAd.icon == null) {
                        adView.iconView.visibility = View.GONE
                    } else {
                        (adView.iconView as ImageView).setImageDrawable(
                            nativeAd.icon?.drawable
                        )
                        adView.iconView.visibility = View.VISIBLE
                    }

                    // starRating is a Double and is converted for the RatingBar, so 4.5 becomes
                    // 4.5f.
                    if (nativeAd.starRating == null) {
                        adView.starRatingView.visibility = View.INVISIBLE
                    } else {
                        (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
                        adView.starRatingView.visibility = View.VISIBLE
                    }

                    if (nativeAd.advertiser == null) {
                        adView.advertiserView.visibility = View.INVISIBLE
                    } else {
                        (adView.advertiserView as TextView).text = nativeAd.advertiser
                        adView.advertiserView.visibility = View.VISIBLE
                    }

                    // Binding happens after every asset is filled so the ad view tracks the final
                    // views.
                    adView.setNativeAd(nativeAd)

                    // Clearing the frame first ensures only this ad view is shown in it.
                    frameLayout?.removeAllViews()
                    frameLayout?.addView(adView)
                }

                // A failed load leaves the frame as it was.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                }
            }
            )

        }

        // The apply button is the only path to agreeAndContinue.
        findViewById<MaterialButton>(R.id.btnApply).setOnClickListener { agreeAndContinue() }
        // Tapping the terms text toggles the checkbox, the same as tapping the box itself.
        findViewById<TextView>(R.id.textViewterm).setOnClickListener {
            findViewById<CheckBox>(R.id.chkbxAgree).toggle()
        }


    }

    /**
     * Continuing requires the checkbox to be ticked; otherwise a toast asks the user to agree and
     * the screen stays open.
     */
    fun agreeAndContinue() {
        if (findViewById<CheckBox>(R.id.chkbxAgree).isChecked) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            // finish only schedules the close, so this write still runs and later launches skip
            // straight to MainActivity.
            tinyDB.putBoolean("PRIVACY", true)
        } else {
            Toast.makeText(this, "Agree the term first", Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * The interstitial callbacks take no action here; navigation depends only on the checkbox and
     * the stored flag.
     */
    override fun onAdDismissed() {


    }

    override fun onAdFailed() {
    }

    override fun onAdShowed() {
    }


}
