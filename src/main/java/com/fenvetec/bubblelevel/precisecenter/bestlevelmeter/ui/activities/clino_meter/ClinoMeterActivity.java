/*
 * Rotates a dial by the device's tilt as each accelerometer reading arrives, and in laser mode
 * also rotates a level line. It prints the tilt with one decimal. The mode is fixed once in
 * onCreate from the intent. The base class delivers readings between resume and pause, and its
 * up-arrow handling closes the screen.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.clino_meter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ClinoMeter.BackgroundView;

import java.util.Locale;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.SensorToolActivity;

/**
 * Clinometer (extra "laser" = "1") and laser level ("2") over the BackgroundView dial: the
 * accelerometer gives the tilt of the phone in the screen plane, shown in degrees; the laser
 * level also draws a line that stays level with the ground.
 */
public final class ClinoMeterActivity extends SensorToolActivity {
    public BackgroundView backgroundView;
    public TextView angleText;
    /** The level line of the laser mode; hidden in clinometer mode. */
    public View overlayView;
    public boolean laserMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clino_meter);
        // The comparison is null-safe: a missing extra, "1" or any value other than "2" all give
        // clinometer mode.
        laserMode = "2".equals(getIntent().getStringExtra("laser"));
        AdvertAnalytics.logFirebaseItemSelect("clino_meter_on_create", "clino_meter_on_create");
        backgroundView = findViewById(R.id.clinoBackground);
        angleText = findViewById(R.id.clinoAngle);
        overlayView = findViewById(R.id.laserLine);
        // GONE rather than INVISIBLE, so the line takes no layout space in clinometer mode.
        overlayView.setVisibility(laserMode ? View.VISIBLE : View.GONE);
        openSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            Toast.makeText(this, getString(R.string.sensor_not_available), Toast.LENGTH_SHORT).show();
        }
        if (getSupportActionBar() != null) {
            // The up arrow shown here is handled by the base class, which finishes the screen.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(laserMode ? R.string.laser_level : R.string.clinometer));
        }
    }

    /**
     * Tilt in the screen plane in degrees: 0 when the phone stands upright, positive when turned
     * anticlockwise. A level line in screen coordinates is rotated by the same amount clockwise.
     */
    public static float tiltDegrees(float x, float y) {
        // atan2(x, y) gives -180 to 180. For example, x = 0, y = 9.8 gives 0; x = 4.9, y = 4.9
        // gives 45; x = 0, y = -9.8 (upside down) gives 180.
        return (float) Math.toDegrees(Math.atan2(x, y));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float tilt = tiltDegrees(event.values[0], event.values[1]);
        // Shown as, for example, "45.0°". The English locale keeps a decimal point whatever the
        // device language.
        angleText.setText(String.format(Locale.ENGLISH, "%.1f\u00b0", tilt));
        // the dial turns with the device's tilt in both modes
        backgroundView.setRotation(tilt);
        if (laserMode) {
            // setRotation turns the view about its pivot, which by default is its centre.
            overlayView.setRotation(tilt);
        }
    }
}
