/*
 * Shows the ambient light level in lux with a native ad placed beneath it. onCreate looks up the
 * required views and fails fast if any is missing. It then builds a ButtonDialogBinding, starts
 * the ad load, opens the light sensor and shows "0 lx" until the first reading. The ad load is
 * skipped while the shared tool native pause in AppGlobals has not yet expired.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;

import java.util.Locale;

import ads.nativead.NativeAdLoader;
import app.ads.AdController;
import app.altitude.ActionDispatcher;
import app.altitude.LuxAdCallback;
import app.ui.binding.ButtonDialogBinding;
import app.ui.binding.NativeAdBinding;
import app.ui.binding.ShimmerListBinding;
import app.ui.util.PurchaseAwareActivity;

/**
 * Lux meter: shows the light sensor's reading in lux, with a native ad below.
 */
public final class LuxActivity extends SensorToolActivity {
    /**
     * The reading shown before the sensor reports anything.
     */
    public static final int DEFAULT_LUX = 0;

    public ButtonDialogBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_lux, null, false);
        // findChildViewById searches the inflated tree and returns null when an id is absent,
        // which the check below turns into an error.
        FrameLayout adContainer = ViewBindings.findChildViewById(root, R.id.frameLayout);
        View shimmerView = ViewBindings.findChildViewById(root, R.id.shimmerLayout);
        TextView valueText = ViewBindings.findChildViewById(root, R.id.luxValue);
        if (adContainer == null || shimmerView == null || valueText == null) {
            // Names the first missing view, checking in the order ad container, shimmer, value
            // text.
            int missingId = adContainer == null ? R.id.frameLayout : shimmerView == null ? R.id.shimmerLayout : R.id.luxValue;
            // getResourceName turns the id into its readable resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        // ShimmerListBinding.bind wraps the shimmer view in its own binding before everything is
        // bundled together.
        binding = new ButtonDialogBinding((ConstraintLayout) root, adContainer, ShimmerListBinding.bind(shimmerView), valueText);
        setContentView(root);
        AdvertAnalytics.logFirebaseItemSelect("lux_activity_on_create", "lux_activity_on_create");
        // The ad load starts before the sensor opens and runs asynchronously.
        loadNativeAd();

        openSensor(Sensor.TYPE_LIGHT);
        sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
        // Shows "0 lx" so the text is never blank before the first sensor event.
        valueText.setText(formatLux(DEFAULT_LUX));
        if (sensor == null) {
            // This event is logged only on devices where openSensor left sensor null.
            AdvertAnalytics.logFirebaseItemSelect("lux_activity_sensor_null", "lux_activity_sensor_null --> Click");
            Toast.makeText(this, getString(R.string.sensor_not_available), Toast.LENGTH_SHORT).show();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.lux_meter));
        }
    }

    private void loadNativeAd() {
        // The binding exposes these as broader types, so they are cast back to what onCreate
        // stored.
        FrameLayout adContainer = (FrameLayout) binding.adContainer;
        ShimmerListBinding shimmer = (ShimmerListBinding) binding.shimmer;
        // No ad is requested before the retry time of an earlier failure.
        if (com.bumptech.glide.AppGlobals.toolNativePauseUntil > System.currentTimeMillis()) {
            // An ad shown earlier stays visible; the container is hidden only when it holds
            // nothing.
            if (adContainer.getChildCount() == 0) {
                adContainer.setVisibility(View.GONE);
            }
            // The shimmer is hidden in both cases, because no load will replace it.
            shimmer.rootView.setVisibility(View.GONE);
            return;
        }
        // The loading shimmer appears only when there is no ad yet to look at.
        if (adContainer.getChildCount() == 0) {
            shimmer.rootView.setVisibility(View.VISIBLE);
        }
        // A fresh ad layout is inflated for every load, and its views are passed to the loader to
        // fill.
        NativeAdBinding adBinding = NativeAdBinding.inflate(getLayoutInflater());
        // The unit id comes from the lux_native string, and the AdController.nativeAdEnabled flag
        // is passed along. Three LuxAdCallback instances (kinds 0, 1 and 2) and two
        // ActionDispatcher instances (kinds 4 and 5) go in as the loader's callbacks.
        new NativeAdLoader(getApplication(), "lux").loadNativeAd(getString(R.string.lux_native), AdController.nativeAdEnabled,
                adContainer, adBinding.adView, adBinding.adAppIcon, adBinding.adHeadline, adBinding.descriptionAds,
                adBinding.callToActionButton, null, new LuxAdCallback(this, 0), new LuxAdCallback(this, 1),
                new LuxAdCallback(this, 2), new ActionDispatcher(4), new ActionDispatcher(5));
    }

    /**
     * Rounds to whole lux with an English locale, so 123.6 becomes "124 lx" and 0 becomes "0 lx".
     */
    static String formatLux(float lux) {
        return String.format(Locale.ENGLISH, "%.0f lx", lux);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_LIGHT, values[0] is the illuminance in lux.
        binding.valueText.setText(formatLux(event.values[0]));
    }
}
