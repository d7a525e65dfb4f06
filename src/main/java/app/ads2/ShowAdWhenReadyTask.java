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
    public final Function0 onReady;

    /**
     * Unique key representing the ad.
     */
    public final String adsKey;

    /**
     * Flag passed on to the ad manager.
     */
    public final boolean forceShow;

    /**
     * Delay in milliseconds passed on to the ad manager.
     */
    public final long delayMillis;

    /**
     * Action passed on to the ad manager.
     */
    public final Function0 onSkip;

    /**
     * Action passed on to the ad manager.
     */
    public final Function0 onTimeout;

    /**
     * Action passed on to the ad manager.
     */
    public final Function0 onFailed;

    /**
     * Action passed on to the ad manager.
     */
    public final Function0 onDismissed;

    /**
     * The type of Interstitial ad to show.
     */
    public final InterstitialAdType adType;

    public ShowAdWhenReadyTask(InterstitialAdHelper adManager, Function0 onReady, String adsKey, boolean forceShow, long delayMillis, Function0 onSkip, Function0 onTimeout, Function0 onFailed, Function0 onDismissed, InterstitialAdType adType) {
        this.adManager = adManager;
        this.onReady = onReady;
        this.adsKey = adsKey;
        this.forceShow = forceShow;
        this.delayMillis = delayMillis;
        this.onSkip = onSkip;
        this.onTimeout = onTimeout;
        this.onFailed = onFailed;
        this.onDismissed = onDismissed;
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
        Intrinsics.checkNotNull(onReady, "$readyToNavigate");
        Intrinsics.checkNotNull(adsKey, "$adsKey");
        Intrinsics.checkNotNull(adType, "$adType");

        if (!adManager.isAdShowing && AdUtils.dialog != null && AdUtils.dialog.isShowing()) {

            // onReady runs before showAdForKey. Unlike AdTimeoutAction, this leaves the loading
            // dialog open.
            onReady.invoke();

            adManager.showAdForKey(adsKey,forceShow,delayMillis, onSkip, onTimeout, onFailed, onDismissed, adType);
        }
    }
}
