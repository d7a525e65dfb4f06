/*
 * Serves the main screen both as a native ad event handler and as the source of the drawer menu.
 * The ad slot is two views inside the ToolbarBinding held in activity.binding.third: a shimmer
 * placeholder and an overlay container. Loading hides the shimmer and shows the overlay, and
 * failure stamps AppGlobals.preCacheNativePauseUntil, hides the overlay only if it is empty and
 * hides the shimmer. Validation hides the overlay when it is empty or when the activity reports
 * isInApp, then hides the shimmer. The remaining branch returns a fresh list of seven drawer
 * entries instead of Unit.
 */
package app.altitude;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;

import app.ads.AdController;
import app.ui.binding.ModeBinding;
import app.ui.binding.ShimmerListBinding;
import app.ui.binding.ToolbarBinding;
import menu.MenuItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

/**
 * Main-screen callback. Kinds 0, 1 and 2 are native ad loaded, failed and validated, and return
 * Unit. Any other kind returns the drawer menu list.
 */
public final class MainMenuProvider implements Function0<Object> {
    /**
     * Fixed at construction; kinds 0 to 2 handle ad events, and every other value returns the menu
     * list.
     */
    public final int kind;
    public final MainActivity activity;

    public MainMenuProvider(MainActivity mainActivity, int kind) {
        this.kind = kind;
        activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        MainActivity activity = this.activity;

        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("main_screen_native_loaded", "main_screen_native_loaded");
                // Each step re-reads activity.binding and null-checks every link down to the view,
                // so a binding not yet set or already cleared makes that step do nothing.
                ModeBinding binding = activity.binding;
                if (binding != null) {
                    // third is cast to ToolbarBinding without a check; any other type throws
                    // ClassCastException.
                    ToolbarBinding toolbar = (ToolbarBinding) binding.third;
                    if (toolbar != null) {
                        ShimmerListBinding shimmerListBinding = toolbar.shimmer;
                        if (shimmerListBinding != null) {
                            View view = shimmerListBinding.rootView;
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                ModeBinding binding2 = activity.binding;
                if (binding2 != null) {
                    ToolbarBinding toolbar2 = (ToolbarBinding) binding2.third;
                    if (toolbar2 != null) {
                        // The overlay is made visible only here; the failure and validation paths
                        // are the ones that hide it again.
                        View view2 = toolbar2.overlay;
                        if (view2 != null) {
                            // The overlay holding the ad is shown only after the shimmer is
                            // hidden.
                            view2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return unit;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The event is logged before any stamp or view change, so it is recorded even if a
                // later cast throws.
                AdvertAnalytics.logFirebaseItemSelect("main_screen_native_failed", "main_screen_native_failed");
                // Seconds are turned into ms, so 20 gives 20 000. This stamp goes to AppGlobals.preCacheNativePauseUntil, apart
                // from the banner's AppGlobals.mainBannerPauseUntil and the lux screen's AppGlobals.toolNativePauseUntil.
                long delay = AdController.mainNativeDelay * 1000;
                com.bumptech.glide.AppGlobals.preCacheNativePauseUntil = System.currentTimeMillis() + delay;
                ModeBinding binding3 = activity.binding;
                if (binding3 != null) {
                    ToolbarBinding toolbar = (ToolbarBinding) binding3.third;
                    if (toolbar != null) {
                        ViewGroup viewGroup = toolbar.overlay;
                        // The overlay is hidden only when empty: with 0 children it goes GONE,
                        // while an ad already placed there (1 child) stays visible through the
                        // failure.
                        if (viewGroup != null && viewGroup.getChildCount() == 0) {
                            ModeBinding binding4 = activity.binding;
                            if (binding4 != null) {
                                ToolbarBinding toolbar2 = (ToolbarBinding) binding4.third;
                                if (toolbar2 != null) {
                                    View view3 = toolbar2.overlay;
                                    if (view3 != null) {
                                        view3.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs whether or not the overlay was hidden, so the placeholder goes away on
                // every failure that reaches a bound view.
                ModeBinding binding5 = activity.binding;
                if (binding5 != null) {
                    ToolbarBinding toolbar3 = (ToolbarBinding) binding5.third;
                    if (toolbar3 != null) {
                        ShimmerListBinding shimmer = toolbar3.shimmer;
                        if (shimmer != null) {
                            View view4 = shimmer.rootView;
                            if (view4 != null) {
                                view4.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                return unit;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("main_screen_native_validate", "main_screen_native_validate");
                ModeBinding binding6 = activity.binding;
                ToolbarBinding toolbar;
                ViewGroup overlay;
                // True only when the whole chain exists and the overlay is empty, in which case
                // the else branch hides the overlay. Otherwise the overlay is hidden only if
                // isInApp() returns true: for example, an overlay with 1 child stays visible when
                // isInApp() is false and is hidden when it is true.
                if (!(binding6 != null && (toolbar = (ToolbarBinding) binding6.third) != null && (overlay = toolbar.overlay) != null && overlay.getChildCount() == 0)) {
                    // This branch also runs when a link is null, but then the same chain read
                    // again below is null too, and nothing changes.
                    if (activity.isInApp()) {
                        ModeBinding binding7 = activity.binding;
                        if (binding7 != null) {
                            ToolbarBinding toolbar2 = (ToolbarBinding) binding7.third;
                            if (toolbar2 != null) {
                                View view5 = toolbar2.overlay;
                                if (view5 != null) {
                                    view5.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    ModeBinding binding8 = activity.binding;
                    if (binding8 != null) {
                        ToolbarBinding toolbar3 = (ToolbarBinding) binding8.third;
                        if (toolbar3 != null) {
                            View view6 = toolbar3.overlay;
                            if (view6 != null) {
                                view6.setVisibility(View.GONE);
                            }
                        }
                    }

                }
                // Like the failure path, validation ends by hiding the shimmer, whichever overlay
                // branch ran.
                ModeBinding binding9 = activity.binding;
                if (binding9 != null) {
                    ToolbarBinding toolbar4 = (ToolbarBinding) binding9.third;
                    if (toolbar4 != null) {
                        ShimmerListBinding shimmer = toolbar4.shimmer;
                        if (shimmer != null) {
                            View view7 = shimmer.rootView;
                            if (view7 != null) {
                                view7.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                return unit;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // List order sets display order. Each code is the case of MainActivityAction(…, 6)
                // that does the entry's job (how to use has none: the drawer only closes).
                ArrayList<MenuItem> menuItems = new ArrayList<>();
                // Labels are read from string resources on every call, so they follow the
                // activity's current locale.
                String shareLabel = activity.getString(R.string.share);
                Intrinsics.checkNotNullExpressionValue(shareLabel, "getString(...)");
                menuItems.add(new MenuItem(shareLabel, 1, R.drawable.ic_share_icon, false));
                String settingsLabel = activity.getString(R.string.settings);
                Intrinsics.checkNotNullExpressionValue(settingsLabel, "getString(...)");
                // Codes do not follow list order (settings is 5 while the next entry uses 7), so
                // any lookup must match by code, not by position.
                menuItems.add(new MenuItem(settingsLabel, 5, R.drawable.ic_settings_icon, false));
                String howToUseLabel = activity.getString(R.string.how_to_use);
                Intrinsics.checkNotNullExpressionValue(howToUseLabel, "getString(...)");
                menuItems.add(new MenuItem(howToUseLabel, 7, R.drawable.ic_how_use_icon, false));
                String rateUsLabel = activity.getString(R.string.rate_us);
                Intrinsics.checkNotNullExpressionValue(rateUsLabel, "getString(...)");
                menuItems.add(new MenuItem(rateUsLabel, 0, R.drawable.ic_rate_us, false));
                String feedbackLabel = activity.getString(R.string.snjus);
                Intrinsics.checkNotNullExpressionValue(feedbackLabel, "getString(...)");
                menuItems.add(new MenuItem(feedbackLabel, 3, R.drawable.ic_snjus_icon, false));
                String privacyLabel = activity.getString(R.string.privacy_policy);
                Intrinsics.checkNotNullExpressionValue(privacyLabel, "getString(...)");
                menuItems.add(new MenuItem(privacyLabel, 2, R.drawable.ic_privacy_polic_icon, false));
                String premiumLabel = activity.getString(R.string.upgrade_to_premium);
                Intrinsics.checkNotNullExpressionValue(premiumLabel, "getString(...)");
                // The only entry whose last argument is true; it is added last, so it appears at
                // the bottom.
                menuItems.add(new MenuItem(premiumLabel, 6, R.drawable.ic_premium_icon, true));
                // An ArrayList of seven items is returned where the ad kinds return Unit, so
                // callers must cast according to the kind they built.
                return menuItems;
            }
        }
    }
}
