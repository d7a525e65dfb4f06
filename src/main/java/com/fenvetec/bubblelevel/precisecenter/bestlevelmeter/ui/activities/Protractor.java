/*
 * Shows the phone edge's angle from the accelerometer in two full-screen labels, as the angle and
 * as its supplement, each in radians and whole degrees. onCreate builds two main-thread handlers,
 * one that hides the system bars and one that refreshes the labels, and queues a first message on
 * each. The base class registers the accelerometer in onResume. Each reading is formatted into the
 * four string fields, then a label message is queued so the labels are redrawn from those fields
 * on the main thread. onDestroy clears both handlers.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;

import java.util.Locale;

import app.altitude.ProtractorHandler;
import app.altitude.SystemUiVisibilityListener;
import app.ui.util.PurchaseAwareActivity;

/**
 * Protractor: the angle of the phone's edge against the horizontal, read from the accelerometer,
 * shown from both sides (the angle and its supplement), each in radians and degrees. Full screen
 * with the system bars hidden again five seconds after they show.
 */
public final class Protractor extends SensorToolActivity {
    public static final int INITIAL_STATE = 0;
    public static final int DEFAULT_UI_FLAGS = 3846;

    public TextView primaryText;
    public TextView secondaryText;
    /**
     * The latest readings as display text. onSensorChanged writes them before it queues each
     * refresh message. The defaults stay on screen until the first event arrives, or for good when
     * there is no accelerometer.
     */
    public String primaryValue = "0.00";
    public String primaryAngle = "0";
    public String secondaryValue = "0.00";
    public String secondaryAngle = "0";

    /** Mode 0: message 1 refreshes the two labels. */
    public ProtractorHandler labelHandler;
    /** Mode 1: message 0 hides the system bars. */
    public ProtractorHandler hideHandler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protractor);
        AdvertAnalytics.logFirebaseItemSelect("protractor_on_create", "protractor_on_create");
        primaryText = findViewById(R.id.primaryText);
        secondaryText = findViewById(R.id.secondaryText);
        labelHandler = new ProtractorHandler(this, Looper.getMainLooper(), 0);
        hideHandler = new ProtractorHandler(this, Looper.getMainLooper(), 1);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        hideHandler.sendEmptyMessage(0);
        labelHandler.sendEmptyMessage(1);

        // Must run here, before onResume, because the base class registers a listener only when
        // sensor is already set.
        openSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            Toast.makeText(this, getString(R.string.sensor_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The edge's angle in the screen plane, 0 to 180 degrees: 90 when the phone stands upright.
        double degrees = Math.toDegrees(Math.atan2(event.values[1], event.values[0]));
        // atan2 returns -180 to 180, and a negative result is folded into 0 to 180. For example, x
        // = 4.9 and y = -4.9 give -45, which is stored as 135, with a supplement of 45, shown as
        // 2.36 and 0.79 radians.
        if (degrees < 0) {
            degrees += 180.0d;
        }
        double other = 180.0d - degrees;
        primaryValue = String.format(Locale.ENGLISH, "%.2f", Math.toRadians(degrees));
        primaryAngle = String.format(Locale.ENGLISH, "%.0f", degrees);
        secondaryValue = String.format(Locale.ENGLISH, "%.2f", Math.toRadians(other));
        secondaryAngle = String.format(Locale.ENGLISH, "%.0f", other);
        // The four strings are assigned first, so the refresh this message triggers shows the
        // values of this reading.
        labelHandler.sendEmptyMessage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued hide or refresh message, so none runs after the screen is destroyed.
        hideHandler.removeCallbacksAndMessages(null);
        labelHandler.removeCallbacksAndMessages(null);
    }
}
