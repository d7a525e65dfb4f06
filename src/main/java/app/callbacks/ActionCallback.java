/*
 * Adapts a one-argument callback that takes a Boolean choice and acts on target according to kind.
 * Kind 0 treats target as the update manager. It logs the choice and, on true, starts the update
 * flow with param as the update type. Any other kind treats target as the main activity. There,
 * true shows an interstitial ad whose follow-up action carries param, and false opens the feature
 * for param at once. Every call returns Unit.
 */
package app.callbacks;

import app.ui.binding.ListItemBinding;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;

import app.altitude.ActionDispatcher;
import app.altitude.MainDialogAction;
import app.ads.AdController;
import kotlin.jvm.functions.Function1;
import com.brilaro.adssdk.intertesialAds.InterstitialAdHelper;

public final class ActionCallback implements Function1 {

    /**
     * Its meaning depends on kind. For kind 0 it is the update type; otherwise it is the value
     * handed to openFeature or to MainDialogAction.
     */
    public final int param;
    public final Object target;
    public final int kind;

    public ActionCallback(int param, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.param = param;
    }


    @Override
    public final Object invoke(Object v) {
        final boolean value;
        switch (kind) {
            case 0:
                final AppUpdateManager updateManager = (AppUpdateManager) target;
                // Unboxing v throws if the argument is null or not a Boolean.
                value = (boolean) v;
                Intrinsics.checkNotNullParameter(updateManager, "this$0");
                Logger.log(Level.DEBUG, Category.IAU, "Update Now:" + value, null);
                // The choice is appended to the event name, so true gives
                // update_dialog_dismiss_update_app_true and false gives
                // update_dialog_dismiss_update_app_false.
                ItemAnalytics.logItemEvent("update_dialog_dismiss_update_app" + "_" + value, "update_dialog_dismiss_update_app" + "_" + value);
                if (value) {
                    // param is passed on as the update type for AppUpdateOptions.defaultOptions.
                    updateManager.startUpdate(updateManager.updateInfo, param);
                }
                break;
            default:
                final MainActivity activity = (MainActivity) target;
                value = (boolean) v;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (value) {
                    final InterstitialAdHelper interstitialAdHelper = new InterstitialAdHelper(activity, "MainSwipeAd");
                    final String id = activity.getString(2131951837);
                    Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
                    final boolean enableAds = AdController.swipeAdEnabled;
                    final ListItemBinding itemBinding = ListItemBinding.inflate(activity.getLayoutInflater());
                    // The ad unit id comes from a string resource and the swipe-ad flag is passed
                    // as the enable argument. MainDialogAction carries param, so after the ad path
                    // the same param is acted on as in the false branch.
                    InterstitialAdHelper.showInterstitialAd(interstitialAdHelper, id, enableAds, 0L, new MainDialogAction(activity, param, 1), itemBinding.rootView, new ActionDispatcher(11), new ActionDispatcher(12), new ActionDispatcher(13), new ActionDispatcher(14), new ActionDispatcher(15), new ActionDispatcher(16), new ActionDispatcher(17), null, 32904);
                } else {
                    activity.openFeature(param, false);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
