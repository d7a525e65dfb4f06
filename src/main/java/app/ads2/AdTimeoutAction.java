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
    public final Function0 onReady;

    /**
     * Key representing which ad to show.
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
     * Ad type to show.
     */
    public final InterstitialAdType adType;


    public AdTimeoutAction(InterstitialAdHelper adManager, Function0 onReady, String adsKey, boolean forceShow, long delayMillis, Function0 onSkip, Function0 onTimeout, Function0 onFailed, Function0 onDismissed, InterstitialAdType adType) {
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
     * Does nothing unless no ad is showing and the dialog is visible. Either way it returns
     * UnitValue.INSTANCE as the Function0 result.
     */
    @Override
    public final Object invoke() {

        // Each check throws on null. The other callbacks are passed through unchecked.
        Intrinsics.checkNotNull(adManager, "this$0");
        Intrinsics.checkNotNull(onReady, "$readyToNavigate");
        Intrinsics.checkNotNull(adsKey, "$adsKey");
        Intrinsics.checkNotNull(adType, "$adType");

        if (!adManager.isAdShowing && AdUtils.dialog != null &&
                AdUtils.dialog.isShowing()) {

            // The static dialog is re-read before dismissing. Dismissal comes before onReady and
            // showAdForKey, so the dialog is gone before the ad is requested.
            if (AdUtils.dialog != null) {
                AdUtils.dialog.dismiss();
            }

            onReady.invoke();

            adManager.showAdForKey(
                    adsKey, forceShow, delayMillis,onSkip, onTimeout, onFailed, onDismissed, adType);

        }


        return Unit.INSTANCE;
    }
}
