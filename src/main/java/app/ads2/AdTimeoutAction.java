package app.ads2;

import com.brilaro.adssdk.intertesialAds.InterstitialAdHelper;
import com.brilaro.adssdk.intertesialAds.InterstitialAdType;

import app.ui.AdUtils;
import app.ui.callbacks.Callback0;

import runtime.KotlinIntrinsics;

import values.UnitValue;

/**
 * Callback invoked when the ad countdown timer finishes.
 * Handles dismissing the loading dialog and triggering the navigation callback.
 */
public final class AdTimeoutAction implements Callback0 {

    /**
     * Manager that shows the ad.
     */
    public final InterstitialAdHelper adManager;

    /**
     * Action to execute right before the ad is shown.
     */
    public final Callback0 onReady;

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
    public final Callback0 onSkip;

    /**
     * Action passed on to the ad manager.
     */
    public final Callback0 onTimeout;

    /**
     * Action passed on to the ad manager.
     */
    public final Callback0 onFailed;

    /**
     * Action passed on to the ad manager.
     */
    public final Callback0 onDismissed;

    /**
     * Ad type to show.
     */
    public final InterstitialAdType adType;


    public AdTimeoutAction(InterstitialAdHelper adManager, Callback0 onReady, String adsKey, boolean forceShow, long delayMillis, Callback0 onSkip, Callback0 onTimeout, Callback0 onFailed, Callback0 onDismissed, InterstitialAdType adType) {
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
     * UnitValue.INSTANCE as the Callback0 result.
     */
    @Override
    public final Object invoke() {

        // Each check throws on null. The other callbacks are passed through unchecked.
        KotlinIntrinsics.checkNotNull(adManager, "this$0");
        KotlinIntrinsics.checkNotNull(onReady, "$readyToNavigate");
        KotlinIntrinsics.checkNotNull(adsKey, "$adsKey");
        KotlinIntrinsics.checkNotNull(adType, "$adType");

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


        return UnitValue.INSTANCE;
    }
}
