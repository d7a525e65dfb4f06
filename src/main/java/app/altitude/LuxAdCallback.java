/*
 * Updates the lux screen's native ad slot, which is made of a shimmer placeholder and an ad
 * container, as ad events arrive. Loading only removes the placeholder. Failure also stamps
 * AppGlobals.toolNativePauseUntil from AdController.retryDelaySeconds and hides the container,
 * while validation hides both views without a stamp. Every view step reads activity.binding afresh
 * and null-checks each link, so a missing binding or view turns that step into a no-op rather than
 * an error.
 */
package app.altitude;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.FrameLayout;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.LuxActivity;

import app.ads.AdController;
import app.ui.binding.ButtonDialogBinding;
import app.ui.binding.ShimmerListBinding;

/**
 * Native ad events on the lux screen. Kind 0 is loaded, kind 1 is failed, and any other kind is
 * validated. Each branch logs its event and returns Unit.
 */
public final class LuxAdCallback implements Function0 {
    /**
     * Fixed at construction; it alone selects the branch that invoke runs.
     */
    public final int kind;
    public final LuxActivity activity;

    public LuxAdCallback(LuxActivity luxActivity, int kind) {
        this.kind = kind;
        activity = luxActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        LuxActivity activity = this.activity;

        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("lux_native_ad_loaded", "lux_native_ad_loaded");
                ButtonDialogBinding binding = activity.binding;
                if (binding != null) {
                    // The shimmer field is cast to ShimmerListBinding without a check, so any
                    // other type throws ClassCastException.
                    ShimmerListBinding shimmer = (ShimmerListBinding) binding.shimmer;
                    if (shimmer != null) {
                        View root = shimmer.rootView;
                        if (root != null) {
                            // On load only the shimmer is hidden and the ad container is left as
                            // it is.
                            root.setVisibility(View.GONE);
                        }
                    }
                }
                return unit;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("lux_native_ad_failed", "lux_native_ad_failed");
                // The delay is in seconds, so 30 gives 30 000 ms. AppGlobals.toolNativePauseUntil becomes the current time
                // plus that amount.
                long delay = AdController.retryDelaySeconds * 1000;
                com.bumptech.glide.AppGlobals.toolNativePauseUntil = System.currentTimeMillis() + delay;
                // Unlike the main-screen banner, the container is hidden whatever its child count,
                // so an ad already shown there disappears too.
                ButtonDialogBinding binding2 = activity.binding;
                if (binding2 != null) {
                    View adContainer = (FrameLayout) binding2.adContainer;
                    if (adContainer != null) {
                        adContainer.setVisibility(View.GONE);
                    }
                }
                ButtonDialogBinding binding3 = activity.binding;
                if (binding3 != null) {
                    ShimmerListBinding shimmer = (ShimmerListBinding) binding3.shimmer;
                    if (shimmer != null) {
                        View root = shimmer.rootView;
                        if (root != null) {
                            root.setVisibility(View.GONE);
                        }
                    }
                }
                return unit;
            }
            // Reached for every kind other than 0 and 1, including negative values.
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("lux_native_ad_validated", "lux_native_ad_validated");
                ButtonDialogBinding binding4 = activity.binding;
                if (binding4 != null) {
                    // Same two steps as the failure path, in the same order, but the pause stamp
                    // is not touched, so toolNativePauseUntil keeps whatever an earlier failure
                    // set.
                    View adContainer = (FrameLayout) binding4.adContainer;
                    if (adContainer != null) {
                        adContainer.setVisibility(View.GONE);
                    }
                }
                ButtonDialogBinding binding5 = activity.binding;
                if (binding5 != null) {
                    ShimmerListBinding shimmer = (ShimmerListBinding) binding5.shimmer;
                    if (shimmer != null) {
                        View root = shimmer.rootView;
                        if (root != null) {
                            root.setVisibility(View.GONE);
                        }
                    }
                }
                return unit;
            }
        }
    }
}
