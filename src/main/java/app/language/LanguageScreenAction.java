/*
 * Runs one of several language-screen actions, chosen by actionId, when invoked as a Function0.
 * Action 0 inflates the screen and returns its LanguageActivityBinding, and action 1 returns the
 * list of LanguageItems. Actions 2 and 3 open the next activity and finish this one. Action 4,
 * action 5 and any other id log an event and set the visibility of the native ad container and its
 * shimmer placeholder. Every action reads or changes the LanguageActivity passed in.
 */
package app.language;


import app.ui.binding.LanguageActivityBinding;
import app.ui.binding.ShimmerListBinding;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.IntroScreens;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language.LanguageActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language.LanguageListEnum;

import app.ads.AdController;

import java.util.ArrayList;

public final class LanguageScreenAction implements Function0 {
    /**
     * Chooses the branch in invoke(); ids outside 0 to 5 fall to the default branch.
     */
    public final int actionId;
    public final LanguageActivity activity;

    public LanguageScreenAction(LanguageActivity languageActivity, int actionId) {
        this.actionId = actionId;
        this.activity = languageActivity;
    }

    @Override
    public final Object invoke() {
        // Unit is returned by actions 2 and up, which produce no value; actions 0 and 1 return
        // their result as Object.
        Unit unit = Unit.INSTANCE;
        switch (actionId) {
            case 0: {
                // Inflates the language screen layout and binds its views.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Inflated with no parent and not attached; the returned binding holds this root
                // view.
                View root = activity.getLayoutInflater().inflate(R.layout.activity_language, null, false);
                // missingId names the next top-level view to look up, so a failed lookup reports
                // that view; for example, if btnDone is missing, the message names btnDone.
                int missingId = R.id.nativeAdFrame;
                FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.nativeAdFrame);
                if (adContainer != null) {
                    missingId = R.id.appBarLayout;
                    View appBarLayout = ViewBindings.findChildViewById(root, R.id.appBarLayout);
                    if (appBarLayout != null) {
                        missingId = R.id.btnBack;
                        ShapeableImageView backButton = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.btnBack);
                        if (backButton != null) {
                            missingId = R.id.btnDone;
                            MaterialButton doneButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btnDone);
                            if (doneButton != null) {
                                // The root must be a ConstraintLayout, or this cast throws
                                // ClassCastException before the list lookup.
                                ConstraintLayout rootLayout = (ConstraintLayout) root;
                                missingId = R.id.rvLanguages;
                                RecyclerView languageList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvLanguages);
                                if (languageList != null) {
                                    missingId = R.id.shimmerContainer;
                                    View shimmerView = ViewBindings.findChildViewById(root, R.id.shimmerContainer);
                                    if (shimmerView != null) {
                                        // The shimmer children are looked up inside shimmerView
                                        // and tracked by their own missingShimmerId. They are only
                                        // checked for presence, and none of them is passed to the
                                        // binding.
                                        int missingShimmerId = R.id.ad_app_icon;
                                        if ((ShimmerFrameLayout) ViewBindings.findChildViewById(shimmerView, R.id.ad_app_icon) != null) {
                                            missingShimmerId = R.id.ad_headline;
                                            if ((ShimmerFrameLayout) ViewBindings.findChildViewById(shimmerView, R.id.ad_headline) != null) {
                                                missingShimmerId = R.id.ad_body;
                                                if ((ShimmerFrameLayout) ViewBindings.findChildViewById(shimmerView, R.id.ad_body) != null) {
                                                    missingShimmerId = R.id.ad_media;
                                                    if ((ShimmerFrameLayout) ViewBindings.findChildViewById(shimmerView, R.id.ad_media) != null) {
                                                        missingShimmerId = R.id.ad_sponsor;
                                                        // ad_sponsor is cast to ShapeableImageView, while
                                                        // the other shimmer children are cast to
                                                        // ShimmerFrameLayout.
                                                        if ((ShapeableImageView) ViewBindings.findChildViewById(shimmerView, R.id.ad_sponsor) != null) {
                                                            missingShimmerId = R.id.shimmerLine1;
                                                            if ((ShimmerFrameLayout) ViewBindings.findChildViewById(shimmerView, R.id.shimmerLine1) != null) {
                                                                missingShimmerId = R.id.shimmerLine2;
                                                                if ((ShimmerFrameLayout) ViewBindings.findChildViewById(shimmerView, R.id.shimmerLine2) != null) {
                                                                    ConstraintLayout shimmerLayout = (ConstraintLayout) shimmerView;
                                                                    ShimmerListBinding shimmerBinding = new ShimmerListBinding(shimmerLayout, 1);
                                                                    // The binding keeps appBarLayout as a plain View and
                                                                    // holds the shimmer as a nested ShimmerListBinding.
                                                                    return new LanguageActivityBinding(rootLayout, adContainer, appBarLayout,
                                                                            backButton, doneButton, languageList, shimmerBinding);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // A missing shimmer child is named through shimmerView's
                                        // resources. It is the first child not found in the order
                                        // ad_app_icon, ad_headline, ad_body, ad_media, ad_sponsor,
                                        // shimmerLine1, shimmerLine2.
                                        String message = "Missing required view with ID: "
                                                .concat(shimmerView.getResources().getResourceName(missingShimmerId));
                                        throw new NullPointerException(message);
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when a top-level view is missing; missingId still holds the id of the
                // lookup that failed.
                String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            case 1: {
                // Builds the list items, marking the currently selected language.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // values() returns a new array with the entries in declaration order.
                LanguageListEnum[] entries = LanguageListEnum.values();
                int capacity = entries.length;
                // The list is sized to the number of enum entries, so adding every language needs
                // no regrowth.
                ArrayList list = new ArrayList<>(capacity);
                // The list follows the order of entries. If savedLanguage matches no
                // entry's langCode, no item starts selected.
                for (LanguageListEnum language : entries) {
                    String langCode = language.langCode;
                    // Intrinsics.areEqual is null-safe, so a null savedLanguage selects nothing.
                    // If two entries shared a langCode equal to savedLanguage, both would start
                    // selected.
                    boolean selected = Intrinsics.areEqual(langCode, activity.savedLanguage);
                    int langIcon = language.langIcon;
                    int langName = language.langName;
                    list.add(new LanguageItem(langCode, langIcon, langName, selected));
                }
                return list;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Opens the intro screens and finishes this activity, so Back from there does not
                // return to the language screen.
                activity.startActivity(new Intent(activity, IntroScreens.class));
                activity.finish();
                return unit;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only this path clears navigateAfterLanguage before navigating; case 2 leaves it
                // unchanged.
                AdController.navigateAfterLanguage = false;
                // The event name old_user_language_to_main is passed as both arguments, before
                // navigation.
                AdvertAnalytics.logFirebaseItemSelect("old_user_language_to_main", "old_user_language_to_main");
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return unit;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("privacy_native_ad_loaded", "privacy_native_ad_loaded");
                // Ad loaded: the shimmer placeholder is hidden and the ad container is shown in
                // its place.
                ShimmerListBinding shimmer = activity.getBinding().shimmerContainer;
                shimmer.rootView.setVisibility(View.GONE);
                activity.getBinding().adContainer.setVisibility(View.VISIBLE);
                return unit;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("privacy_native_ad_failed", "privacy_native_ad_failed");
                // Ad failed: both the ad container and the shimmer are hidden, leaving no ad area.
                // The default branch does the same and differs only in the event name it logs.
                activity.getBinding().adContainer.setVisibility(View.GONE);
                ShimmerListBinding shimmer = activity.getBinding().shimmerContainer;
                shimmer.rootView.setVisibility(View.GONE);
                return unit;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Runs for every actionId above 5 or below 0.
                AdvertAnalytics.logFirebaseItemSelect("privacy_native_ad_validate", "privacy_native_ad_validate");
                ShimmerListBinding shimmer = activity.getBinding().shimmerContainer;
                shimmer.rootView.setVisibility(View.GONE);
                activity.getBinding().adContainer.setVisibility(View.GONE);
                return unit;
            }
        }
    }
}
