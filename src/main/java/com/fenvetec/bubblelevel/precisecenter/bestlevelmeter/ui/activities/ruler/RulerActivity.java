package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.DashboardBinding;
import app.ui.binding.AltitudeBinding;

import app.ruler.listeners.RulerClickListener;
import app.ruler.listeners.RulerDialogCallback;
import app.ruler.listeners.RulerMenuListener;

import app.ui.util.PurchaseAwareActivity;

import app.dialog.MultiLayoutDialog;

import tracking.AdConfigHolder;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import util.ViewHelpers;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mivivan.sufyan.rulerview.OneDimensionRulerView;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;

/**
 * Ruler screen. It shows the ruler scaled by the stored calibration coefficient and opens popup
 * menus for unit and save actions.
 */
public final class RulerActivity extends PurchaseAwareActivity implements View.OnClickListener {
    public static final int DEFAULT = 0;
    public MultiLayoutDialog dialog;
    public DashboardBinding binding;
    public DashboardBinding dashboardBinding;
    public AlertDialog saveDialog;
    public AltitudeBinding saveDialogBinding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent, so the root can be passed to setContentView as is.
        View view = getLayoutInflater().inflate(R.layout.activity_ruler, null, false);
        // missingId is set before each lookup, so if a view is absent the exception names the
        // first one not found.
        int missingId = R.id.ruler_title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.ruler_title_text);
        if (titleText != null) {
            missingId = R.id.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBarLayout);
            if (appBarLayout != null) {
                missingId = R.id.ruler_back;
                ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, R.id.ruler_back);
                if (backButton != null) {
                    missingId = R.id.fb_setting;
                    FloatingActionButton settingsFab = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fb_setting);
                    if (settingsFab != null) {
                        missingId = R.id.fb_save;
                        FloatingActionButton saveFab = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fb_save);
                        if (saveFab != null) {
                            missingId = R.id.fb_unit;
                            TextView unitText = (TextView) ViewBindings.findChildViewById(view, R.id.fb_unit);
                            if (unitText != null) {
                                missingId = R.id.frameLayout;
                                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.frameLayout);
                                if (frameLayout != null) {
                                    missingId = R.id.ruler;
                                    OneDimensionRulerView rulerView = (OneDimensionRulerView) ViewBindings.findChildViewById(view, R.id.ruler);
                                    if (rulerView != null) {
                                        missingId = R.id.tv_ruler_value;
                                        TextView valueText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_ruler_value);
                                        if (valueText != null) {
                                            // Built only when every required view was found. Any
                                            // null lookup falls through to the exception below.
                                            DashboardBinding b = new DashboardBinding((ConstraintLayout) view, titleText,
                                                    appBarLayout, backButton, settingsFab, saveFab, unitText,
                                                    frameLayout, rulerView, valueText);
                                            this.binding = b;
                                            setContentView(b.getRoot());
                                            this.dialog = new MultiLayoutDialog(this, null, false, null);

                                            AdvertAnalytics.logFirebaseItemSelect("ruler_on_create", "ruler_on_create");
                                            DashboardBinding b1 = this.binding;
                                            if (b1 != null) {
                                                View subtitleView = b1.textView5;
                                                if (subtitleView != null) {
                                                    subtitleView.setOnClickListener(this);
                                                }
                                            }
                                            DashboardBinding b2 = this.binding;
                                            if (b2 != null) {
                                                FloatingActionButton floatingActionButton = (FloatingActionButton) b2.layoutSwitch;
                                                if (floatingActionButton != null) {
                                                    // This button alone goes through
                                                    // setSingleClickListener; the others get plain click
                                                    // listeners.
                                                    ViewHelpers.setSingleClickListener(floatingActionButton,
                                                            new RulerDialogCallback(this, 0));
                                                }
                                            }
                                            DashboardBinding b3 = this.binding;
                                            if (b3 != null) {
                                                View floatingActionButton2 = (FloatingActionButton) b3.progressBar;
                                                if (floatingActionButton2 != null) {
                                                    floatingActionButton2.setOnClickListener(this);
                                                }
                                            }
                                            DashboardBinding b4 = this.binding;
                                            if (b4 != null) {
                                                View iconView = (ImageView) b4.imageView;
                                                if (iconView != null) {
                                                    iconView.setOnClickListener(new RulerClickListener(this, 2));
                                                }
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing from the inflated layout.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onResume() {
        super.onResume();
        AdConfigHolder.currentScreen = "RulerActivity";
        AdConfigHolder.screenResumed = true;
        new RulerViewSetting();

        DashboardBinding rulerBinding = this.binding;
        if (rulerBinding != null) {
            OneDimensionRulerView oneDimensionRulerView = (OneDimensionRulerView) rulerBinding.ruler;
            if (oneDimensionRulerView != null) {
                SharedPreferences sharedPreferences = AppController.prefs;
                Float coefficient = null;
                if (sharedPreferences != null) {
                    // Re-read on every resume, so a coefficient changed while away applies on
                    // return. It is 1.0 when unset, and the ruler keeps its value if preferences
                    // are not yet available. RulerViewSetting reads the same key.
                    coefficient = sharedPreferences.getFloat("Ruler_Coefficient", 1.0f);
                }
                if (coefficient != null) {
                    oneDimensionRulerView.setCoefficient(coefficient);
                }
            }
        }
    }


    @Override
    public final void onBackPressed() {
        // Finishes directly without calling super.
        AdvertAnalytics.logFirebaseItemSelect("ruler_activity_back_press", "ruler_activity_back_press-->Click");
        finish();
    }


    @Override
    public void onClick(View view) {
        DashboardBinding rulerBinding;
        Intrinsics.checkNotNullParameter(view, "p0");
        DashboardBinding rulerBinding2 = RulerActivity.this.binding;
        // With a null binding the comparison is against null, so no clicked view matches.
        if (Intrinsics.areEqual(view, rulerBinding2 != null ? rulerBinding2.textView5 : null)) {
            AdvertAnalytics.logFirebaseItemSelect("ruler_activity_click_fb_unit", "ruler_activity_click_fb_unit-->Click");
            PopupMenu popupMenu = new PopupMenu(RulerActivity.this, (rulerBinding = RulerActivity.this.binding) != null ? rulerBinding.textView5 : null);
            popupMenu.inflate(R.menu.ruler_unit_menu);
            // Unit menu, handled by listener mode 0.
            popupMenu.setOnMenuItemClickListener(new RulerMenuListener(RulerActivity.this, 0));
            popupMenu.show();
        }
        DashboardBinding rulerBinding3 = RulerActivity.this.binding;
        if (Intrinsics.areEqual(view, rulerBinding3 != null ? rulerBinding3.progressBar : null)) {
            AdvertAnalytics.logFirebaseItemSelect("ruler_activity_click_fb_save", "ruler_activity_click_fb_save-->Click");
            // Save menu, handled by listener mode 1. It is anchored to the same view as the unit
            // menu.
            PopupMenu popupMenu2 = new PopupMenu(RulerActivity.this, (rulerBinding = RulerActivity.this.binding) != null ? rulerBinding.textView5 : null);
            popupMenu2.inflate(R.menu.ruler_save_menu);
            popupMenu2.setOnMenuItemClickListener(new RulerMenuListener(RulerActivity.this, 1));
            popupMenu2.show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Dialog shownDialog = this.dialog;
        // A dialog left showing when its activity ends leaks its window. onStop already dismisses
        // it, so this check usually finds it closed.
        if (shownDialog != null && shownDialog.isShowing()) {
            Dialog shownDialog2 = this.dialog;
            if (shownDialog2 != null) {
                shownDialog2.dismiss();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Only the home button is handled here, and it finishes the activity rather than
        // navigating up.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        AdvertAnalytics.logFirebaseItemSelect("g_force_activity_sensor_home", "g_force_activity_sensor_home-->Click");
        finish();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Dismissed whenever the activity is hidden, so it never outlives the visible screen.
        Dialog shownDialog = this.dialog;
        if (shownDialog != null && shownDialog.isShowing()) {
            Dialog shownDialog2 = this.dialog;
            if (shownDialog2 != null) {
                shownDialog2.dismiss();
            }
        }
    }
}
