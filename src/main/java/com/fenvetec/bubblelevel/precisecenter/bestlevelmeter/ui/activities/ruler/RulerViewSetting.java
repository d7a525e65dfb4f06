package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.RulerBinding;

import listeners.RulerSettingListener;

import app.ui.util.PurchaseAwareActivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.mivivan.sufyan.rulerview.RulerCalibrationView;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;

/**
 * Calibration screen that shows the stored ruler coefficient in a RulerCalibrationView.
 */
public final class RulerViewSetting extends PurchaseAwareActivity {
    public static final int DEFAULT = 0;
    public RulerBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // missingId tracks the view being looked up, so the exception names the first one absent.
        View view = getLayoutInflater().inflate(R.layout.activity_ruler_view_setting, null, false);
        int missingId = R.id.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBarLayout);
        if (appBarLayout != null) {
            missingId = R.id.btn_set;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_set);
            if (button != null) {
                missingId = R.id.iv_back;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
                if (imageView != null) {
                    missingId = R.id.native_frame;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.native_frame);
                    if (frameLayout != null) {
                        missingId = R.id.ruler_calibration;
                        RulerCalibrationView calibrationView = (RulerCalibrationView) ViewBindings.findChildViewById(view, R.id.ruler_calibration);
                        if (calibrationView != null) {
                            missingId = R.id.ruler_toolbar;
                            // The toolbar and this text view must exist, but neither is kept in
                            // the binding.
                            if ((MaterialToolbar) ViewBindings.findChildViewById(view, R.id.ruler_toolbar) != null) {
                                missingId = R.id.tv_calibration_hint;
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_calibration_hint) != null) {
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    this.binding = new RulerBinding(root, appBarLayout, button, imageView,
                                            frameLayout, calibrationView);
                                    setContentView(root);
                                    RulerBinding b1 = this.binding;
                                    if (b1 != null) {
                                        View iconView = (ImageView) b1.previewView;
                                        if (iconView != null) {
                                            // The icon uses listener mode 0, and the button below
                                            // uses mode 1.
                                            iconView.setOnClickListener(new RulerSettingListener(this, 0));
                                        }
                                    }
                                    AdvertAnalytics.logFirebaseItemSelect("ruler_view_on_create", "ruler_view_on_create");
                                    RulerBinding b2 = this.binding;
                                    if (b2 != null) {
                                        View labelView = (Button) b2.viewfinder;
                                        if (labelView != null) {
                                            labelView.setOnClickListener(new RulerSettingListener(this, 1));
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
        // Reached only when a required view is missing from the inflated layout.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Any failure here, including missing preferences, is printed and leaves the view's
        // coefficient as it was.
        try {
            RulerBinding rulerBinding = this.binding;
            RulerCalibrationView rulerCalibrationView = rulerBinding != null ? (RulerCalibrationView) rulerBinding.decorView : null;
            if (rulerCalibrationView != null) {
                SharedPreferences sharedPreferences = AppController.prefs;
                // Same key and 1.0 default as RulerActivity. It is re-read on each resume so both
                // screens show one stored value.
                Float coefficient = sharedPreferences != null ? sharedPreferences.getFloat("Ruler_Coefficient", 1.0f) : null;
                Intrinsics.checkNotNull(coefficient);
                rulerCalibrationView.setCoefficient(coefficient.floatValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
