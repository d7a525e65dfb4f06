/*
 * Checks the room temperature screen with a fake ambient thermometer and without one. With a
 * sensor, one reading of 24 is pushed to the registered listeners and the main looper is advanced
 * 2.1 s. The min and max labels must then read 19.0 and 29.0 (24 − 5 and 24 + 5), and the gauge
 * must point at 24. Without a sensor the labels hold whole numbers within fixed ranges, and the
 * gauge sits at their mean.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.example.meter.ImageSpeedometer;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.RoomTemperatureActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Issue 16: the room temperature screen shows the reading ± 5 and moves its gauge. */
@RunWith(RobolectricTestRunner.class)
public class RoomTemperatureTest {

    private static String text(RoomTemperatureActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void temperatureTileShowsReadingRangeAfterTwoSeconds() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        // Added to the sensor manager before the activity is built, so it is already present when
        // the screen starts.
        Sensor thermometer = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
        sensors.addSensor(thermometer);
        RoomTemperatureActivity a = Robolectric.buildActivity(RoomTemperatureActivity.class).setup().get();

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(thermometer)
                .setValues(new float[] {24f}).setTimestamp(1L).build());
        // 2100 ms of virtual time, just past the two seconds in the test's name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        assertEquals("19.0", text(a, R.id.room_label_min));
        assertEquals("29.0", text(a, R.id.room_label_max));
        assertEquals(24f, ((ImageSpeedometer) a.findViewById(R.id.room_indicator)).getSpeed(), 0.01f);
    }

    @Test
    public void withoutSensorTheScreenShowsFallbackLabelsAndTheirMean() {
        RoomTemperatureActivity a = Robolectric.buildActivity(RoomTemperatureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Fallback labels are integer text, so parseInt fails the test if a decimal value appears.
        int low = Integer.parseInt(text(a, R.id.room_label_min));
        int high = Integer.parseInt(text(a, R.id.room_label_max));
        assertTrue(low >= 20 && low <= 29);
        assertTrue(high >= 25 && high <= 31);
        // The mean is taken as a float, e.g. labels 22 and 27 give 24.5, not the integer 24.
        assertEquals((low + high) / 2f, ((ImageSpeedometer) a.findViewById(R.id.room_indicator)).getSpeed(), 0.01f);
    }
}
