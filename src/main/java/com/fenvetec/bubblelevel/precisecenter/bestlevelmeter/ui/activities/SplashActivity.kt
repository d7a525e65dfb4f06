/*
 * Runs the launch screen: it restores purchase flags, logs user and network state, fetches remote
 * config after a delay, loads a splash ad, gathers ad consent and starts a countdown timer. The
 * countdown length, splashDelayMillis, is set in onCreate before startCountdown reads it, and
 * onPause cancels the timer while onResume may rebuild it, so a restart begins from the full
 * length. State shared with other screens lives in AdController and AppController, which this
 * activity resets and sets. navigateToNextScreen picks the intro or language screen from the
 * stored INTRO and LANGUAGE flags and finishes the splash.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import androidx.viewbinding.ViewBindings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.ads.AdController
import app.altitude.ActionDispatcher
import app.altitude.FeedbackHelper
import app.altitude.RemoteConfigCallback
import app.altitude.SplashCountdownTimer
import app.common.ConsentFormHelper
import app.concurrency.Utils
import config.AppConfig
import app.consent.ConsentFailureListener
import app.consent.ConsentResponseHandler
import app.consent.ConsentState
import app.consent.ConsentUpdateListener
import com.google.android.ump.ConsentRequestParameters
import app.outline.AppPrefs
import app.remoteconfig.FetchCompleteListener
import app.remoteconfig.FetchIntervalSetter
import app.remoteconfig.RemoteConfigManager
import prefs.PreferenceStore
import app.ui.binding.DashboardBinding
import app.ui.binding.ShimmerBinding
import app.ui.util.PurchaseAwareActivity
import ads.nativead.NativeAdLoader
import com.bumptech.glide.Glide
import com.google.android.ump.UserMessagingPlatform
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.brilaro.adssdk.Ads
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.isNetworkAvailable
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.IntroScreens
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language.LanguageActivity
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : PurchaseAwareActivity() {
    /**
     * Set in onCreate from whether the INTRO step is recorded as completed; it only selects the
     * analytics label there.
     */
    var isOldUser = false
    var prefs: AppConfig?=null
    @JvmField var binding: DashboardBinding?=null
    @JvmField var timer: SplashCountdownTimer?=null
    /**
     * Set by onPause and onDestroy and cleared by onResume, so it tracks whether the activity is
     * in the foreground.
     */
    @JvmField var paused = false
    /**
     * Becomes true only in startCountdown; onResume checks it so no timer is started before
     * onCreate asks for one.
     */
    var timerRequested = false
    @JvmField var adReady = false
    @JvmField var hasPendingNav = false;
    var interstitialLoadFailed = false
    @JvmField var isFallbackAd = false
    var consentFormShowing = false

    @JvmField var hasFromExtra = false


    /**
     * Overwritten in onCreate before the first countdown, so this default only applies until then.
     */
    @JvmField var splashDelayMillis = 18000L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_splash, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val frameBanner: FrameLayout = requireChild(R.id.frameBanner)
        val icon: ImageView = requireChild(R.id.icon)
        val layoutAd: FrameLayout = requireChild(R.id.layoutAd)
        val layoutContent: ConstraintLayout = requireChild(R.id.layoutContent)
        val loadingBar: ProgressBar = requireChild(R.id.loadingBar)
        val shimmer = ShimmerBinding.bind(requireChild<View>(R.id.shimmerLayout))
        val tvAppName: TextView = requireChild(R.id.tvAppName)
        val tvLoading: TextView = requireChild(R.id.tvLoading)
        val tvRemoveAds: TextView = requireChild(R.id.tvRemoveAds)
        val root = rootView as ConstraintLayout
        binding = DashboardBinding(root, frameBanner, icon, layoutAd, layoutContent, loadingBar, shimmer, tvAppName, tvLoading, tvRemoveAds)
        setContentView(root)

        // True only when a "from" extra exists and is non-empty; for example a "from" extra of ""
        // gives false.
        hasFromExtra = intent != null &&
                intent.extras != null &&
                !(intent.extras?.getString("from") ?: "").isEmpty()


        // Menggunakan OnBackPressedDispatcher
        onBackPressedDispatcher.addCallback(
            this,
            BackPressCallback(this, 3))


        AdvertAnalytics.logFirebaseItemSelect("splash_on_create", "splash_on_create")

        // AdController is shared by the whole process, so its counters are reset here to keep
        // values from an earlier splash out of this launch.
        AdController.adLoadCount=0
        AdController.interstitialReady=false

        // Each purchase flag defaults to false when it has never been stored.
        val sharedPref = getSharedPreferences(AppPrefs.getPrefsName(this), Context.MODE_PRIVATE)
        AppController.inAppPurchased = sharedPref.getBoolean("inApp", false)
        AppController.weeklySubscribed = sharedPref.getBoolean("weeklySub", false)
        AppController.monthlySubscribed = sharedPref.getBoolean("monthlySub", false)
        AppController.yearlySubscribed = sharedPref.getBoolean("yearlySub", false)
        if (AppController.inAppPurchased || AppController.weeklySubscribed || AppController.monthlySubscribed || AppController.yearlySubscribed) {
            // The billing connection is opened on the IO dispatcher, and only for users with a
            // stored purchase or subscription.
            lifecycleScope.launch(Dispatchers.IO) {
                FeedbackHelper.startBillingConnection(this@SplashActivity, RemoteConfigCallback(0))
            }
        }
        prefs = AppConfig(this)
        isOldUser = prefs!!.isCompleted("INTRO")
        // If the binding yields no image view, onCreate returns here and none of the setup below
        // runs.
        Glide.with(this).load(R.drawable.logo).into(binding?.imageView as ImageView? ?: return)
        val hasInternet = isNetworkAvailable()
        // Folds every subscription flag into inAppPurchased, so later checks only need to test
        // that one flag.
        AppController.inAppPurchased = AppController.weeklySubscribed || AppController.monthlySubscribed || AppController.yearlySubscribed||AppController.inAppPurchased

        val userType = if (isOldUser) "old_user" else "new_user"

        val suffix = if (hasInternet) "_with_internet" else "_no_internet"

        AdvertAnalytics.logFirebaseItemSelect(
            Utils.concat3("splash_", userType, suffix),
            "splash_$userType$suffix"
        )
        if (hasInternet) {
            lifecycleScope.launch(Dispatchers.IO) {
                // The fetch waits five seconds and runs on IO; if building the settings throws,
                // the fetch is abandoned without a retry.
                delay(5000)
                val remoteConfigManager = RemoteConfigManager(this@SplashActivity)
                val onFetched = RemoteConfigCallback(1)
                val onFetchFailed = RemoteConfigCallback(2)
                val settings: FirebaseRemoteConfigSettings
                try {
                    settings = remoteConfigSettings { FetchIntervalSetter(6L, 0).invoke(this) }
                } catch (e: Exception) {
                    return@launch
                }
                val remoteConfig = remoteConfigManager.remoteConfig
                try {
                    remoteConfig?.setConfigSettingsAsync(settings)
                    remoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
                    // The listener is registered with the activity, so the Tasks API removes it
                    // when the activity stops.
                    remoteConfig?.fetchAndActivate()?.addOnCompleteListener(
                        this@SplashActivity,
                        @Suppress("UNCHECKED_CAST")
                        (FetchCompleteListener(remoteConfigManager, "ad_json_97", onFetched, onFetchFailed, 0) as OnCompleteListener<Boolean>)
                    )
                } catch (e: Exception) {
                    // Remote config failures are ignored
                }
            }
        }

        // For example, an online user who has bought nothing waits 18000 ms; a buyer, or anyone
        // offline, waits 3000 ms.
        splashDelayMillis = if (hasInternet && !AppController.inAppPurchased) {
            18000L
        } else {
            3000L
        }


        AdController.navigateAfterLanguage = false
        AdController.adShown = false

        try {
            // A launcher intent that lands on a task which already has a root means the app is
            // running, so this copy finishes at once instead of stacking a second splash.
            if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action != null && Objects.requireNonNull<String>(
                    intent.action
                ).startsWith(Intent.ACTION_MAIN)
            ) {
                finish()
                return
            }
        } catch (t: java.lang.Exception) {
            t.printStackTrace()
        }

        loadSplashAd(false)
        startCountdown()
        // Consent is gathered only for online users without a purchase; everyone else goes to the
        // else branch.
        if (!AppController.inAppPurchased && isNetworkAvailable()) {
            val consentState = ConsentState(this)
            val onConsentReady = SplashCallback(this, 1)
            val onConsentFailed = SplashCallback(this, 2)
            val onConsentFormShown = SplashCallback(this, 3)
            // Creates the shared store lazily, with private mode 0, so a store built earlier in
            // the process is reused.
            if (PreferenceStore.instance == null) {
                val store = PreferenceStore()
                store.preferences = getSharedPreferences("AD_SDK_PREFERENCES", 0)
                PreferenceStore.instance = store
            }
            val preferenceStore = PreferenceStore.instance
            consentState.preferenceStore = preferenceStore
            // Once consent has been shown, a stored "not required" answer skips the form and
            // reports ready straight away.
            if (preferenceStore?.preferences?.getBoolean("CONSENT_SHOWN", false) == true) {
                if (consentState.preferenceStore?.preferences?.getBoolean("CONSENT_NOT_REQUIRED", false) == true) {
                    onConsentReady.invoke()
                } else {
                    ConsentFormHelper.showConsentForm(this, onConsentReady, onConsentFailed, false)
                }
            } else {
                // The request time is handed to the response handler along with the ready and
                // failure callbacks.
                val startTime = System.currentTimeMillis()
                val responseHandler = ConsentResponseHandler(consentState, startTime, onConsentReady, onConsentFailed)
                val requestBuilder = ConsentRequestParameters.Builder()
                requestBuilder.setTagForUnderAgeOfConsent(false)
                val request = requestBuilder.build()
                val consentInformation = UserMessagingPlatform.getConsentInformation(this)
                consentState.consentInformation = consentInformation
                consentInformation?.requestConsentInfoUpdate(
                    this,
                    request,
                    ConsentUpdateListener(consentState, responseHandler, onConsentFormShown),
                    ConsentFailureListener(responseHandler)
                )
            }
        } else {
            // This branch loads the ad a second time with the fallback flag and restarts the
            // countdown, which cancels the timer started just above.
            isFallbackAd = true

            loadSplashAd(true)
            startCountdown()
        }

        // Builds a two-colour label from two string resources.
        val label = Html.fromHtml("<font color=#000000>" + getString(R.string.open_app) + "</font> <font color=#0043FF>" + getString(R.string.application) + "</font>")
        binding?.textView12?.text = label

        (binding?.tvBrightness as TextView?)?.visibility = if (isInApp() || !isNetworkAvailable()) View.GONE else View.VISIBLE

        // This choice replaces the visibility set just above, so the stored "inApp" step alone
        // decides whether the view is shown.
        if (prefs != null && prefs!!.isCompleted("inApp")) {
            (binding?.tvBrightness as TextView?)?.visibility = View.INVISIBLE
        } else {
            (binding?.tvBrightness as TextView?)?.visibility = View.VISIBLE

        }
    }

    override fun onDestroy() {
        // Cancelling and clearing the timer keeps it from firing once the activity is gone.
        timer?.cancel()
        timer=null
        paused = true
        super.onDestroy()
    }

    override fun onPause() {
        paused = true
        // Only cancels the timer; the object stays until onResume replaces it.
        timer?.cancel() // hentikan timer saat pause
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        paused = false

        // Jalankan timer hanya kalau sebelumnya sudah dipanggil startCountdown()
        if (timerRequested && !consentFormShowing) {
            timer?.cancel()
            timer = SplashCountdownTimer(this, splashDelayMillis)
            timer?.start()
        }
    }

    companion object {
        const val DEFAULT_CODE: Int =0
    }

    /**
     * The Ads call gets the purchase flag, an empty list and callback code 4 aimed back at this
     * activity; the window is then made fullscreen.
     */
    fun loadSplashAd(isFallback: Boolean) {
        // isFallback is passed as mobileAdsOnly, and the progress bar is reset to 0 for each load.
        Ads(this, AppController.inAppPurchased, emptyList(), isFallback, SplashCallback(this,4))
        findViewById<ProgressBar>(R.id.loadingBar)?.progress = 0
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )
    }

    /**
     * Sets the splash flags in AdController and starts the open-app ad before any branch; each
     * branch finishes the splash so Back cannot return to it.
     */
    fun navigateToNextScreen() {
        AdController.splashActive=true
        AdController.navigatingFromSplash=true
        // A new user (INTRO not completed) sees the intro if the language step is done, and the
        // language screen otherwise.
        if (prefs != null && !prefs!!.isCompleted("INTRO")) {
            AdController.introFlowPending = true
            AdController.initOpenAppAd(this)

            if (prefs != null && prefs!!.isCompleted("LANGUAGE")) {
                AdvertAnalytics.logFirebaseItemSelect("new_user_splash_to_introScreen", "new_user_splash_to_introScreen")
                val nextIntent = Intent(this@SplashActivity, IntroScreens::class.java)
                startActivity(nextIntent)
                finish()
            } else {
                AdvertAnalytics.logFirebaseItemSelect("new_user_splash_to_languageScreen", "new_user_splash_to_languageScreen")
                val nextIntent = Intent(this@SplashActivity, LanguageActivity::class.java)
                startActivity(nextIntent)
                finish()
            }
        } else {
            // Returning users always go to the language screen, with navigateAfterLanguage and
            // firstLaunch set for the screens that follow.
            AdController.initOpenAppAd(this)
            AdController.navigateAfterLanguage = true

            AdvertAnalytics.logFirebaseItemSelect("old_user_splash_to_language", "old_user_splash_to_language")
            AdController.firstLaunch = true

            val nextIntent = Intent(this@SplashActivity, LanguageActivity::class.java)
            startActivity(nextIntent)
            finish()
        }
    }

    /**
     * Skips loading while AdController.nativeAdNextTime is still in the future.
     */
    fun precacheLanguageAd(adUnitId: String, adEnabled: Boolean) {
        if (AdController.nativeAdNextTime > System.currentTimeMillis()) return

        // The loader takes the application context, not the activity, because the splash finishes
        // as soon as it navigates.
        NativeAdLoader(application,"SplashPrecacheLanguage").loadNativeAd(
            adUnitId,
            adEnabled,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            ActionDispatcher(27),
            SplashCallback(this@SplashActivity, 13),
            ActionDispatcher(28),
            null,
            null
        )
    }
    fun startCountdown() {
        // Cancelling first keeps only one timer running when this is called twice, as onCreate
        // does on the fallback path.
        timer?.cancel()
        timerRequested = true
        timer = SplashCountdownTimer(this, splashDelayMillis)
        timer?.start()
    }




}

// Helper function untuk delay


suspend fun SplashActivity.markAdReadyAfter(delayMillis: Long) {
    // If the coroutine is cancelled during the delay, delay throws and adReady stays unchanged.
    kotlinx.coroutines.delay(delayMillis)
    adReady = true
}
