/*
 * Runs Robolectric tests on the compass. openPointing adds an accelerometer and a magnetometer and
 * opens CompassActivity. It then feeds 300 paired readings of a flat device in a field rotated by
 * the heading, and idles the looper. The tests read the heading label with its compass-point name,
 * the field strength, and the toast shown when there is no magnetometer.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.CompassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** Issue 14: the compass shows the heading and the field strength. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    /** Lies the device flat with its top pointing {@code heading}° from magnetic north and lets the filter settle. */
    private CompassActivity openPointing(double heading) {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sm);
        // One test calls openPointing twice. The guard adds the sensors only on the first call,
        // and later calls reuse them.
        if (sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
            sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
            sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        }
        Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        CompassActivity a = Robolectric.buildActivity(CompassActivity.class).setup().get();
        double h = Math.toRadians(heading);
        // The horizontal part has magnitude 20, turned by the heading, and the vertical part is
        // -40. At 90° the field is about (-20, 0, -40).
        float[] field = {(float) (-20 * Math.sin(h)), (float) (20 * Math.cos(h)), -40f};
        // The 300 rounds give the smoothing time to settle on a steady heading.
        for (int i = 0; i < 300; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
                    .setValues(new float[] {0f, 0f, 9.81f}).setTimestamp(i).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mag)
                    .setValues(field.clone()).setTimestamp(i).build());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(CompassActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void compassTileShowsEastHeadingAndFieldStrength() {
        CompassActivity a = openPointing(90);
        assertEquals("90° E", text(a, R.id.compass_label));
        assertEquals("40.0 μT", text(a, R.id.compass_bottom));
    }

    @Test
    public void headingsBetweenTheCardinalPointsGetTheirTwoLetterNames() {
        // Headings halfway between the cardinal points get two-letter names: 135° is SE and 315°
        // is NW.
        assertEquals("135° SE", text(openPointing(135), R.id.compass_label));
        assertEquals("315° NW", text(openPointing(315), R.id.compass_label));
    }

    @Test
    public void withoutMagnetometerTheScreenSaysCompassIsNotSupported() {
        // Only an accelerometer is added, so the missing magnetometer must produce the
        // not-supported toast.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        CompassActivity a = Robolectric.buildActivity(CompassActivity.class).setup().get();
        assertEquals(a.getString(R.string.notsupportedcompass), ShadowToast.getTextOfLatestToast());
    }
}
