/*
 * Runs the exit screen. On creation it copies a stored purchase flag into a shared premium setting
 * and inflates the layout. It then checks that each required child view exists, throwing with the
 * name of the first one missing, wraps the views in a binding and gives each tappable view a
 * listener built with its own integer code. Start and destroy write the screen name and flip
 * AdController.exitScreenClosed, so other code reading that flag can tell whether this screen is
 * alive. showExitAdThenNavigate either starts the given intent at once, when an exit ad is
 * pending, or hands it to the interstitial helper.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.exit;


import kotlin.jvm.internal.Intrinsics;

import app.ads.AdController;
import app.ads.AdEventTask;

import databinding.ExitActivityBinding;
import app.ui.binding.ListItemBinding;

import app.altitude.UpdateInfoListener;

import androidx.core.view.ViewCompat;

import app.ui.actions.DispatchAction;

import exit.ExitOptionClickListener;
import exit.ExitAdCallback;

import listeners.ActionClickListener;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.brilaro.adssdk.intertesialAds.InterstitialAdType;
import com.brilaro.adssdk.intertesialAds.InterstitialAdHelper;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;

import tracking.AdConfigHolder;

import base.ActivityHolder;


/**
 * Lifecycle and ad state are shared through static fields on AdConfigHolder and AdController
 * rather than kept in this instance.
 */
public final class ExitActivity extends ActivityHolder {
    /**
     * Stays null until onCreate finds every required view; after that it holds the root layout and
     * the seventeen views the click handlers use.
     */
    public ExitActivityBinding binding;
    public static final int defaultCode = 0;

    @Override
    public final void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again, so the shared screen name is restored
        // after another screen has changed it.
        AdConfigHolder.currentScreen = "Exit Activity";
        AdController.exitScreenClosed = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AdConfigHolder.currentScreen = "Exit Activity";
        // Set only after super.onDestroy, and cleared again in onStart, so the flag is false
        // exactly while this activity is between start and destroy.
        AdController.exitScreenClosed = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The premium tools (ExitOptionClickListener 7 and 8) open for a user whose purchase is stored.
        com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController.isPremium |= getSharedPreferences(app.outline.AppPrefs.getPrefsName(this), MODE_PRIVATE).getBoolean("inApp", false);

        // The default edge-to-edge look: transparent status bar, scrim behind the navigation bar.
        EdgeToEdge.enable(this);

