/*
 * Runs the room temperature screen's UI reaction to a native ad event, chosen by the mode fixed at
 * construction. Every mode logs an analytics event and then hides views through the activity's
 * binding. It checks each link of binding, mainLayout and its root view for null, so a missing
 * view is skipped rather than crashing. Only the failure mode also writes shared state, setting
 * AppGlobals.toolNativePauseUntil.
 */
package app.altitude;

import android.view.View;

import app.ads.AdController;
import app.ui.binding.DashboardBinding;
import app.ui.binding.ShimmerListBinding;
import kotlin.jvm.functions.Function0;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.RoomTemperatureActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdCallback implements Function0 {
    /**
     * Selects the branch in invoke and never changes after construction, so one instance always
     * reacts the same way.
     */
    public final int mode;
    public final RoomTemperatureActivity activity;

    public NativeAdCallback(RoomTemperatureActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // invoke always returns Unit, the Kotlin value for no result, whatever the mode.
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        RoomTemperatureActivity activity = this.activity;

        // 0: ad loaded, 1: ad failed, otherwise: ad validated
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("room_native_ad_loaded", "room_native_ad_loaded");
                DashboardBinding dashboardBinding = activity.binding;
                if (dashboardBinding != null) {
                    // A loaded ad only hides the shimmer root; the nativeAds view is left as it
                    // is.
                    ShimmerListBinding shimmer = (ShimmerListBinding) dashboardBinding.mainLayout;
                    if (shimmer != null) {
                        View shimmerRoot = shimmer.rootView;
                        if (shimmerRoot != null) {
                            shimmerRoot.setVisibility(View.GONE);
                        }
                    }
                }

                return unit;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("room_native_ad_failed", "room_native_ad_failed");
                // The delay is given in seconds and converted to milliseconds: with
                // preCacheDelaySeconds of 30 the deadline lands 30000 ms after now.
                long delay = AdController.preCacheDelaySeconds * 1000;

                // Stored as an absolute wall-clock deadline rather than a duration.
                com.bumptech.glide.AppGlobals.toolNativePauseUntil = System.currentTimeMillis() + delay;
                DashboardBinding dashboardBinding2 = activity.binding;
                if (dashboardBinding2 != null) {
                    // On failure both the ad container and the shimmer are hidden, so the screen
                    // shows neither.
                    View nativeAds = dashboardBinding2.nativeAds;
                    if (nativeAds != null) {
                        nativeAds.setVisibility(View.GONE);
                    }
                }
                DashboardBinding dashboardBinding3 = activity.binding;
                if (dashboardBinding3 != null) {
                    ShimmerListBinding shimmer2 = (ShimmerListBinding) dashboardBinding3.mainLayout;
                    if (shimmer2 != null) {
                        View shimmerRoot2 = shimmer2.rootView;
                        if (shimmerRoot2 != null) {
                            shimmerRoot2.setVisibility(View.GONE);
                        }
                    }
                }
                return unit;
            default:
                // Any mode other than 0 and 1 hides the same two views as a failure but leaves the
                // pause deadline unchanged.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("room_native_ad_validated", "room_native_ad_validated");
                DashboardBinding dashboardBinding4 = activity.binding;
                if (dashboardBinding4 != null) {
                    View nativeAds2 = dashboardBinding4.nativeAds;
                    if (nativeAds2 != null) {
                        nativeAds2.setVisibility(View.GONE);
                    }
                }
                DashboardBinding dashboardBinding5 = activity.binding;
                if (dashboardBinding5 != null) {
                    ShimmerListBinding shimmer3 = (ShimmerListBinding) dashboardBinding5.mainLayout;
                    if (shimmer3 != null) {
                        View shimmerRoot3 = shimmer3.rootView;
                        if (shimmerRoot3 != null) {
                            shimmerRoot3.setVisibility(View.GONE);
                        }
                    }
                }
                return unit;
        }
    }
}
