/*
 * Builds the onboarding screen and decides where the user goes after it. onCreate inflates
 * activity_intro, checks that every required child view is present, and wraps the views in a
 * DashboardBinding. It then either loads a native ad into the top frame or hides the ad area, and
 * wires the skip and next controls, the pager adapter, the dots indicator and a page-change
 * callback. The binding field is assigned before any listener or callback that receives this
 * activity is built. goToNextScreen ends the intro and routes to the premium screen or the main
 * screen.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro;

import kotlin.jvm.internal.Intrinsics;


import app.ads.AdController;
import app.ui.util.PurchaseAwareActivity;
import app.ui.binding.DashboardBinding;
import app.ui.binding.ShimmerListBinding;
import config.AppConfig;
import app.intro.IntroAdsCallback;
import app.intro.IntroPagerAdapter;
import app.intro.IntroPagerClickListener;
import ads.nativead.NativeAdLoader;
import app.intro.ui.PageChangeDispatcher;
import app.outline.AppPrefs;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.BackPressCallback;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;


public final class IntroScreens extends PurchaseAwareActivity {
    /**
     * Assigned once in onCreate, before anything reads it; every later read in onCreate still
     * checks it for null.
     */
    public DashboardBinding binding;

    /**
     * Built in onCreate from this activity, after the click listeners are set and before the pager
     * adapter is created.
     */
    public AppConfig autoSlideTask;

    public static final int DEFAULT_VALUE = 0;

    /**
     * The destination depends only on the "inApp" boolean in the app's named preferences, read
     * with default false. Without that flag the user goes to the premium screen with extras
     * Screen=Main and comingFromPro=true; with it the user goes straight to the main screen.
     */
    public final void goToNextScreen() {
        SharedPreferences sharedPrefs = getSharedPreferences(AppPrefs.getPrefsName(this), 0);


        if (!sharedPrefs.getBoolean("inApp", false)) {

            AdvertAnalytics.logFirebaseItemSelect("new_user_move_intro_to_pro", "new_user_move_intro_to_pro");
            // This static flag is set before the premium activity is started, so it is already in
            // place when that screen is created.
            AdController.fromIntro = true;
            Intent intent = new Intent(this, PremiumActivity.class);
            intent.putExtra("Screen", "Main");
            intent.putExtra("comingFromPro", true);
            startActivity(intent);
        } else {
            AdvertAnalytics.logFirebaseItemSelect("new_user_move_intro_to_main", "new_user_move_intro_to_main");

            startActivity(new Intent(this, MainActivity.class));

        }
        // Runs on both branches, so the intro is removed from the back stack and back navigation
        // cannot return to it.
        finish();
    }

    // Error thrown when a required child view is absent from an inflated layout
    private static NullPointerException missingView(View parent, int id) {
        // The message carries the full resource name of the id, for example "…:id/btnSkip", so a
        // crash shows which view the layout lacked.
        return new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent; the root is only attached when it is passed to setContentView
        // below.
        View root = layoutInflater.inflate(R.layout.activity_intro, null, false);
        // Each lookup throws straight away when its view is absent, so a broken layout fails here
        // and not at some later use of a null field.
        FrameLayout introFrame = (FrameLayout) ViewBindings.findChildViewById(root, R.id.nativeAdFrame);
        if (introFrame == null) {
            throw missingView(root, R.id.nativeAdFrame);
        }
        ImageView nextIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.introNextIcon);
        if (nextIcon == null) {
            throw missingView(root, R.id.introNextIcon);
        }
        TextView skipText = (TextView) ViewBindings.findChildViewById(root, R.id.btnSkip);
        if (skipText == null) {
            throw missingView(root, R.id.btnSkip);
        }
        TextView nextText = (TextView) ViewBindings.findChildViewById(root, R.id.introNextText);
        if (nextText == null) {
            throw missingView(root, R.id.introNextText);
        }
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, R.id.introGuideline);
        if (guideline == null) {
            throw missingView(root, R.id.introGuideline);
        }
        DotsIndicator introIndicator = (DotsIndicator) ViewBindings.findChildViewById(root, R.id.dotsIndicator);
        if (introIndicator == null) {
            throw missingView(root, R.id.dotsIndicator);
        }
        ViewPager2 introPager = (ViewPager2) ViewBindings.findChildViewById(root, R.id.introPager);
        if (introPager == null) {
            throw missingView(root, R.id.introPager);
        }
        View nextView = ViewBindings.findChildViewById(root, R.id.btnNext);
        if (nextView == null) {
            throw missingView(root, R.id.btnNext);
        }
        View shimmerView = ViewBindings.findChildViewById(root, R.id.shimmerContainer);
        if (shimmerView == null) {
            throw missingView(root, R.id.shimmerContainer);
        }
        // The shimmer children are only checked for presence and not kept; only the shimmer
        // container itself goes into ShimmerListBinding.
        if ((ShimmerFrameLayout) ViewBindings.findChildViewById(shimmerView, R.id.ad_app_icon) == null) {
            throw missingView(shimmerView, R.id.ad_app_icon);
        }
        if ((ShimmerFrameLayout) ViewBindings.findChildViewById(shimmerView, R.id.ad_headline) == null) {
            throw missingView(shimmerView, R.id.ad_headline);
        }
        if ((ShimmerFrameLayout) ViewBindings.findChildViewById(shimmerView, R.id.ad_body) == null) {
            throw missingView(shimmerView, R.id.ad_body);
        }
        if ((ShimmerFrameLayout) ViewBindings.findChildViewById(shimmerView, R.id.ad_media) == null) {
            throw missingView(shimmerView, R.id.ad_media);
        }
        if ((ShapeableImageView) ViewBindings.findChildViewById(shimmerView, R.id.ad_sponsor) == null) {
            throw missingView(shimmerView, R.id.ad_sponsor);
        }
        if ((ShimmerFrameLayout) ViewBindings.findChildViewById(shimmerView, R.id.shimmerLine1) == null) {
            throw missingView(shimmerView, R.id.shimmerLine1);
        }
        if ((ShimmerFrameLayout) ViewBindings.findChildViewById(shimmerView, R.id.shimmerLine2) == null) {
            throw missingView(shimmerView, R.id.shimmerLine2);
        }
        ShimmerListBinding shimmerBinding = new ShimmerListBinding((ConstraintLayout) shimmerView, 0);
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        // The rest of onCreate reads these views back through the binding fields nativeAds,
        // progressBar, layoutSwitch, ruler, tvBrightness and textView12, and casts them to the
        // types passed here.
        this.binding = new DashboardBinding(rootLayout, introFrame, nextIcon, skipText, nextText, guideline,
                introIndicator, introPager, nextView, shimmerBinding);
        setContentView(rootLayout);
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 4));

        AdvertAnalytics.logFirebaseItemSelect("intro_screen_on_create", "intro_screen_on_create");
        // The pause value is compared with System.currentTimeMillis(), so it is in epoch
        // milliseconds. If the pause ends at 1000 and now is 1200, the ad is loaded. If the pause
        // ends at 1500, the ad area is hidden instead.
        if (com.bumptech.glide.AppGlobals.splashNativePauseUntil <= System.currentTimeMillis()) {
            View adRoot = getLayoutInflater().inflate(R.layout.native_ad_intro, null, false);
            ImageFilterView adImage = (ImageFilterView) ViewBindings.findChildViewById(adRoot, R.id.ad_app_icon);
            if (adImage == null) {
                throw missingView(adRoot, R.id.ad_app_icon);
            }
            TextView adDescription = (TextView) ViewBindings.findChildViewById(adRoot, R.id.ad_headline);
            if (adDescription == null) {
                throw missingView(adRoot, R.id.ad_headline);
            }
            MaterialButton adButton = (MaterialButton) ViewBindings.findChildViewById(adRoot, R.id.ad_call_to_action);
            if (adButton == null) {
                throw missingView(adRoot, R.id.ad_call_to_action);
            }
            TextView adTitle = (TextView) ViewBindings.findChildViewById(adRoot, R.id.ad_body);
            if (adTitle == null) {
                throw missingView(adRoot, R.id.ad_body);
            }
            MediaView adMedia = (MediaView) ViewBindings.findChildViewById(adRoot, R.id.ad_media);
            if (adMedia == null) {
                throw missingView(adRoot, R.id.ad_media);
            }
            if ((TextView) ViewBindings.findChildViewById(adRoot, R.id.ad_sponsor) == null) {
                throw missingView(adRoot, R.id.ad_sponsor);
            }
            // The root of native_ad_intro must itself be a NativeAdView, or this cast throws.
            NativeAdView nativeAdView = (NativeAdView) adRoot;

            Application application = getApplication();
            // This Kotlin intrinsic throws a NullPointerException naming the expression if
            // getApplication returned null.
            Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");

            NativeAdLoader adLoader = new NativeAdLoader(application, "Intro");
            DashboardBinding currentBinding = this.binding;
            // The ad is requested with the unit id string, the nativeIntroEnabled flag, the
            // container frame (null if the binding is unset) and the ad views. The view found
            // under ad_body is passed in the adTitle slot and the view under ad_headline in the
            // adDescription slot. Four IntroAdsCallback instances, told apart only by their index,
            // fill the callback slots; the thirteenth argument is null.
            adLoader.loadNativeAd(getString(R.string.native_splash_android), AdController.nativeIntroEnabled, currentBinding != null ? currentBinding.nativeAds : null, nativeAdView, adImage, adTitle, adDescription, adButton, adMedia, new IntroAdsCallback(this, 0), new IntroAdsCallback(this, 1), new IntroAdsCallback(this, 2), null, new IntroAdsCallback(this, 3));
        } else {
            DashboardBinding currentBinding = this.binding;
            if (currentBinding != null) {
                FrameLayout frameLayout = currentBinding.nativeAds;
                Intrinsics.checkNotNullExpressionValue(frameLayout, "addView");
                // The frame is hidden only when it holds no child, so an ad view that is already
                // attached stays visible.
                if (frameLayout.getChildCount() == 0)
                    frameLayout.setVisibility(View.GONE);
                // The shimmer placeholder is hidden whenever an ad is not being loaded.
                ShimmerListBinding shimmerListBinding = (ShimmerListBinding) currentBinding.tvBrightness;
                shimmerListBinding.rootView.setVisibility(View.GONE);
            }
        }
        DashboardBinding dashboardBinding = this.binding;
        if (dashboardBinding != null) {
            TextView textView = dashboardBinding.textView12;
            if (textView != null) {
                // Index 0 and index 1 give two IntroPagerClickListener instances; each view's
                // click goes to the listener's invoke method.
                textView.setOnClickListener(new IntroPagerClickListener(this, 0)::invoke);
            }
        }
        DashboardBinding dashboardBinding2 = this.binding;
        if (dashboardBinding2 != null) {
            View view = (View) dashboardBinding2.ruler;
            if (view != null) {
                // The pulse animation starts on the view before its click listener is attached.
                AdController.pulseAnimate(view);
            }
        }
        DashboardBinding dashboardBinding3 = this.binding;
        if (dashboardBinding3 != null) {
            View view = (View) dashboardBinding3.ruler;
            if (view != null) {
                view.setOnClickListener(new IntroPagerClickListener(this, 1)::invoke);
            }
        }
        this.autoSlideTask = new AppConfig(this);
        IntroPagerAdapter adapter = new IntroPagerAdapter(this);

        DashboardBinding dashboardBinding4 = this.binding;
        if (dashboardBinding4 != null) {
            ViewPager2 viewPager = (ViewPager2) dashboardBinding4.progressBar;
            if (viewPager != null) {
                // The adapter is attached before the dots indicator is bound, so the indicator is
                // given a pager that already has its pages.
                viewPager.setAdapter(adapter);
            }
        }
        DashboardBinding dashboardBinding5 = this.binding;
        if (dashboardBinding5 != null) {
            DotsIndicator dotsIndicator = (DotsIndicator) dashboardBinding5.layoutSwitch;
            if (dotsIndicator != null) {
                ViewPager2 pager = (ViewPager2) dashboardBinding5.progressBar;
                if (pager == null) {
                    // A null pager here returns from onCreate, which also skips registering the
                    // page-change callback below.
                    return;
                }

                dotsIndicator.setViewPager2(pager);

            }
        }
        DashboardBinding dashboardBinding7 = this.binding;
        if (dashboardBinding7 != null) {
            ViewPager2 viewPager = (ViewPager2) dashboardBinding7.progressBar;
            if (viewPager != null) {
                // Registered last, after the adapter and the indicator are attached to the same
                // pager.
                PageChangeDispatcher callback = new PageChangeDispatcher(this, 2);
                viewPager.registerOnPageChangeCallback(callback);
            }
        }
    }
}
