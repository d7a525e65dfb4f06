package app.ads2;

import com.brilaro.adssdk.intertesialAds.InterstitialAdHelper;
import com.brilaro.adssdk.intertesialAds.InterstitialAdType;

import app.ui.AdUtils;
import kotlin.jvm.functions.Function0;

/**
 * Central callback handler for Interstitial ad events.
 * Depending on ad state, it dismisses the loading dialog, runs the matching callbacks
 * and may show the ad.
 */
public final class InterstitialAdCallbacks implements AdCallbacks {

    /**
     * Reference to the ad manager handling Interstitial ad logic.
     */
    public final InterstitialAdHelper adManager;
    /**
     * Callback invoked before the ad is shown.
     */
    public final Function0 onReady;
    /**
     * Callback invoked whenever an event is handled while no ad is showing.
     */
    public final Function0 onAlways;
    /**
     * Key identifying the specific ad to load/show.
     */
    public final String adsKey;
    /**
     * Flag passed on to the ad manager when the ad is shown.
     */
    public final boolean preload;
    /**
     * Delay in milliseconds passed on to the ad manager when the ad is shown.
     */
    public final long delayMillis;
    /**
     * Callback passed on to the ad manager when the ad is shown.
     */
    public final Function0 onLoaded;
    /**
     * Callback passed on to the ad manager when the ad is shown.
     */
    public final Function0 onShown;
    /**
     * Callback passed on to the ad manager when the ad is shown.
     */
    public final Function0 onFailed;

    /**
     * Callback passed on to the ad manager when the ad is shown.
     * */
    public final Function0 onDismissed;

    /**
     * Type of interstitial ad to load and show.
     */
    public final InterstitialAdType adType;

    /**
     * Callback triggered when waiting for the ad times out.
     */
    public final Function0 onSkip;

    /**
     * Callback triggered when the ad is ready.
     */
    public final Function0 onClosed;

    public InterstitialAdCallbacks(InterstitialAdHelper adManager, Function0 onReady, Function0 onAlways, String adsKey, boolean preload, long delayMillis, Function0 onLoaded, Function0 onShown, Function0 onFailed, Function0 onDismissed, InterstitialAdType adType, Function0 onSkip, Function0 onClosed) {
        this.adManager = adManager;
        this.onReady = onReady;
        this.onAlways = onAlways;
        this.adsKey = adsKey;
        this.preload = preload;
        this.delayMillis = delayMillis;
        this.onLoaded = onLoaded;
        this.onShown = onShown;
        this.onFailed = onFailed;
        this.onDismissed = onDismissed;
        this.adType = adType;
        this.onSkip = onSkip;
        this.onClosed = onClosed;
    }

    /**
     * Called when the ad fails to load.
     * Ensures the ad dialog is properly dismissed before continuing.
     */
    @Override
    public void onLoadFailed() {

        // Every event cancels the countdown first, so the pending timer cannot later fire its own
        // timeout handling for an event already handled.
        if (adManager.countdownTimer != null) {
            adManager.countdownTimer.cancel();
        }

        // Unlike the other events, a load failure does not require the dialog to be visible. It
        // dismisses any dialog, then runs onSkip before onAlways.
        if (!adManager.isAdShowing) {
            if (AdUtils.dialog != null) {
                AdUtils.dialog.dismiss();
            }

            if (onSkip != null) {
                onSkip.invoke();
            }

            onAlways.invoke();
        }
    }

    /**
     * Called when the load request is refused.
     * Cancels the timer and dismisses the dialog if it is showing.
     */
    @Override
    public void onLoadRefused() {

        if (adManager.countdownTimer != null) {
            adManager.countdownTimer.cancel();
        }

        if (!adManager.isAdShowing) {
            // Closes the dialog and runs onClosed then onAlways. This path does not call
            // showAdForKey.
            if (AdUtils.dialog != null && AdUtils.dialog.isShowing()) {

                if (AdUtils.dialog != null) {
                    AdUtils.dialog.dismiss();
                }

                if (onClosed != null) {
                    onClosed.invoke();
                }

                onAlways.invoke();

            }
        }
    }

    /**
     * Called when an ad of the type is already loaded or loading.
     * Shows the ad and triggers appropriate callbacks if the dialog is displayed.
     */
    @Override
    public void onAlreadyLoaded() {

        if (adManager.countdownTimer != null) {
            adManager.countdownTimer.cancel();
        }

        if (!adManager.isAdShowing) {
            if (AdUtils.dialog != null && AdUtils.dialog.isShowing()) {

                if (AdUtils.dialog != null) {
                    AdUtils.dialog.dismiss();
                }

                if (onReady != null) {
                    onReady.invoke();
                }

                onAlways.invoke();

                // Reached only after the dialog is dismissed and onReady and onAlways have run.
                adManager.showAdForKey(adsKey, preload, delayMillis, onLoaded, onShown, onFailed, onDismissed, adType);
            }
        }
    }

    /**
     * Called when the ad is loaded.
     * Shows the ad and triggers appropriate callbacks if the dialog is displayed.
     */
    @Override
    public void onAdLoaded() {

        if (adManager.countdownTimer != null) {
            adManager.countdownTimer.cancel();
        }

        if (!adManager.isAdShowing) {
            if (AdUtils.dialog != null && AdUtils.dialog.isShowing()) {

                if (AdUtils.dialog != null) {
                    AdUtils.dialog.dismiss();
                }

                if (onReady != null) {
                    onReady.invoke();
                }

                onAlways.invoke();

                // Follows the same sequence as onAlreadyLoaded, so a loaded ad is shown through
                // showAdForKey.
                adManager.showAdForKey(adsKey, preload, delayMillis, onLoaded, onShown, onFailed, onDismissed, adType);
            }
        }
    }
}
