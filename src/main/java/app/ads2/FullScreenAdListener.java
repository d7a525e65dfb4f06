package app.ads2;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import app.ui.AdUtils;

import tracking.AdConfigHolder;

import kotlin.NoWhenBranchMatchedException;

import com.brilaro.adssdk.Ads;

import intrinsics.AdState;

/**
 * The {@code FullScreenAdListener} class is responsible for handling callbacks related to
 * Google Admob ad events such as clicks, impressions, and dismissal.
 */
public final class FullScreenAdListener extends FullScreenContentCallback {

    /**
     * FullScreenAdManager object that will be used to load and show ads
     */
    public final FullScreenAdManager adManager;

    /**
     * Cooldown (in milliseconds) stored after dismissal to space out ad displays.
     */
    public final long cooldownMillis;

    /**
     *  Collection of callbacks, such as onImpression and onFailed.
     */
    public final AdCallbackSet callbacks;

    /**
     * Remote-enabled flag passed along when the ad is loaded again after dismissal.
     */
    public final boolean remoteEnabled;

    public FullScreenAdListener(FullScreenAdManager adManager, long cooldownMillis, AdCallbackSet callbacks, boolean remoteEnabled) {
        this.adManager = adManager;
        this.cooldownMillis = cooldownMillis;
        this.callbacks = callbacks;
        this.remoteEnabled = remoteEnabled;
    }

    /**
     * Called when an ad is clicked.
     */
    @Override
    public final void onAdClicked() {

        Logger.log(Level.DEBUG, Category.FullScreenAd, adManager.adType + " full screen ad clicked", null);

        super.onAdClicked();
    }

    /**
     * Called when an ad is dismissed. Updates the global ad state and sets the timestamp
     * for cooldown. Also triggers the user callback and optionally loads another ad.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        Logger.log(Level.DEBUG, Category.FullScreenAd, adManager.adType + " full screen ad dismiss", null);

        // Sets a cooldown, for example 30000 ms at time T, so capUntilMillis becomes T + 30000.
        AdConfigHolder.delayMillis = cooldownMillis;
        AdConfigHolder.capUntilMillis = System.currentTimeMillis() + cooldownMillis;

        // The showing flag is cleared before onDismiss runs, so the callback already sees no
        // full-screen ad showing.
        AdState.fullScreenAdShowing = false;
        // Ordinals 0, 1 and 2 clear the default, new instance and exit ad. Any
        // other ordinal throws, so a new ad type needs a branch here and in
        // onAdFailedToShowFullScreenContent.
        int ordinal = adManager.adType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                Ads.exitAd = null;
            } else {
                Ads.newInstanceAd = null;
            }
        } else {
            Ads.defaultAd = null;
        }

        if (callbacks.onDismiss != null)callbacks.onDismiss.invoke();

        // The reload runs only when reloadAfterDismiss was set. The flag is reset before loadAd is
        // called.
        if (adManager.reloadAfterDismiss) {
            adManager.reloadAfterDismiss = false;
            adManager.loadAd(new AdCallbackDispatcher(null, null, null, null), remoteEnabled);
        }
    }

    /**
     * Called when the ad fails to show. Logs the error and triggers the failure callback.
     *
     * @param adError The error that caused the ad to fail.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Throws if adError is null, before anything is logged or cleared.
        Intrinsics.checkNotNull(adError, "adError");

        Logger.log(Level.ERROR, Category.FullScreenAd,  adManager.adType + " full screen ad failed to show:" + adError.getMessage(), null);

        // On a failed show no cooldown is set, so capUntilMillis keeps its previous value.
        int ordinal = adManager.adType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                Ads.exitAd = null;
            } else {
                Ads.newInstanceAd = null;
            }
        } else {
            Ads.defaultAd = null;
        }

        AdState.fullScreenAdShowing = false;

        AdUtils.logMessage("AD Error : " + adError.getMessage());

        if (callbacks.onFailed != null) callbacks.onFailed.invoke();
    }

    /**
     * Called when an impression (display) of the ad is recorded.
     * Sets the showing ad flag in {@link AdState} and triggers the callback.
     */
    @Override
    public final void onAdImpression() {
        Logger.log(Level.DEBUG, Category.FullScreenAd, adManager.adType + " full screen ad impression", null);

        // Both impression and show set this flag, so whichever arrives first marks the ad as
        // showing.
        AdState.fullScreenAdShowing = true;

        if (callbacks.onImpression != null) callbacks.onImpression.invoke();
    }

    /**
     * Called when the ad is shown and fully visible to the user.
     * Updates the relevant showing flag in {@link AdState}.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
        Logger.log(Level.DEBUG, Category.FullScreenAd, adManager.adType + " full screen ad show", null);

        AdState.fullScreenAdShowing = true;
    }
}
