/*
 * Shows an exit-confirmation screen that also offers a one-time rating card and, for non-premium
 * users with the exit native ad turned on, a native ad. onCreate sets up Remote Config, hides the
 * rating card if the "Rating" flag is already stored, and wires the yes/no buttons and the rating
 * bar to this activity. Each onResume requests a fresh native ad. When one arrives it is bound
 * into an inflated ad view and swapped into the frame, and it is kept in shownNativeAd so that the
 * previous ad is released then, and the last one is released in onDestroy.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.BaseActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.TinyDB
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ads.AdManager
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ads.callbacks.NativeAdCallback
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.utils.AdsConfig

/**
 * Implements the rating listener itself so onCreate can register this activity on the rating bar.
 */
class BackActivity : AppCompatActivity(), RatingBar.OnRatingBarChangeListener {
    /**
     * Assigned in onResume rather than onCreate, so reading it before the first onResume throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adManager: AdManager
    lateinit var tinyDB: TinyDB
    lateinit var remoteConfig: FirebaseRemoteConfig
    // The ad on screen; it is destroyed when a newer one replaces it or the screen is destroyed.
    var shownNativeAd: NativeAd? = null

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backpress1)

        // Initialize Firebase Remote Config and set fetch interval
        remoteConfig = Firebase.remoteConfig
        // With a 60-second minimum interval, a fetch within a minute of the last successful one is
        // served from cached values.
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 60
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Defaults are registered before the fetch so values are available even when the fetch
        // fails or has not finished.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Fetch remote config values
        remoteConfig.fetchAndActivate().addOnCompleteListener(
            this
        ) { }
        tinyDB = TinyDB(this)
        // Once a rating has been given, the card stays hidden on every later visit.
        if (tinyDB.preferences.getBoolean("Rating", false)) {
            findViewById<CardView>(R.id.rating_dialog).visibility = View.GONE
        }

        // finishAffinity closes this activity and the ones below it in the task, exiting the app;
        // "No" closes only this screen.
        findViewById<Button>(R.id.btn_yes).setOnClickListener { finishAffinity() }
        findViewById<Button>(R.id.btn_no).setOnClickListener { finish() }

        findViewById<RatingBar>(R.id.dialog_rating_rating_bar).setOnRatingBarChangeListener(this)
    }

    /**
     * Ratings of exactly 1, 2 or 3 only show a toast and hide the card. Any other value, such as 4
     * or 5, opens the Play Store listing for this package and closes the screen.
     */
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        if (ratingBar.rating == 1f) {
            Toast.makeText(this, "ThankYou!", Toast.LENGTH_SHORT).show()
        } else if (ratingBar.rating == 2f) {
            Toast.makeText(this, "ThankYou!", Toast.LENGTH_SHORT).show()
        } else if (ratingBar.rating == 3f) {
            Toast.makeText(this, "ThankYou!", Toast.LENGTH_SHORT).show()
        } else {
            // Without a handler for the store URI, startActivity throws; the catch shows a toast
            // and the rating is still recorded below.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(this, "Exc", Toast.LENGTH_SHORT).show()
            }
            // This branch hides the card, records the rating and then finishes and returns, so the
            // shared steps after the if chain run only for ratings 1 to 3.
            findViewById<CardView>(R.id.rating_dialog).visibility = View.GONE
            tinyDB.putBoolean("Rating", true)
            markRatingShown()
            finish()
            return
        }
        // Low ratings keep the screen open, only hiding the card and storing the flag.
        tinyDB.putBoolean("Rating", true)
        findViewById<CardView>(R.id.rating_dialog).visibility = View.GONE
        markRatingShown()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen requests a new native ad each time.
        adManager = AdManager.getInstance(this)

        // Both the remote flag and the premium state are checked before any request is made.
        if (AdsConfig.nativeExitEnabled && !BaseActivity.isPremium) {
            adManager.getNativeAdManager().loadNativeAd(this, getString(R.string.nativeAddExit), object : NativeAdCallback {
                override fun onAdLoaded(nativeAd: NativeAd?) {
                    val nativeAdView =
                        layoutInflater.inflate(R.layout.native_ad_back, null) as NativeAdView
                    // The card is shown only on success; a failure hides it.
                    findViewById<CardView>(R.id.native_card).visibility = View.VISIBLE

                    with(nativeAdView) {

                        headlineView = findViewById<TextView>(R.id.ad_headline)

                        // body.
                        bodyView = findViewById<TextView>(R.id.ad_body)

                        // call to action button.
                        callToActionView = findViewById<Button>(R.id.ad_call_to_action)

                        // Set the icon view.
                        iconView = findViewById<ImageView>(R.id.ad_app_icon)

                        (headlineView as TextView).text = nativeAd!!.headline


                        // A missing body is made INVISIBLE so it keeps its space, whereas a
                        // missing icon is made GONE and collapses.
                        if (nativeAd.body == null) {
                            bodyView.visibility = View.INVISIBLE
                        } else {
                            bodyView.visibility = View.VISIBLE
                            (bodyView as TextView).text = nativeAd.body
                        }

                        if (nativeAd.callToAction == null) {
                            callToActionView.visibility = View.INVISIBLE
                        } else {
                            callToActionView.visibility = View.VISIBLE
                            (callToActionView as Button).text = nativeAd.callToAction
                        }

                        if (nativeAd.icon == null) {
                            iconView.visibility = View.GONE
                        } else {
                            (iconView as ImageView).setImageDrawable(
                                nativeAd.icon?.drawable
                            )
                            iconView.visibility = View.VISIBLE
                        }
                        // setNativeAd comes after all asset views are registered so the ad view
                        // knows which views to track.
                        setNativeAd(nativeAd)
                        // Destroying the previous ad before replacing the reference releases it
                        // exactly once; the current ad is released in onDestroy.
                        shownNativeAd?.destroy()
                        shownNativeAd = nativeAd
                        // Clearing the frame first keeps at most one ad view in it across repeated
                        // resumes.
                        this@BackActivity.findViewById<FrameLayout>(R.id.frameLayoutNativeAdBack).removeAllViews()
                        this@BackActivity.findViewById<FrameLayout>(R.id.frameLayoutNativeAdBack).addView(nativeAdView)

                    }

                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                    findViewById<CardView>(R.id.native_card).visibility = View.GONE

                }

            })

        }

    }
    /**
     * Releases the last ad shown before the activity goes away.
     */
    override fun onDestroy() {
        shownNativeAd?.destroy()
        super.onDestroy()
    }

    /**
     * Writes "isRatingDialog" to the preferences file named by the app_preferences string,
     * separate from the "Rating" flag written through TinyDB.
     */
    fun markRatingShown() {
        val preferences = getSharedPreferences(getResources().getString(R.string.app_preferences) , Context.MODE_PRIVATE);
        preferences.edit().putBoolean("isRatingDialog",true).apply();
    }

}
