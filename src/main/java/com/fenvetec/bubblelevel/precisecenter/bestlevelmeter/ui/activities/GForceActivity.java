/*
 * Reads the accelerometer and shows the total acceleration in g plus the raw x, y and z values.
 * Setup happens in onCreate: the layout, an analytics event, the views, the sensor and the action
 * bar. After that every sensor event rewrites both texts.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;

import java.util.Locale;

import app.ui.util.PurchaseAwareActivity;

/**
 * G-force meter: the accelerometer's total acceleration in units of standard gravity, with the
 * three axes in m/s².
 */
public final class GForceActivity extends SensorToolActivity {
    public TextView gForceText;
    public TextView axesText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_force);
        AdvertAnalytics.logFirebaseItemSelect("g_force_on_create", "g_force_on_create");
        gForceText = findViewById(R.id.gForceValue);
        axesText = findViewById(R.id.gForceAxes);
        // If openSensor leaves sensor null, the toast below tells the user that no reading will
        // arrive.
        openSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            Toast.makeText(this, getString(R.string.sensor_not_available), Toast.LENGTH_SHORT).show();
        }
        // The action bar can be absent depending on the theme, hence the null check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.g_force));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The vector length divided by 9.80665. For a phone lying still on a table, about (0, 0,
        // 9.81) gives "1.00 g"; during free fall all three axes near 0 give about "0.00 g".
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.STANDARD_GRAVITY;
        // Locale.ENGLISH keeps the dot as the decimal separator whatever the device language.
        gForceText.setText(String.format(Locale.ENGLISH, "%.2f g", g));
        axesText.setText(String.format(Locale.ENGLISH, "x: %.2f   y: %.2f   z: %.2f m/s\u00b2", x, y, z));
    }
}
