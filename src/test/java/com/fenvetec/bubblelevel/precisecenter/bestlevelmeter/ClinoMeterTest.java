/*
 * Runs Robolectric tests on the clinometer and laser-level screens. openTilted adds an
 * accelerometer and opens ClinoMeterActivity with the "laser" mode extra. It then sends one
 * reading that splits gravity between x and y by the given angle and idles the looper. The tests
 * check the angle text, the rotation of the dial or the laser line, and the toast shown when there
 * is no sensor.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.clino_meter.ClinoMeterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** Issue 13: clinometer ("laser" "1") and laser level ("2") show the device's tilt. */
@RunWith(RobolectricTestRunner.class)
public class ClinoMeterTest {

    private ClinoMeterActivity openTilted(String laser, double degrees) {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sm);
        // Each call adds its own accelerometer and sends its events to it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClinoMeterActivity.class).putExtra("laser", laser);
        ClinoMeterActivity a = Robolectric.buildActivity(ClinoMeterActivity.class, intent).setup().get();
        double r = Math.toRadians(degrees);
        // x = 9.81·sin r and y = 9.81·cos r, with z = 0, so the x–y vector leans by exactly the
        // requested angle. For 30° that is x = 4.905 and y = 8.496.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {(float) (9.81 * Math.sin(r)), (float) (9.81 * Math.cos(r)), 0f})
                .setTimestamp(1L).build());
        // idle() runs only the tasks that are already due, so the update posted by the sensor
        // callback is applied.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void clinometerTileShowsTiltAndTurnsTheDial() {
        ClinoMeterActivity a = openTilted("1", 30);
        assertEquals("30.0°", ((TextView) a.findViewById(R.id.clinoAngle)).getText().toString());
        // The dial turns by the displayed angle, within 0.1°.
        assertEquals(30f, a.findViewById(R.id.clinoBackground).getRotation(), 0.1f);
        // In mode "1" the laser line stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.laserLine).getVisibility());
    }

    @Test
    public void laserTileShowsTheLevelLineTurnedByTheTilt() {
        ClinoMeterActivity a = openTilted("2", -20);
        assertEquals("-20.0°", ((TextView) a.findViewById(R.id.clinoAngle)).getText().toString());
        View line = a.findViewById(R.id.laserLine);
        assertEquals(View.VISIBLE, line.getVisibility());
        // A negative tilt keeps its sign in both the text and the line rotation.
        assertEquals(-20f, line.getRotation(), 0.1f);
    }

    @Test
    public void withoutAccelerometerTheScreenSaysSo() {
        // No accelerometer is added, so the only expected output is the not-available toast.
        ClinoMeterActivity a = Robolectric.buildActivity(ClinoMeterActivity.class,
                new Intent().putExtra("laser", "1")).setup().get();
        assertEquals(a.getString(R.string.sensor_not_available), ShadowToast.getTextOfLatestToast());
    }
}
