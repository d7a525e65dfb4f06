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
     * Callback invoked when an ad is loaded or already loaded, before it is shown.
     */
    public final Function0 onAdLoaded;
    /**
     * Callback invoked whenever an event is handled while no ad is showing.
     */
    public final Function0 readyToNavigate;
    /**
     * Key identifying the specific ad to load/show.
     */
    public final String adsKey;
    /**
     * Flag passed on to the ad manager when the ad is shown.
     */
    public final boolean isEnabled;
    /**
     * Cooldown in milliseconds passed on to the ad manager when the ad is shown.
     */
    public final long cooldownMillis;
    /**
     * Callback passed on to the ad manager when the ad is shown.
     */
    public final Function0 onAdShown;
    /**
     * Callback passed on to the ad manager when the ad is shown.
     */
    public final Function0 onAdDismissed;
    /**
     * Callback passed on to the ad manager when the ad is shown.
     */
    public final Function0 onAdFailedToShow;

    /**
     * Callback passed on to the ad manager when the ad is shown.
     * */
    public final Function0 onAdNotShown;

    /**
     * Type of interstitial ad to load and show.
     */
    public final InterstitialAdType adType;

    /**
     * Callback triggered when the ad fails to load.
     */
    public final Function0 onLoadFailed;

    /**
     * Callback triggered when the load request is refused.
     */
    public final Function0 onLoadRefused;

    public InterstitialAdCallbacks(InterstitialAdHelper adManager, Function0 onAdLoaded, Function0 readyToNavigate, String adsKey, boolean isEnabled, long cooldownMillis, Function0 onAdShown, Function0 onAdDismissed, Function0 onAdFailedToShow, Function0 onAdNotShown, InterstitialAdType adType, Function0 onLoadFailed, Function0 onLoadRefused) {
        this.adManager = adManager;
        this.onAdLoaded = onAdLoaded;
        this.readyToNavigate = readyToNavigate;
        this.adsKey = adsKey;
        this.isEnabled = isEnabled;
        this.cooldownMillis = cooldownMillis;
        this.onAdShown = onAdShown;
        this.onAdDismissed = onAdDismissed;
        this.onAdFailedToShow = onAdFailedToShow;
        this.onAdNotShown = onAdNotShown;
        this.adType = adType;
        this.onLoadFailed = onLoadFailed;
        this.onLoadRefused = onLoadRefused;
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
        // dismisses any dialog, then runs onLoadFailed before readyToNavigate.
        if (!adManager.isAdShowing) {
            if (AdUtils.dialog != null) {
                AdUtils.dialog.dismiss();
            }

            if (onLoadFailed != null) {
                onLoadFailed.invoke();
            }

            readyToNavigate.invoke();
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
            // Closes the dialog and runs onLoadRefused then readyToNavigate. This path does not
            // call showAdForKey.
            if (AdUtils.dialog != null && AdUtils.dialog.isShowing()) {

                if (AdUtils.dialog != null) {
                    AdUtils.dialog.dismiss();
                }

                if (onLoadRefused != null) {
                    onLoadRefused.invoke();
                }

                readyToNavigate.invoke();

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

                if (onAdLoaded != null) {
                    onAdLoaded.invoke();
                }

                readyToNavigate.invoke();

                // Reached only after the dialog is dismissed and onAdLoaded and readyToNavigate have
                // run.
                adManager.showAdForKey(adsKey, isEnabled, cooldownMillis, onAdShown, onAdDismissed, onAdFailedToShow, onAdNotShown, adType);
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

                if (onAdLoaded != null) {
                    onAdLoaded.invoke();
                }

                readyToNavigate.invoke();

                // Follows the same sequence as onAlreadyLoaded, so a loaded ad is shown through
                // showAdForKey.
                adManager.showAdForKey(adsKey, isEnabled, cooldownMillis, onAdShown, onAdDismissed, onAdFailedToShow, onAdNotShown, adType);
            }
        }
    }
}
