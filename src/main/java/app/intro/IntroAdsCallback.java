package app.intro;

import app.ui.binding.DashboardBinding;
import app.ui.binding.ShimmerListBinding;

import android.app.Application;
import android.view.View;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.IntroScreens;

import app.ads.AdController;
import app.ads.AdEventTask;
import ads.nativead.NativeAdLoader;

import kotlin.jvm.functions.Function0;

public final class IntroAdsCallback implements Function0 {
    public final int callbackId;
    public final IntroScreens screens;

    public IntroAdsCallback(IntroScreens introScreens, int id) {
        callbackId = id;
        screens = introScreens;
    }

    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        // callbackId picks the event. 0 is loaded, 1 is failed, 2 is validate, and any other value
        // is impression.
        switch (callbackId) {
            case 0: {
                Intrinsics.checkNotNullParameter(screens, "this$0");
                DashboardBinding dashboardBinding = screens.binding;
                // On load, only the shimmer placeholder is hidden. The binding root stays visible
                // so the ad can show.
                ShimmerListBinding shimmerListBinding = dashboardBinding != null ? (ShimmerListBinding) dashboardBinding.tvBrightness : null;
                if (shimmerListBinding != null) {
                    View shimmerView = shimmerListBinding.rootView;
                    if (shimmerView != null) {
                        shimmerView.setVisibility(View.GONE);
                    }
                }
                AdvertAnalytics.logFirebaseItemSelect("intro_native_ad_loaded", "intro_native_ad_loaded");
                return unitValue;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(screens, "this$0");
                // Sets the timestamp to now plus the configured delay. For example, 5 seconds
                // gives 5000 ms, so AppGlobals.splashNativePauseUntil is now + 5000.
                long delayMillis = AdController.nativeAdDelaySeconds * 1000;
                com.bumptech.glide.AppGlobals.splashNativePauseUntil = System.currentTimeMillis() + delayMillis;
                // On failure, both the binding root and the shimmer are hidden, so no blank ad
                // slot remains.
                DashboardBinding dashboardBinding = screens.binding;
                if (dashboardBinding != null) {
                    View rootView = dashboardBinding.nativeAds;
                    if (rootView != null) {
                        rootView.setVisibility(View.GONE);
                    }
                }
                // The binding is read again instead of reusing the earlier local. Either read may
                // be null, so each is checked on its own.
                DashboardBinding shimmerOwner = screens.binding;
                ShimmerListBinding shimmerListBinding = shimmerOwner != null ? (ShimmerListBinding) shimmerOwner.tvBrightness : null;
                if (shimmerListBinding != null) {
                    View shimmerView = shimmerListBinding.rootView;
                    if (shimmerView != null) {
                        shimmerView.setVisibility(View.GONE);
                    }
                }
                AdvertAnalytics.logFirebaseItemSelect("intro_native_ad_failed", "intro_native_ad_failed");
                return unitValue;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(screens, "this$0");
                // Validation hides the same views as failure. It logs its own event and does not
                // touch the timestamp.
                AdvertAnalytics.logFirebaseItemSelect("intro_native_ad_validate", "intro_native_ad_validate");
                DashboardBinding dashboardBinding = screens.binding;
                if (dashboardBinding != null) {
                    View rootView = dashboardBinding.nativeAds;
                    if (rootView != null) {
                        rootView.setVisibility(View.GONE);
                    }
                }
                DashboardBinding shimmerOwner = screens.binding;
                ShimmerListBinding shimmerListBinding = shimmerOwner != null ? (ShimmerListBinding) shimmerOwner.tvBrightness : null;
                if (shimmerListBinding != null) {
                    View shimmerView = shimmerListBinding.rootView;
                    if (shimmerView != null) {
                        shimmerView.setVisibility(View.GONE);
                    }
                }
                return unitValue;
            }
            default: {
                Intrinsics.checkNotNullParameter(screens, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("intro_native_ad_impression", "intro_native_ad_impression");
                // A new load starts only once AppGlobals.preCacheNativePauseUntil is at or before the current time. Until then,
                // an impression reloads nothing.
                if (com.bumptech.glide.AppGlobals.preCacheNativePauseUntil <= System.currentTimeMillis()) {
                    Application application = screens.getApplication();
                    Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
                    NativeAdLoader nativeAdLoader = new NativeAdLoader(application, "IntroActivityHomePre");
                    String adUnitId = screens.getString(R.string.intro_home_native_id);
                    Intrinsics.checkNotNullExpressionValue(adUnitId, "getString(...)");
                    nativeAdLoader.loadNativeAd(adUnitId, AdController.nativeAdEnabled, null, null, null, null, null, null, null, new AdEventTask(21), new AdEventTask(22), new AdEventTask(23), null, null);
                }
                return unitValue;
            }
        }
    }
}
