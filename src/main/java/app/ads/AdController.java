/*
 * Holds the app's process-wide ad settings and screen-flow flags as public static fields, together
 * with small helpers for ad-failure analytics, logging, consent checking, app-open ad setup and a
 * pulse animation. The fields have no locking and keep their values until the process restarts or
 * some code overwrites them. AdEventTask, for one, writes nextAdAllowedTime and adShown, and
 * derives pause times from adDelaySeconds and preCacheDelaySeconds. The static initializer runs
 * before any static method, so excludedActivities already holds three screens when initOpenAppAd
 * copies it.
 */
package app.ads;

import app.concurrency.Utils;

import tracking.AdConfigHolder;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;

import app.ads3.AppOpenManager;
import app.outline.AppPrefs;

import intrinsics.AdState;

import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.SplashActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.exit.ExitActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Abstract with only static members, so it is never instantiated and acts as a holder for shared
 * state.
 */
public abstract class AdController {
    public static boolean isProVersion;
    public static boolean exitAdLoadFromMemory;
    public static long lastInterstitialTime;
    /**
     * initOpenAppAd passes this flag to the app-open manager as its enabled argument, so the
     * manager receives whatever value it has at that moment.
     */
    public static boolean exitAdEnabled = true;
    public static boolean showNoInternetConnectionDialog = true;
    public static boolean checkInterstitialTime = true;
    public static boolean rewardedInterstitialTimerEnabled = true;
    public static boolean advertAnalyticContinuousBackPressInBackground = true;
    public static boolean canShowExitAd = true;
    public static boolean nativeAdEnabled = true;
    public static boolean bannerAdEnabled = true;
    public static boolean splashAdEnabled = true;
    /**
     * AdEventTask turns this into milliseconds for the full-screen pause after an exit ad is shown
     * or dismissed, or after a feature-click ad is shown: the default 6 gives a pause until now
     * plus 6000 ms.
     */
    public static int adDelaySeconds = 6;
    public static int preCacheDelaySeconds = 60;
    public static int overlayDelaySeconds = 60;
    public static int retryDelaySeconds = 60;
    public static int jobIntervalSeconds = 60;
    /**
     * Set true when an exit full-screen ad shows or is dismissed, and false when it fails to show
     * or is not available.
     */
    public static boolean adShown;
    public static boolean exitAdPending;
    public static boolean exitTimerStarted;
    public static long exitAdFrameInterval;
    /**
     * Wall-clock milliseconds from currentTimeMillis; AdEventTask case 6 sets it to the current
     * time plus 10000 ms.
     */
    public static long nextAdAllowedTime;
    public static boolean fixedRateTaskStarted;
    public static boolean noInternetAdShowing;
    public static boolean advertAnalyticContinuousClickOpenApp;
    public static int counter;
    // Activities on which the app open ad is not shown
    public static final ArrayList excludedActivities;
    public static boolean openAppAdAllowed;

    // Set from the remote ads config (RemoteConfigCallback); until then the model's defaults.
    public static boolean fullscreenAllClickEnabled = true;
    public static boolean nativeHomeMainEnabled = true;
    public static boolean nativeMediaLanguageEnabled = true;
    public static boolean nativeMediaLanguageOldEnabled = true;
    public static boolean nativeIntroEnabled = true;
    public static boolean nativeInsideEnabled = true;
    public static boolean fullscreenExitEnabled = true;
    public static boolean bannerMainEnabled = true;
    /** Seconds without a main banner after a failed one. */
    public static int mainBannerAdFailCapping = 60;
    public static int introNativeAdFailCapping = 60;
    public static int insideNativeAdFailCapping = 60;

    // Splash and first-run flow
    public static int adLoadCount;
    public static boolean interstitialReady;
    public static boolean splashActive;
    public static boolean navigatingFromSplash;
    public static boolean introFlowPending;
    /** Set when the splash sends a returning user to the language screen. */
    public static boolean firstLaunch;
    public static boolean navigateAfterLanguage;
    public static boolean introCompleted;
    public static boolean fromIntro;
    /** Seconds without a splash/intro native after one was shown. */
    public static int nativeAdDelaySeconds = 6;
    /** Time before which the splash requests no language native again. */
    public static long nativeAdNextTime;
    /** elapsedRealtime of the last language-screen ad action. */
    public static long lastAdTime;
    public static boolean showPremiumLoader;
    public static boolean pendingReturn;
    /** A notification tap waiting to be routed to its screen. */
    public static boolean redirectPending;

