package app.ads2;

import com.brilaro.adssdk.intertesialAds.InterstitialAdHelper;
import com.brilaro.adssdk.intertesialAds.InterstitialAdType;

import app.ui.AdUtils;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Callback invoked when the ad countdown timer finishes.
 * Handles dismissing the loading dialog and triggering the navigation callback.
 */
public final class AdTimeoutAction implements Function0 {

    /**
     * Manager that shows the ad.
     */
    public final InterstitialAdHelper adManager;

    /**
     * Action to execute right before the ad is shown.
     */
    public final Function0 readyToNavigate;

    /**
     * Key representing which ad to show.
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
     * Ad type to show.
     */
    public final InterstitialAdType adType;


    public AdTimeoutAction(InterstitialAdHelper adManager, Function0 readyToNavigate, String adsKey, boolean isEnabled, long cooldownMillis, Function0 onAdShown, Function0 onAdDismissed, Function0 onAdFailedToShow, Function0 onAdNotShown, InterstitialAdType adType) {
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
     * Does nothing unless no ad is showing and the dialog is visible. Either way it returns
     * Unit.INSTANCE as the Function0 result.
     */
    @Override
    public final Object invoke() {

        // Each check throws on null. The other callbacks are passed through unchecked.
        Intrinsics.checkNotNull(adManager, "this$0");
        Intrinsics.checkNotNull(readyToNavigate, "$readyToNavigate");
        Intrinsics.checkNotNull(adsKey, "$adsKey");
        Intrinsics.checkNotNull(adType, "$adType");

        if (!adManager.isAdShowing && AdUtils.dialog != null &&
                AdUtils.dialog.isShowing()) {

            // The static dialog is re-read before dismissing. Dismissal comes before readyToNavigate
            // and showAdForKey, so the dialog is gone before the ad is requested.
            if (AdUtils.dialog != null) {
                AdUtils.dialog.dismiss();
            }

            readyToNavigate.invoke();

            adManager.showAdForKey(
                    adsKey, isEnabled, cooldownMillis,onAdShown, onAdDismissed, onAdFailedToShow, onAdNotShown, adType);

        }


        return Unit.INSTANCE;
    }
}
