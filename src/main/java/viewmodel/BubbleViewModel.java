/*
 * Keeps the latest accelerometer x and y readings for the bubble level. The listener is registered
 * when the view model is built and removed in onCleared, so readings arrive for exactly as long as
 * the view model lives.
 */
package viewmodel;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Feeds the bubble level: listens to the accelerometer and keeps the latest x and y readings
 * (m/s²) that BubbleTickRunnable turns into angles and bubble positions.
 */
public class BubbleViewModel extends AndroidViewModel implements SensorEventListener {
    @NonNull
    public final SensorManager sensorManager;
    public float sensorX;
    public float sensorY;

    public BubbleViewModel(@NonNull Application application) {
        super(application);
        // The sensor service is looked up once from the application context, which outlives any
        // single activity.
        sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device without an accelerometer registers nothing, and sensorX and sensorY then stay
        // at 0.
        if (accelerometer != null) {
            // SENSOR_DELAY_UI asks for a rate suited to updating the interface rather than the
            // fastest one.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // values[0] and values[1] are the accelerometer's x and y axes; the z axis in
            // values[2] is not kept.
            sensorX = event.values[0];
            sensorY = event.values[1];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onCleared() {
        // Unregisters this listener from every sensor, so the sensor service no longer keeps the
        // view model reachable after it is cleared.
        sensorManager.unregisterListener(this);
    }
}
