/*
 * Handles the main-screen banner ad outcome as a no-argument callback that always returns Unit.
 * Kind 0 is the failure path: it logs a failed event, stamps AppGlobals.mainBannerPauseUntil, then
 * tidies the banner slot. Any other kind logs a validate event and does the same tidying without
 * the stamp. Tidying reads the banner container from the ToolbarBinding held in adHolder.third but
 * reads the shimmer from the activity's current binding, so the two views may come from different
 * binding objects.
 */
package app.altitude;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;

import app.ads.AdController;
import app.ui.binding.ModeBinding;
import app.ui.binding.ShimmerBinding;
import app.ui.binding.ToolbarBinding;

public final class BannerAdCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * Its third field must be a ToolbarBinding; invoke casts it without a check, so any other type
     * throws ClassCastException.
     */
    public final ModeBinding adHolder;
    public final MainActivity activity;

    public BannerAdCallback(ModeBinding modeBinding, MainActivity mainActivity, int kind) {
        this.kind = kind;
        adHolder = modeBinding;
        activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int kind = this.kind;
        ModeBinding adHolder = this.adHolder;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(adHolder, "$this_apply");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("main_screen_banner_failed", "main_screen_banner_failed");
                // Seconds are turned into ms, so 60 gives 60 000. AppGlobals.mainBannerPauseUntil becomes the current time
                // plus that amount.
                long delay = AdController.mainBannerAdFailCapping * 1000;
                com.bumptech.glide.AppGlobals.mainBannerPauseUntil = System.currentTimeMillis() + delay;
                // A null third or a null bannerContainer stops the branch here with a
                // NullPointerException, before the shimmer is touched.
                ToolbarBinding adContainer = (ToolbarBinding) adHolder.third;
                ViewGroup viewGroup = adContainer.bannerContainer;
                Intrinsics.checkNotNull(viewGroup);
                // The container is hidden only while empty: with 0 children it goes GONE, while a
                // container already holding a banner (1 child) stays visible.
                if (viewGroup.getChildCount() == 0) {
                    adContainer.bannerContainer.setVisibility(View.GONE);
                }
                // Each link from binding to shimmer root is null-checked, so a missing piece skips
                // hiding the shimmer instead of throwing.
                ModeBinding binding = activity.binding;
                if (binding != null) {
                    ToolbarBinding toolbar = (ToolbarBinding) binding.third;
                    if (toolbar != null) {
                        ShimmerBinding shimmerContainer = toolbar.bannerShimmer;
                        if (shimmerContainer != null) {
                            View view = shimmerContainer.rootView;
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                return unit;
            }
            // Any kind other than 0 lands here, negative values included; it hides the same views
            // but leaves mainBannerPauseUntil as it was.
            default: {
                Intrinsics.checkNotNullParameter(adHolder, "$this_apply");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("main_screen_banner_validate", "main_screen_banner_validate");
                ToolbarBinding adContainer2 = (ToolbarBinding) adHolder.third;
                ViewGroup viewGroup2 = adContainer2.bannerContainer;
                Intrinsics.checkNotNull(viewGroup2);
                if (viewGroup2.getChildCount() == 0) {
                    adContainer2.bannerContainer.setVisibility(View.GONE);
                }
                ModeBinding binding2 = activity.binding;
                if (binding2 != null) {
                    ToolbarBinding toolbar2 = (ToolbarBinding) binding2.third;
                    if (toolbar2 != null) {
                        ShimmerBinding shimmerContainer2 = toolbar2.bannerShimmer;
                        if (shimmerContainer2 != null) {
                            View view2 = shimmerContainer2.rootView;
                            if (view2 != null) {
                                view2.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                return unit;
            }
        }
    }
}
