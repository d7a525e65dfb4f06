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
    public final int mode;
    public final RoomTemperatureActivity activity;

    public NativeAdCallback(RoomTemperatureActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int mode_loc = this.mode;
        RoomTemperatureActivity activity_loc = this.activity;

        // 0: ad loaded, 1: ad failed, otherwise: ad validated
        switch (mode_loc) {
            case 0:
                Intrinsics.checkNotNullParameter(activity_loc, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("room_native_ad_loaded", "room_native_ad_loaded");
                DashboardBinding dashboardBinding = activity_loc.binding;
                if (dashboardBinding != null) {
                    ShimmerListBinding frameLayout = (ShimmerListBinding) dashboardBinding.mainLayout;
                    if (frameLayout != null) {
                        View fMShimmerLayout = frameLayout.rootView;
                        if (fMShimmerLayout != null) {
                            fMShimmerLayout.setVisibility(8);
                        }
                    }
                }

                return unit;
            case 1:
                Intrinsics.checkNotNullParameter(activity_loc, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("room_native_ad_failed", "room_native_ad_failed");
                long j = AdController.preCacheDelaySeconds * 1000;

                com.bumptech.glide.AppGlobals.toolNativePauseUntil = System.currentTimeMillis() + j;
                DashboardBinding binding_loc = activity_loc.binding;
                if (binding_loc != null) {
                    View frameLayout2 = binding_loc.nativeAds;
                    if (frameLayout2 != null) {
                        frameLayout2.setVisibility(8);
                    }
                }
                DashboardBinding dashboardBinding3 = activity_loc.binding;
                if (dashboardBinding3 != null) {
                    ShimmerListBinding frameLayout3 = (ShimmerListBinding) dashboardBinding3.mainLayout;
                    if (frameLayout3 != null) {
                        View root = frameLayout3.rootView;
                        if (root != null) {
                            root.setVisibility(8);
                        }
                    }
                }
                return unit;
            default:
                Intrinsics.checkNotNullParameter(activity_loc, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("room_native_ad_validated", "room_native_ad_validated");
                DashboardBinding dashboardBinding4 = activity_loc.binding;
                if (dashboardBinding4 != null) {
                    View frameLayout4 = dashboardBinding4.nativeAds;
                    if (frameLayout4 != null) {
                        frameLayout4.setVisibility(8);
                    }
                }
                DashboardBinding dashboardBinding5 = activity_loc.binding;
                if (dashboardBinding5 != null) {
                    ShimmerListBinding frameLayout5 = (ShimmerListBinding) dashboardBinding5.mainLayout;
                    if (frameLayout5 != null) {
                        View frameLayout6 = frameLayout5.rootView;
                        if (frameLayout6 != null) {
                            frameLayout6.setVisibility(8);
                        }
                    }
                }
                return unit;
        }
    }
}
