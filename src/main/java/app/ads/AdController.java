package app.ads;

import app.concurrency.Utils;

import app.adconfig.AdConfigHolder;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;

import app.ads3.AppOpenManager;
import app.outline.AppPrefs;

import app.util.CollectionUtils;
import app.util.KotlinIntrinsics;

import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.SplashActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.exit.ExitActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static-only holder of ad flags, timers and helpers. All of its state is shared across the whole
 * process.
 */
public abstract class AdController {
    public static boolean isProVersion;
    public static boolean exitAdLoadFromMemory;
    public static long lastInterstitialTime;
    public static boolean exitAdEnabled = true;
    public static boolean showNoInternetConnectionDialog = true;
    public static boolean checkInterstitialTime = true;
    public static boolean rewardedInterstitialTimerEnabled = true;
    public static boolean advertAnalyticContinuousBackPressInBackground = true;
    public static boolean canShowExitAd = true;
    public static boolean nativeAdEnabled = true;
    public static boolean bannerAdEnabled = true;
    public static boolean splashAdEnabled = true;
    public static int adDelaySeconds = 6;
    public static int preCacheDelaySeconds = 60;
    public static int overlayDelaySeconds = 60;
    public static int retryDelaySeconds = 60;
    public static int jobIntervalSeconds = 60;
    public static boolean adShown;
    public static boolean exitAdPending;
    public static boolean exitTimerStarted;
    public static long exitAdFrameInterval;
    public static long nextAdAllowedTime;
    public static boolean fixedRateTaskStarted;
    public static boolean noInternetAdShowing;
    public static boolean advertAnalyticContinuousClickOpenApp;
    public static int counter;
    // Activities on which the app open ad is not shown
    public static final ArrayList excludedActivities;
    public static boolean openAppAdAllowed;

    static {
        // The classes are copied into a new list in the order Splash, Premium, Exit, which is also
        // the order logged by index in initOpenAppAd.
        Iterable iterable = (Iterable) CollectionUtils.asIterable(new Class[]{SplashActivity.class, PremiumActivity.class, ExitActivity.class});
        ArrayList list = new ArrayList<>();
        for (Class cls : (Iterable<Class>) iterable) {
            list.add(cls);
        }
        excludedActivities = list;
        openAppAdAllowed = true;
    }

    /**
     * For example, prefix "Splash" logs "Splash_Failed" with "Splash_Failed->failed". A null
     * prefix throws NullPointerException.
     */
    public static final void reportAdFailed(String prefix) {
        AdvertAnalytics.logFirebaseItemSelect(prefix.concat("_Failed"), prefix.concat("_Failed->failed"));
    }

    public static final void logError(String logMessage) {
        Log.e("LOGMA", "log: ".concat(logMessage));
    }

    public static final void logDebug(String message) {
        try {
            Log.e("samTest", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void initOpenAppAd(Activity activity) {
        AdConfigHolder.source = "OpenAppAd";
        KotlinIntrinsics.openAppAdActive = true;
        Application application = activity.getApplication();
        String string = activity.getString(2131951673);
        boolean enabled = exitAdEnabled;
        AppOpenManager initOpenAppAd = new AppOpenManager(application, string, enabled);
        ArrayList excludeList = excludedActivities;
        Iterator iterator = excludeList.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Class cls = (Class) next;
            // Fully qualified class names are registered. The index counts from 0 and is used only
            // for the log line.
            initOpenAppAd.excludedActivityNames.add(cls.getName());
            StringBuilder sb = Utils.concatWithInt("Excluded activity: index: ", index, " name: ");
            sb.append(cls.getName());
            Logger.log(Level.INFO, Category.OpenAppAd, sb.toString(), null);
            index++;
        }
        initOpenAppAd.orientation = 2131558605;
    }

    public static final boolean isConsentGiven(SplashActivity activity) {
        String prefsName = AppPrefs.getPrefsName(activity);
        // IAB TCF stores purpose consents as a string of '0' and '1' characters, and the first
        // character stands for Purpose 1. A missing key yields "" and so false. For example,
        // "1101" gives true and "0110" gives false.
        String consentString = activity.getSharedPreferences(prefsName, 0).getString("IABTCF_PurposeConsents", "");
        if (consentString == null) return false;
        return consentString.length() != 0 && consentString.charAt(0) == '1';
    }

    public static final void pulseAnimate(View view) {
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f));
        pulse.setDuration(700L);
        // 2 is ValueAnimator.REVERSE and -1 is INFINITE. The view grows to 110% over 700 ms,
        // shrinks back over 700 ms, and repeats until the animator is cancelled.
        pulse.setRepeatMode(2);
        pulse.setRepeatCount(-1);
        pulse.start();
    }
}
