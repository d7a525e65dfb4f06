package app.ads2;

import com.brilaro.adssdk.intertesialAds.InterstitialAdHelper;
import com.brilaro.adssdk.intertesialAds.InterstitialAdType;

import app.ui.AdUtils;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/**
 * Task that, while no ad is showing and the loading dialog is visible,
 * signals readiness and shows the ad.
 */
public final class ShowAdWhenReadyTask implements Runnable {

    /**
     * Manager that shows the ad.
     */
    public final InterstitialAdHelper adManager;

    /**
     * Action invoked right before the ad is shown.
     */
    public final Function0 readyToNavigate;

    /**
     * Unique key representing the ad.
     */
    public final String adsKey;

    /**
     * Flag passed on to the ad manager.
     */
    public final boolean isEnabled;

    /**
     * Cooldown in milliseconds passed on to the ad manager.
     */
    public final long cooldownMillis;

    /**
     * Action passed on to the ad manager.
     */
    public final Function0 onAdShown;

    /**
     * Action passed on to the ad manager.
     */
    public final Function0 onAdDismissed;

    /**
     * Action passed on to the ad manager.
     */
    public final Function0 onAdFailedToShow;

    /**
     * Action passed on to the ad manager.
     */
    public final Function0 onAdNotShown;

    /**
     * The type of Interstitial ad to show.
     */
    public final InterstitialAdType adType;

    public ShowAdWhenReadyTask(InterstitialAdHelper adManager, Function0 readyToNavigate, String adsKey, boolean isEnabled, long cooldownMillis, Function0 onAdShown, Function0 onAdDismissed, Function0 onAdFailedToShow, Function0 onAdNotShown, InterstitialAdType adType) {
        this.adManager = adManager;
        this.readyToNavigate = readyToNavigate;
        this.adsKey = adsKey;
        this.isEnabled = isEnabled;
        this.cooldownMillis = cooldownMillis;
        this.onAdShown = onAdShown;
        this.onAdDismissed = onAdDismissed;
        this.onAdFailedToShow = onAdFailedToShow;
        this.onAdNotShown = onAdNotShown;
        this.adType = adType;
    }

    /**
     * Acts only while no ad is showing and the loading dialog exists and is visible. A run
     * arriving after the dialog closed or an ad started does nothing.
     */
    @Override
    public void run() {

        // Each check throws on null. The remaining callbacks are passed to showAdForKey unchecked.
        Intrinsics.checkNotNull(adManager, "this$0");
        Intrinsics.checkNotNull(readyToNavigate, "$readyToNavigate");
        Intrinsics.checkNotNull(adsKey, "$adsKey");
        Intrinsics.checkNotNull(adType, "$adType");

        if (!adManager.isAdShowing && AdUtils.dialog != null && AdUtils.dialog.isShowing()) {

            // readyToNavigate runs before showAdForKey. Unlike AdTimeoutAction, this leaves the
            // loading dialog open.
            readyToNavigate.invoke();

            adManager.showAdForKey(adsKey,isEnabled,cooldownMillis, onAdShown, onAdDismissed, onAdFailedToShow, onAdNotShown, adType);
        }
    }
}
