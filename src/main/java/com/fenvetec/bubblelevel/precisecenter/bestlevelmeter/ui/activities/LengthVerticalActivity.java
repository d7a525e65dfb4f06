/*
 * Computes a length from the phone's tilt and a base length the user types in, using the
 * accelerometer. onCreate wraps the layout's views in a SpeedometerBinding, whose fields are used
 * under their names as they stand, and attaches the click listeners. onSensorChanged turns gravity
 * into an angle, applies the mode and writes the result to the title text while measuring is true.
 * baseLength is read on every event, so editing the field changes the reading at once.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Locale;

import app.altitude.LengthVerticalClickListener;
import app.ui.binding.SpeedometerBinding;
import app.ui.util.PurchaseAwareActivity;

/**
 * Length by tilt: with a known base length b typed in (the phone's height above the ground in
 * horizontal mode, the distance to the object in vertical mode), the length to the point the back
 * camera aims at is b × tan(angle), the angle taken from straight down (horizontal mode) or from
 * the horizontal (vertical mode). The title shows it live; the stop button keeps it in the
 * subtitle and ends measuring, a tap on the reading starts again.
 */
public final class LengthVerticalActivity extends SensorToolActivity {
    public static final int DEFAULT_OFFSET = 0;
    /**
     * The fallback base length, used whenever the input cannot be parsed or is not positive.
     */
    public static final float DEFAULT_BASE = 1.5f;

    public SpeedometerBinding binding;
    /** 0 horizontal, 1 vertical (set by the mode menu). */
    public int mode;
    /**
     * Starts true, so readings show as soon as the sensor delivers them. When false,
     * onSensorChanged returns early.
     */
    public boolean measuring = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so the root can be passed to setContentView below.
        View root = getLayoutInflater().inflate(R.layout.activity_length_vertical, null, false);
        // The looked-up views are cast straight to their types and not checked for null, so a
        // layout without one of these ids puts a null into the binding.
        binding = new SpeedometerBinding((ConstraintLayout) root,
                (TextInputEditText) root.findViewById(R.id.lengthBaseInput),
                (ExtendedFloatingActionButton) root.findViewById(R.id.lengthStopButton),
                (ExtendedFloatingActionButton) root.findViewById(R.id.lengthModeButton),
                (Guideline) root.findViewById(R.id.lengthGuideTop),
                (Guideline) root.findViewById(R.id.lengthGuideBottom),
                (RelativeLayout) root.findViewById(R.id.lengthInfo),
                (TextView) root.findViewById(R.id.lengthValue),
                (TextView) root.findViewById(R.id.lengthLast),
                root.findViewById(R.id.lengthBottom));
        setContentView(root);
        AdvertAnalytics.logFirebaseItemSelect("length_vertical_on_create", "length_vertical_on_create");
        // Two LengthVerticalClickListener instances, kinds 0 and 1, are attached to the gauge and
        // container fields.
        binding.gauge.setOnClickListener(new LengthVerticalClickListener(this, 0));
        binding.container.setOnClickListener(new LengthVerticalClickListener(this, 1));
        // A tap on the info text sets measuring back to true, so onSensorChanged writes readings
        // again.
        binding.infoText.setOnClickListener(v -> measuring = true);
        openSensor(Sensor.TYPE_ACCELEROMETER);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** The typed base length, or 1.5 when the field is empty or not a number. */
    public float baseLength() {
        // The card field holds the base-length input, hence the cast.
        Editable text = ((TextInputEditText) binding.card).getText();
        try {
            // An empty or all-space field parses as "", which throws and falls back to 1.5. Text
            // such as "2.0" gives 2.0.
            float value = Float.parseFloat(text != null ? text.toString().trim() : "");
            // Zero and negatives fall back to 1.5. "NaN" does too, because NaN > 0 is false.
            return value > 0 ? value : DEFAULT_BASE;
        } catch (NumberFormatException e) {
            return DEFAULT_BASE;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!measuring) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The length of the gravity vector. Only the ratio z / norm is used, so its size does not
        // matter.
        double norm = Math.sqrt(x * x + y * y + z * z);
        // A zero vector would make the division below meaningless, so such an event is skipped.
        if (norm == 0.0d) {
            return;
        }
        // Angle between the back camera's axis and straight down.
        double fromDown = Math.acos(Math.max(-1.0d, Math.min(1.0d, z / norm)));
        // Vertical mode measures from the horizontal: held upright, fromDown is π/2 and the angle
        // is 0. With the back camera 30° above the horizontal, z / norm = −0.5, so fromDown is
        // 120° and the angle is 30°.
        double angle = mode == 1 ? fromDown - Math.PI / 2 : fromDown;
        // At 0 the tangent is 0, and at 90° or more it is unbounded or negative, so these angles
        // show "-" in place of a length.
        if (angle <= 0.0d || angle >= Math.PI / 2) {
            binding.titleText.setText("-");
            return;
        }
        // Horizontal mode at 45° with the default 1.5 gives 1.5 × 1 = "1.50 m". Vertical mode at
        // 30° with a base of 10 gives 10 × 0.577 = "5.77 m".
        double length = baseLength() * Math.tan(angle);
        binding.titleText.setText(String.format(Locale.ENGLISH, "%.2f m", length));
    }
}
