/*
 * Base for screens that read one sensor. A subclass calls openSensor in onCreate. The listener is
 * then registered on each resume and removed on each pause, so no readings arrive while the screen
 * is hidden.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MenuItem;

import app.ui.util.PurchaseAwareActivity;

/**
 * A tool screen that reads one sensor: listens while the screen is resumed, and the action bar's
 * home button closes it.
 */
public abstract class SensorToolActivity extends PurchaseAwareActivity implements SensorEventListener {
    public SensorManager sensorManager;
    public Sensor sensor;
    /**
     * The rate passed to registerListener. A subclass may change it before onResume.
     */
    public int sensorDelay = SensorManager.SENSOR_DELAY_UI;

    /** Looks up the default sensor of the type; null when the device has none. */
    protected final Sensor openSensor(int type) {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(type);
        return sensor;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // When there is no sensor of the type, nothing is registered and onSensorChanged is never
        // called.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, sensorDelay);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the action bar's up arrow by closing the screen. Every other item goes to the
        // parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
