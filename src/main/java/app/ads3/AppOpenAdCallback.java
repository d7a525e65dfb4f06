/*
 * Reacts to the full-screen lifecycle of an app-open ad run by an AppOpenManager. On show it logs
 * the screen name and marks AdState as showing. On dismiss it starts the post-ad cap window and
 * drops both ad references. On failure it logs the error code and screen. Dismiss and failure both
 * clear the showing flag and call the manager's cancelDialogTimer.
 */
package app.ads3;


import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import app.concurrency.Utils;

import intrinsics.AdState;
import kotlin.jvm.internal.Intrinsics;

import tracking.AdConfigHolder;

public final class AppOpenAdCallback
extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        long delayMillis = this.manager.delayMillis;
        AdConfigHolder.delayMillis = delayMillis;
        // The cap ends delayMillis after dismissal; for example, a delay of 30000 at time T gives
        // capUntilMillis of T + 30000.
        AdConfigHolder.capUntilMillis = System.currentTimeMillis() + delayMillis;
        Logger.log(Level.DEBUG, Category.OpenAppAd, "app open ad dismissed", null);
        // Nulling both references leaves neither AdState nor AdHolder holding the ad that was just
        // shown.
        AdState.appOpenAd = null;
        AdHolder.loadedAd = null;
        AdState.isShowingOpenAppAd = false;
        this.manager.cancelDialogTimer();
        ItemAnalytics.logItemEvent("open_ad_dismiss", "open_ad_dismiss");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        int errorCode = adError.getCode();
        AppOpenManager appOpenManager = this.manager;
        ItemAnalytics.logItemEvent("open_ad_failed_to_show", "open_ad_failed_show_ error " + errorCode + " screen " + appOpenManager.lastActivityName);
        Logger.log(Level.ERROR, Category.OpenAppAd, "app open ad failed to show code:" + adError.getCode() + " msg:" + adError.getMessage(), null);
        AdState.isShowingOpenAppAd = false;
        errorCode = adError.getCode();
        // Only codes 0 and 1 drop AdState.appOpenAd. For any other code that reference stays set,
        // and AdHolder.loadedAd stays set in every case.
        if (errorCode == 0 || errorCode == 1) {
            AdState.appOpenAd = null;
        }
        appOpenManager.cancelDialogTimer();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenManager appOpenManager = this.manager;
        // Names longer than 26 characters are cut to their first 26, so "open_ad_show_" plus the
        // name is at most 13 + 26 = 39 characters.
        String screenName = appOpenManager.lastActivityName.length() > 26 ? appOpenManager.lastActivityName.substring(0, 26) : appOpenManager.lastActivityName;
        ItemAnalytics.logItemEvent(Utils.concat2("open_ad_show_", screenName), "open_ad_show_" + screenName);
        Logger.log(Level.DEBUG, Category.OpenAppAd, "app open ad show", null);
        AdState.isShowingOpenAppAd = true;
    }
}