    // Main screen interstitials
    /** Exit and swipe interstitials are requested once per process. */
    public static boolean exitAdsRequested;
    /** Time before which no swipe interstitial is requested. */
    public static long swipeAdTime;
    public static int interstitialCounter;
    public static boolean adCompleted;
    public static int clickCount;
    public static boolean isFirstClick = true;
    public static boolean adShownOnce;
    public static boolean showingInterstitial;
    public static boolean notificationPermissionAsked;
    /** Main screen: whether the swipe interstitial may load and show. */
    public static boolean swipeAdEnabled = true;
    /** Main screen: seconds without a native / banner request after a failed load. */
    public static long mainNativeDelay = 20;
    public static long mainBannerDelay = 15;

    // Exit screen
    public static boolean exitInProgress;
    public static boolean exitScreenClosed;

    static {
        // The order is splash, premium, exit, so initOpenAppAd logs them with indexes 0, 1 and 2.
        Iterable iterable = java.util.Arrays.asList(new Class[]{SplashActivity.class, PremiumActivity.class, ExitActivity.class});
        // Copied into an ArrayList because the Arrays.asList view has a fixed size, while the copy
        // can be added to later.
        ArrayList list = new ArrayList<>();
        for (Class cls : (Iterable<Class>) iterable) {
            list.add(cls);
        }
        excludedActivities = list;
        openAppAdAllowed = true;
    }

    /**
     * Sends one analytics event with two strings built from the prefix: for "Banner" they are
     * "Banner_Failed" and "Banner_Failed->failed". A null prefix throws NullPointerException at
     * concat.
     */
    public static final void reportAdFailed(String prefix) {
        AdvertAnalytics.logFirebaseItemSelect(prefix.concat("_Failed"), prefix.concat("_Failed->failed"));
    }

    public static final void logError(String logMessage) {
        Log.e("LOGMA", "log: ".concat(logMessage));
    }

    public static final void logTest(String message) {
        Log.d("LOGTEST", message);
    }

    public static final void logDebug(String message) {
        // Any exception from logging is printed and swallowed, so it does not reach the caller.
        try {
            Log.e("samTest", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables ads and builds an app-open manager for the application, using the ad unit id from
     * string resources. It then hands the manager the fully qualified name of each excluded
     * activity, logging each one with its position, and finally sets the loading dialog layout.
     */
    public static final void initOpenAppAd(Activity activity) {
        AdConfigHolder.className = "OpenAppAd";
        AdState.adsEnabled = true;
        Application application = activity.getApplication();
        String adUnitId = activity.getString(R.string.app_open_ad_id);
        boolean enabled = exitAdEnabled;
        AppOpenManager appOpenManager = new AppOpenManager(application, adUnitId, enabled);
        ArrayList excludeList = excludedActivities;
        Iterator iterator = excludeList.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Class cls = (Class) next;
            // getName gives the package-qualified name, so the manager's list holds strings rather
            // than Class objects.
            appOpenManager.excludedActivities.add(cls.getName());
            StringBuilder sb = Utils.builderIntString("Excluded activity: index: ", index, " name: ");
            sb.append(cls.getName());
            Logger.log(Level.INFO, Category.OpenAppAd, sb.toString(), null);
            index++;
        }
        appOpenManager.dialogLayoutRes = R.layout.layout_app_open_loading;
    }

    /**
     * Reads the IAB TCF purpose-consents string from the app's named preferences file, where each
     * character is 0 or 1 for one purpose in order, and reports whether the first purpose is
     * granted.
     */
    public static final boolean isConsentGiven(SplashActivity activity) {
        String prefsName = AppPrefs.getPrefsName(activity);
        String consentString = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("IABTCF_PurposeConsents", "");
        if (consentString == null) return false;
        // A missing key yields the empty default and so false; otherwise only the first character
        // counts, e.g. "1101" gives true and "0111" gives false.
        return consentString.length() != 0 && consentString.charAt(0) == '1';
    }

    /**
     * Both axes are animated by one animator, so width and height stay in step; each call starts a
     * new animator on the view.
     */
    public static final void pulseAnimate(View view) {
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f));
        pulse.setDuration(700L);
        // The view grows to 110% over 700 ms, shrinks back over 700 ms, and repeats until the
        // animator is cancelled.
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.start();
    }
}
