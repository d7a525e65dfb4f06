/*
 * Tracks the foreground activity and the process lifecycle to load an app-open ad and show it when
 * the app returns to the foreground. Construction registers the instance for activity callbacks
 * and process lifecycle events, so currentActivity follows the latest created, started or resumed
 * activity. On each process ON_START after the first, onStart checks the capping windows. It then
 * starts a load through loadAd, waits on a loading dialog and DialogTimer while a load runs, or
 * calls showAd, which posts showAvailableAd on the main-thread handler. Loaded-ad state lives in
 * AdState and the companion's lastLoadTimeMillis, which AppOpenLoadCallback writes when a load
 * finishes.
 */
package app.ads3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import compat.ViewUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.brilaro.adssdk.Ads
import com.brilaro.adssdk.advert.ItemAnalytics
import com.brilaro.adssdk.logger.Category
import com.brilaro.adssdk.logger.Level
import com.brilaro.adssdk.logger.Logger
import com.brilaro.adssdk.utils.AdValidationType
import tracking.AdConfigHolder
import intrinsics.AdState
import app.ui.AdUtils
import observers.NetworkLogObserver
import state.NetworkLiveData
import strings.StringHelper
import java.util.Date
import kotlin.jvm.internal.Ref

class AppOpenManager(
    @JvmField val application: Application,
    val adUnitId: String,
    @JvmField val enableShowOAdIfAvailable: Boolean

) : Application.ActivityLifecycleCallbacks, LifecycleObserver {


    /**
     * Main-looper handler that runs the delayed showAvailableAd; showAd clears all of its pending
     * messages before posting a new one.
     */
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    val excludedActivities = arrayListOf<Any?>()
    /**
     * True until the first process ON_START, which onStart consumes without loading or showing
     * anything.
     */
    var skipNextStart = true
    @JvmField
    var dialogLayoutRes = -1
    @JvmField
    var lastActivityName: String = ""

    /**
     * Length of the loading dialog and of the DialogTimer that onStart starts while it waits for
     * an ad, 7 s.
     */
    val timeoutMillis: Long = 7000
    val backgroundCapMillis: Long = 2000
    /**
     * onStop sets this to now plus backgroundCapMillis, and onStart returns early while the clock
     * is still before it.
     */
    var cappedUntilMillis: Long = 0

    @JvmField
    var currentActivity: Activity? = null
    @JvmField
    var timer: DialogTimer? = null
    @JvmField
    var loadingDialog: LoadingDialog? = null
    /**
     * Replaced by a new callback on each request that loadAd sends.
     */
    var loadCallback: AppOpenLoadCallback? = null

    val showOnResume: Boolean = true
    val showOnStart: Boolean = true

    /**
     * Delay before showAvailableAd runs; it starts at 0, and showAd raises it to 1000 when
     * isShowOnResume is false.
     */
    var showDelayMillis = 0L
    @JvmField
    val delayMillis: Long = 0L

    init {
        // Runs any action left in AdState by an earlier manager before storing this manager's
        // CleanupAction, so at most one action is pending.
        AdState.pendingAction?.invoke()
        AdState.pendingAction = null
        val applicationContext =
            application.applicationContext
        AdUtils.watchNetwork(applicationContext)
        // Activity callbacks keep currentActivity up to date, while the process observer delivers
        // the onCreate, onStart, onStop and onDestroy events below.
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        Ads.validate("AppOpenAd", AdValidationType.APP_OPEN_AD_DEFAULT, adUnitId)
        AdState.pendingAction = CleanupAction(this, 1)
        lastActivityName = ""
    }

    /**
     * Stops the timer and closes the dialog; either may be null, and exceptions from both calls
     * are swallowed.
     */
    fun cancelDialogTimer() {
        try {
            timer?.cancel()
            loadingDialog?.dismiss()
        } catch (e: Exception) {

        }
    }

    /**
     * Sends at most one app-open load request. It stops early if ads are disabled, another ad or
     * update is in progress, or a load is already running. It also stops if the remote flag,
     * network, debug mode or WebView blocks it, or if an ad under four hours old is held. Any
     * exception ends the call silently.
     */
    fun loadAd() {

        try {
            val adsDisabled = !AdState.adsEnabled
            val adOrUpdateInProgress = ViewUtils.isAdOrUpdateInProgress()
            val enableShowOnStart = showOnStart
            // The log message follows the check order: disabled first, then already loading, then
            // anything else. showOnStart is always true, so the first clause depends only on
            // adOrUpdateInProgress.
            if (enableShowOnStart && adOrUpdateInProgress || AdState.isLoadingAppOpen || adsDisabled) {
                val msg =
                    if (adsDisabled) "can't load ad its disabled by ${AdConfigHolder.className}"
                    else if (AdState.isLoadingAppOpen) "Already loading ad"
                    else "Any other ad is showing can't send load request"
                Logger.log(Level.INFO, Category.OpenAppAd, msg, null)
                return
            }
            val webViewEnabled = AdUtils.checkWebViewAvailable(application)
            if (!enableShowOAdIfAvailable || !AdUtils.isInternetAvailable()
                || Ads.debugMode || !webViewEnabled
            ) {
                Logger.log(
                    Level.DEBUG,
                    Category.OpenAppAd,
                    "loadAppOpenFail : remote enabled:" + enableShowOAdIfAvailable + " network: " + AdUtils.isInternetAvailable() + " purchased:" + Ads.debugMode + " web view enabled:" + webViewEnabled,
                    null
                )
                if (currentActivity != null) {
                    AdUtils.watchNetwork(application)
                }
                return
            }

            // A loaded ad stays usable for four hours
            val lastLoad = lastLoadTimeMillis
            if (AdState.appOpenAd != null && Date().time - lastLoad < 14400000L) {
                Logger.log(Level.DEBUG, Category.OpenAppAd, "Ad is already loaded", null)
                return
            }
            // Event name shape: ad_oa_ followed by StringHelper.toEventKey(adUnitId), then
            // _requesting.
            val requestEventName = "ad_oa_" + StringHelper.toEventKey(adUnitId) + "_requesting"
            ItemAnalytics.logItemEvent(requestEventName, requestEventName)
            // Set before the request, so another loadAd call returns at the already-loading check;
            // AppOpenLoadCallback clears it on either outcome.
            AdState.isLoadingAppOpen = true
            val requestStartMillis = Ref.LongRef()
            loadCallback = AppOpenLoadCallback(requestStartMillis, this)
            Logger.log(Level.DEBUG, Category.OpenAppAd, "low ad id $adUnitId", null)
            // The start time is written into the shared LongRef after the callback is built; the
            // callback reads it only when the load finishes.
            requestStartMillis.element = System.currentTimeMillis()
            val applicationContext = application.applicationContext
            val adRequest = AdRequest.Builder().build()
            val loadCallback =
                loadCallback ?: return
            AppOpenAd.load(
                applicationContext,
                adUnitId,
                adRequest,
                loadCallback
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Decides whether an ad can be shown now and, if so, posts showAvailableAd. When neither
     * AdState.appOpenAd nor AdHolder.loadedAd is fresh, it starts a load instead. A call with
     * isShowOnResume false, as onStart makes, adds a 1000 ms loading dialog and a 1000 ms delay.
     */
    fun showAd(isShowOnResume: Boolean) {
        try {
            val adsEnabled = AdState.adsEnabled
            if (!adsEnabled) {
                Logger.log(
                    Level.INFO,
                    Category.OpenAppAd,
                    "App Open disabled by class: ${AdConfigHolder.className}",
                    null
                )
                return
            } else {
                Logger.log(
                    Level.INFO,
                    Category.OpenAppAd,
                    "App Open enabled by class: ${AdConfigHolder.className}",
                    null
                )
            }
            if (Ads.debugMode) {
                return
            }
            if (ViewUtils.isAdOrUpdateInProgress()) {
                return
            }
            if (excludedActivities.isEmpty()) {
                Logger.log(
                    Level.INFO, Category.OpenAppAd,
                    "You can pass excluded array list of activities e.g:  OpenAppAd(this, ads ids ).setExcludedActivities(arrayListOf(HomeActivity::class.java))",
                    null
                )
            }
            val activityName = currentActivity?.javaClass?.name
            // With no current activity the name is null, which matches only a null entry in the
            // list.
            if (excludedActivities.contains(activityName)) return
            Logger.log(
                Level.DEBUG, Category.OpenAppAd,
                "isShowingOpenAppAd: ${AdState.isShowingOpenAppAd} isShowingInterAd: ${AdState.fullScreenAdShowing}",
                null
            )
            val loadTimeForLog = lastLoadTimeMillis
            Logger.log(
                Level.DEBUG, Category.OpenAppAd,
                "Will show ad " +
                        "open isOpenAdAvailable: ${AdState.appOpenAd != null && Date().time - loadTimeForLog < 14400000L} " +
                        "isSplashOpenAdAvailable: ${AdHolder.loadedAd != null && Date().time - AdHolder.loadTimeMillis < 14400000L}",
                null
            )

            val loadTime = lastLoadTimeMillis
            // Worked case: an app-open ad loaded at t=0 is stale at t=14400000. If the AdHolder ad
            // is also null or stale at that moment, the call starts a new load instead of showing.
            if ((AdState.appOpenAd == null || Date().time - loadTime >= 14400000L)
                && (AdHolder.loadedAd == null || Date().time - AdHolder.loadTimeMillis >= 14400000L)
            ) {
                Logger.log(Level.DEBUG, Category.OpenAppAd, "ad not available", null)
                cancelDialogTimer()
                loadAd()
                return
            }
            if (!enableShowOAdIfAvailable) {
                Logger.log(Level.DEBUG, Category.OpenAppAd, "open ad remote disabled", null)
                return
            }
            if (showOnResume && !isShowOnResume) {
                showLoadingDialog(1000)
                showDelayMillis = 1000
            }
            // Checked after the dialog above may have been opened, so an ad that is already
            // showing closes that dialog again.
            if (AdState.isShowingOpenAppAd) {
                cancelDialogTimer()
                Logger.log(
                    Level.DEBUG, Category.OpenAppAd,
                    "can't show new loading dialog ad is already showing",
                    null
                )
                return
            }
            loadingDialog?.tickCallback?.invoke(0L)
            // Drops a show posted by an earlier call, so only one show is pending.
            handler.removeCallbacksAndMessages(null)
            // The actual show runs after showDelayMillis, which is 0 or 1000 ms.
            handler.postDelayed({ showAvailableAd() }, showDelayMillis)
            Logger.log(Level.INFO, Category.OpenAppAd, "current activity:${activityName}", null)
        } catch (e: Exception) {

        }
    }

    /**
     * Creates the dialog lazily and only for a live activity. If the dialog is already showing or
     * no live activity exists, this only logs. progressTime delays the step posted on the
     * dialog's handler.
     */
    fun showLoadingDialog(progressTime: Long) {
        try {
            // The dialog is built once per tracked activity; onActivityDestroyed drops it, so the
            // next call builds a new one for the new activity.
            if (loadingDialog == null) {
                val activity = currentActivity
                if (activity != null && ViewUtils.isActivityAlive(activity)) {
                    loadingDialog = LoadingDialog(
                        currentActivity ?: return,
                        dialogLayoutRes,
                        CleanupAction(this, 3)
                    )
                }
            }
            val isDialogShowing = loadingDialog?.isShowing()
            // isDialogShowing is null when no dialog could be built and true while one is showing;
            // both cases fall through to the debug log.
            if (isDialogShowing == false) {
                val activity = currentActivity
                if (activity != null && ViewUtils.isActivityAlive(activity)) {
                    loadingDialog?.let { dialog ->
                        dialog.messageView?.visibility = View.VISIBLE
                        dialog.closeButton?.visibility = View.GONE
                        dialog.show()
                        // After progressTime the wait text gives way to the close button.
                        dialog.handler.postDelayed({
                            dialog.messageView?.visibility = View.GONE
                            dialog.closeButton?.visibility = View.VISIBLE
                        }, progressTime)
                    }
                    return
                }
            }
            val activityForLog = currentActivity
            Logger.log(
                Level.DEBUG, Category.OpenAppAd,
                "dialog showing:${isDialogShowing} activity alive:${
                    activityForLog?.let { ViewUtils.isActivityAlive(it) }
                }",
                null
            )
        } catch (e: Exception) {
            Logger.log(Level.ERROR, Category.OpenAppAd, "error showing dialog:${e.message}", e)
        }
    }

    /**
     * currentActivity always points at the most recently created, started or resumed activity.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    /**
     * Pause and stop leave currentActivity unchanged; only a destroy clears it.
     */
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Any activity's destruction clears the dialog; the tracked activity is cleared only when it is
     * the one destroyed. The next created, started or resumed activity sets currentActivity again.
     */
    override fun onActivityDestroyed(activity: Activity) {
        cancelDialogTimer()
        if (currentActivity === activity) {
            currentActivity = null
        }
        loadingDialog = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Runs and clears any action stored in AdState, the same step that init performs.
        AdState.pendingAction?.invoke()
        AdState.pendingAction = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Clears the shared network watcher reference held in AdUtils, then closes any dialog and
        // timer.
        val loaderRef = AdUtils.networkWatcher
        if (loaderRef != null) {
            val loader = loaderRef.get() as NetworkLiveData?
            loader?.removeObserver(NetworkLogObserver())
        }
        AdUtils.networkWatcher = null
        cancelDialogTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Network watching is restarted on every ON_START, including the first one, which is
        // skipped.
        AdUtils.watchNetwork(application)
        // Skip the first ON_START after registration
        if (skipNextStart) {
            skipNextStart = false
            return
        }
        // The global cap from AdConfigHolder is checked before this manager's own background cap;
        // either one returns without loading or showing.
        if (AdConfigHolder.capUntilMillis > System.currentTimeMillis()) {
            AdConfigHolder.logCapping(Category.OpenAppAd)
            ItemAnalytics.logItemEvent("app_resumed_ad_show_capping_active","app_resumed_ad_show_capping_active")
            return
        }
        if (cappedUntilMillis > System.currentTimeMillis()) {
            ItemAnalytics.logItemEvent("app_resumed_moved_frm_bg_capping_active","app_resumed_moved_frm_bg_capping_active")
            Logger.log(
                Level.DEBUG, Category.OpenAppAd,
                "can't show ad due to capping from background of ${backgroundCapMillis / 1000} seconds",
                null
            )
            return
        }
        cancelDialogTimer()
        ViewUtils.canShowAd(this)
        val noSplashAd = AdHolder.loadedAd == null
        val ad = AdState.appOpenAd
        // noOpenAd also requires that no load is in flight, so a running load takes the second
        // branch instead of starting another request.
        val noOpenAd = ad == null && !AdState.isLoadingAppOpen
        if (noSplashAd && noOpenAd) {
            if (showOnStart) {
                if (!skipNextStart) {
                    loadAd()
                    // The 7 s dialog and DialogTimer start only when isAdReady allows it; the
                    // timer gets false here and true in the branch that waits on a running load.
                    if (ViewUtils.isAdReady(this)) {
                        Logger.log(
                            Level.DEBUG, Category.OpenAppAd,
                            "from load and show -> app_resume_should_show_open_ad",
                            null
                        )
                        ItemAnalytics.logItemEvent("app_resume_should_show_open_ad","app_resume_should_show_open_ad")
                        showLoadingDialog(timeoutMillis)
                        timer = DialogTimer(timeoutMillis, this, false).apply { start() }
                    }
                } else {
                    skipNextStart = false
                }
            } else {
                loadAd()
            }
        } else if (ad == null && AdState.isLoadingAppOpen) {
            // Case: no ready ad, but a preload is in progress
            if (ViewUtils.isAdReady(this)) {
                showLoadingDialog(timeoutMillis)
                timer = DialogTimer(timeoutMillis, this, true).apply { start() }
            }
        } else if (ViewUtils.canShowAd(this)) {
            // Case: prebuffered/ready ad available
            showAd(false)
        } else {
            // No ad may be shown now, so any open dialog and timer are closed.
            cancelDialogTimer()
        }
    }

    /**
     * Shows the loaded app-open ad (or the one held in AdHolder) on the current activity; with no
     * live activity or no ad, the dialog and timer are cancelled instead.
     */
    fun showAvailableAd() {
        val activity = currentActivity
        // The app-open ad takes priority over AdHolder's ad when both exist; freshness is not
        // checked again here.
        val ad = AdState.appOpenAd ?: AdHolder.loadedAd
        if (activity == null || !ViewUtils.isActivityAlive(activity) || ad == null) {
            cancelDialogTimer()
            return
        }
        lastActivityName = activity.javaClass.simpleName
        // The content callback is attached before show and receives this manager.
        ad.setFullScreenContentCallback(AppOpenAdCallback(this))
        ad.show(activity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Example: a stop at t=50000 caps until 52000, so an ON_START at 51000 returns early and
        // one at 53000 goes ahead.
        cappedUntilMillis = System.currentTimeMillis() + backgroundCapMillis
        timer?.cancel()
        if (!AdState.isShowingOpenAppAd) {
            loadingDialog?.dismiss()
        }
    }

    companion object {
        /**
         * Shared across instances and with AppOpenLoadCallback: set to the load time on success
         * and to 0 on failure. With 0, any held ad counts as older than four hours.
         */
        @JvmField
        var lastLoadTimeMillis: Long = 0L
    }
}