        // Inflated with no parent and attachToRoot false, so the view is not added anywhere until
        // setContentView below.
        View root = getLayoutInflater().inflate(R.layout.activity_exit, null, false);
        // missingId always holds the ID being checked at that moment. When a lookup fails and the
        // block is left by break, the code after the block turns this ID into a resource name for
        // the error.
        int missingId = R.id.altitudeMeterImg;
        // Bind the layout's views; the first missing one is reported by its resource name.
        bind:
        {
            // findChildViewById searches the descendants of root. A null result means the layout
            // lacks this ID, and the block is abandoned.
            ShapeableImageView altitudeMeterImg = (ShapeableImageView) ViewBindings.findChildViewById(root, missingId);
            if (altitudeMeterImg == null) {
                break bind;
            }
            missingId = R.id.altitudeMeterText;
            // Text views are required to exist but are not kept, because none of them is passed to
            // the binding constructor.
            if ((MaterialTextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.btnBack;
            ImageView btnBack = (ImageView) ViewBindings.findChildViewById(root, missingId);
            if (btnBack == null) {
                break bind;
            }
            missingId = R.id.btnStart;
            MaterialButton btnStart = (MaterialButton) ViewBindings.findChildViewById(root, missingId);
            if (btnStart == null) {
                break bind;
            }
            missingId = R.id.clinoMeterImg;
            ShapeableImageView clinoMeterImg = (ShapeableImageView) ViewBindings.findChildViewById(root, missingId);
            if (clinoMeterImg == null) {
                break bind;
            }
            missingId = R.id.clinoMeterText;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.exitTitle;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.exitSubtitle;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.exitQuestion;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.topDivider;
            View topDivider = ViewBindings.findChildViewById(root, missingId);
            if (topDivider == null) {
                break bind;
            }
            missingId = R.id.exitButton;
            View exitButton = ViewBindings.findChildViewById(root, missingId);
            if (exitButton == null) {
                break bind;
            }
            missingId = R.id.exitIcon;
            if ((ShapeableImageView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.exitDividerStart;
            View exitDividerStart = ViewBindings.findChildViewById(root, missingId);
            if (exitDividerStart == null) {
                break bind;
            }
            missingId = R.id.exitDividerEnd;
            View exitDividerEnd = ViewBindings.findChildViewById(root, missingId);
            if (exitDividerEnd == null) {
                break bind;
            }
            missingId = R.id.galvanometerImg;
            ShapeableImageView galvanometerImg = (ShapeableImageView) ViewBindings.findChildViewById(root, missingId);
            if (galvanometerImg == null) {
                break bind;
            }
            missingId = R.id.galvanometerText;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.exitToolsTitle;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.laserLevelImg;
            ShapeableImageView laserLevelImg = (ShapeableImageView) ViewBindings.findChildViewById(root, missingId);
            if (laserLevelImg == null) {
                break bind;
            }
            missingId = R.id.laserLevelText;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            // The cast assumes the layout's root element is a ConstraintLayout. It sits between
            // lookups, so it runs only after the earlier views have been found.
            ConstraintLayout bindingLayout = (ConstraintLayout) root;
            missingId = R.id.pendulumLevelImg;
            ShapeableImageView pendulumLevelImg = (ShapeableImageView) ViewBindings.findChildViewById(root, missingId);
            if (pendulumLevelImg == null) {
                break bind;
            }
            missingId = R.id.pendulumLevelText;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.rulerLevelImg;
            ShapeableImageView rulerLevelImg = (ShapeableImageView) ViewBindings.findChildViewById(root, missingId);
            if (rulerLevelImg == null) {
                break bind;
            }
            missingId = R.id.rulerLevelText;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.spiritLevelImg;
            ShapeableImageView spiritLevelImg = (ShapeableImageView) ViewBindings.findChildViewById(root, missingId);
            if (spiritLevelImg == null) {
                break bind;
            }
            missingId = R.id.spiritLevelText;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.tableBalanceImg;
            ShapeableImageView tableBalanceImg = (ShapeableImageView) ViewBindings.findChildViewById(root, missingId);
            if (tableBalanceImg == null) {
                break bind;
            }
            missingId = R.id.tableBalanceText;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, missingId) == null) {
                break bind;
            }
            missingId = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(root, missingId);
            if (bottomDivider == null) {
                break bind;
            }
            missingId = R.id.bottomSpacer;
            View bottomSpacer = ViewBindings.findChildViewById(root, missingId);
            if (bottomSpacer == null) {
                break bind;
            }

            // The constructor takes seventeen views in this order: the root layout first, then the
            // image, button, divider and spacer views. Text views are not among them.
            this.binding = new ExitActivityBinding(bindingLayout, altitudeMeterImg, btnBack, btnStart,
                    clinoMeterImg, topDivider, exitButton, exitDividerStart, exitDividerEnd,
                    galvanometerImg, laserLevelImg, pendulumLevelImg, rulerLevelImg, spiritLevelImg,
                    tableBalanceImg, bottomDivider, bottomSpacer);
            // Must come before findViewById, which searches the activity's content view and would
            // not see this layout before it is set.
            setContentView(bindingLayout);
            AdvertAnalytics.logFirebaseItemSelect("exit_on_create", "exit_on_create");
            // R.id.main is not among the checked IDs, so its presence rests on the layout itself.
            View insetsRoot = findViewById(R.id.main);
            UpdateInfoListener insetsListener = new UpdateInfoListener();
            // Window insets reaching this view are handled by UpdateInfoListener. This pairs with
            // the edge-to-edge setting above, where content can draw under the system bars.
            ViewCompat.setOnApplyWindowInsetsListener(insetsRoot, insetsListener);

            // binding was assigned a new object just above, so this check holds here.
            ExitActivityBinding views = this.binding;
            if (views != null) {
                Intrinsics.checkNotNullExpressionValue(views.btnBack, "btnBack");
                // Each tool image and button gets a fresh ExitOptionClickListener, and the integer
                // selects its behaviour. The codes 0 to 9 are each used once, and the method
                // reference adapts invoke to View.OnClickListener.
                views.btnBack.setOnClickListener(new ExitOptionClickListener(this, 0)::invoke);
                Intrinsics.checkNotNullExpressionValue(views.btnStart, "btnStart");
                views.btnStart.setOnClickListener(new ExitOptionClickListener(this, 2)::invoke);
                // The exit button uses a different listener class, ActionClickListener with code
                // 14, instead of an ExitOptionClickListener.
                views.exitButton.setOnClickListener(new ActionClickListener(this, 14));
                Intrinsics.checkNotNullExpressionValue(views.tableBalanceImg, "tableBalanceImg");
                views.tableBalanceImg.setOnClickListener(new ExitOptionClickListener(this, 3)::invoke);
                Intrinsics.checkNotNullExpressionValue(views.rulerLevelImg, "rulerLevelImg");
                views.rulerLevelImg.setOnClickListener(new ExitOptionClickListener(this, 4)::invoke);
                Intrinsics.checkNotNullExpressionValue(views.spiritLevelImg, "spiritLevelImg");
                views.spiritLevelImg.setOnClickListener(new ExitOptionClickListener(this, 5)::invoke);
                Intrinsics.checkNotNullExpressionValue(views.pendulumLevelImg, "pendulumLevelImg");
                views.pendulumLevelImg.setOnClickListener(new ExitOptionClickListener(this, 6)::invoke);
                Intrinsics.checkNotNullExpressionValue(views.galvanometerImg, "galvanometerImg");
                views.galvanometerImg.setOnClickListener(new ExitOptionClickListener(this, 7)::invoke);
                Intrinsics.checkNotNullExpressionValue(views.altitudeMeterImg, "altitudeMeterImg");
                views.altitudeMeterImg.setOnClickListener(new ExitOptionClickListener(this, 8)::invoke);
                Intrinsics.checkNotNullExpressionValue(views.clinoMeterImg, "clinoMeterImg");
                views.clinoMeterImg.setOnClickListener(new ExitOptionClickListener(this, 9)::invoke);
                Intrinsics.checkNotNullExpressionValue(views.laserLevelImg, "laserLevelImg");
                // The laser level image takes code 1 although it is wired last, so the codes do
                // not follow the order of the views.
                views.laserLevelImg.setOnClickListener(new ExitOptionClickListener(this, 1)::invoke);
            }
            // Leaves onCreate after a full bind, so the throw below is reached only through a
            // break.
            return;
        }
        // getResourceName gives the package:type/entry form. For example, a layout without
        // btnStart leaves missingId at R.id.btnStart, and the message ends with its id/btnStart
        // name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBackPressed() {
        // Finishes directly without calling super and without going through
        // showExitAdThenNavigate, so no exit ad is involved on back press.
        finish();
    }

    /**
     * exitInProgress is cleared on both branches before anything else. A pending exit ad is
     * consumed once: the flag is reset, so the next call takes the interstitial branch.
     */
    public final void showExitAdThenNavigate(Intent intent) {
        AdController.exitInProgress = false;
        if (AdController.exitAdPending) {
            AdController.exitAdPending = false;
            startActivity(intent);
            // Finishing after startActivity removes the exit screen from the back stack, so
            // returning from the new screen does not land here.
            finish();
        } else {
            // A new helper is built on every call, tagged with this screen's name.
            InterstitialAdHelper interstitialAdHelper = new InterstitialAdHelper(this, "ExitActivity");
            // The ad unit ID comes from a string resource, so it can differ per build
            // configuration without code changes.
            String adId = getString(R.string.exit_screen_ad_id);
            // fullscreenExitEnabled is read at call time, so a later change affects the next exit.
            boolean shouldShowExitAd = AdController.fullscreenExitEnabled;

            // Inflated with no parent and never set as content. Its root view is only handed to
            // the helper.
            ListItemBinding binding = ListItemBinding.inflate(getLayoutInflater());
            InterstitialAdType adType = InterstitialAdType.EXIT_AD;

            // showInterstitialAd is static and takes the helper as its first argument. The intent
            // and this activity travel inside DispatchAction code 3. The AdEventTask codes 17 to
            // 20 and the ExitAdCallback codes 0 to 2 fill the remaining callback slots in that
            // order. Unlike the pending branch, this branch does not start the intent or finish
            // the activity itself.
            InterstitialAdHelper.showInterstitialAd(
                    interstitialAdHelper,
                    adId, shouldShowExitAd, 3000L,
                    new DispatchAction(3, this, intent),
                    binding.getRoot(),
                    new AdEventTask(17),
                    new AdEventTask(18),
                    new AdEventTask(19),
                    new AdEventTask(20),
                    new ExitAdCallback(this, 0),
                    new ExitAdCallback(this, 1),
                    new ExitAdCallback(this, 2),
                    adType,
                    128);
        }
    }
}
