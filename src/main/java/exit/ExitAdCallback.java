/*
 * Runs when a full-screen ad on the exit screen finishes, and the constructor's selector picks the
 * outcome. Selector 0 means the ad was dismissed, 1 means it failed to show, and any other value
 * means no ad was available. Every branch logs an analytics item-select event that names the
 * outcome, then finishes the activity. Only the dismiss branch also sets a future time in
 * AppGlobals.fullScreenPauseUntil.
 */
package exit;

import app.ads.AdController;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.exit.ExitActivity;

public final class ExitAdCallback implements Function0 {
    public final int selector;
    public final ExitActivity activity;

    public ExitAdCallback(ExitActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Function0 must return an Object, so every branch returns the Unit singleton.
        Unit unit = Unit.INSTANCE;
        switch (selector) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The delay is given in seconds and converted to milliseconds. For example, an
                // adDelaySeconds of 30 gives 30,000 ms, so the deadline falls 30 seconds after the
                // current wall-clock time.
                long delayMillis = AdController.adDelaySeconds * 1000;
                com.bumptech.glide.AppGlobals.fullScreenPauseUntil = System.currentTimeMillis() + delayMillis;
                AdvertAnalytics.logFirebaseItemSelect("Exit_fullScreenAdDismiss_feature_click", "Exit_fullScreenAdDismiss_feature_click");
                // The activity finishes only after the pause deadline and the event are recorded.
                activity.finish();
                return unit;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("Exit_feature_fullScreenAdFailedToShow", "Exit_feature_fullScreenAdFailedToShow");
                activity.finish();
                return unit;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("Exit_feature_fullScreenAdNotAvailable", "Exit_feature_fullScreenAdNotAvailable");
                activity.finish();
                return unit;
            }
        }
    }
}
