/*
 * Feeds accelerometer readings to the pendulum screen through Robolectric's sensor shadow. It
 * checks that the pendulum image turns in its plane by the roll and shows that roll with one
 * decimal and a degree sign. It also checks that the image tilts about its X axis by the pitch.
 * Each reading splits a gravity vector of 9.81 m/s² by the intended angles, so the expected
 * rotations equal the input angles.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.pendulum.PendulumActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Issue 17: the pendulum follows the device's roll and pitch. */
@RunWith(RobolectricTestRunner.class)
public class PendulumTest {

    @Test
    public void pendulumTileTurnsThePendulumByTheRollAndShowsIt() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        // The screen can register for the accelerometer only if the sensor manager lists one, so a
        // shadow sensor is added before the activity starts.
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(acc);
        PendulumActivity a = Robolectric.buildActivity(PendulumActivity.class).setup().get();
        // Advances the main looper by 700 ms so that delayed start-up work has run before the
        // first reading arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        ImageView pendulum = a.findViewById(R.id.pendulum_image);
        TextView angle = a.findViewById(R.id.pendulum_angle);

        double roll = Math.toRadians(25);
        // For a 25° roll with the device upright, x = 9.81·sin 25° ≈ 4.15, y = 9.81·cos 25° ≈ 8.89
        // and z = 0, a vector that leans 25° from the y axis; the timestamps rise from 1 to 2 so
        // the readings stay in order.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
                .setValues(new float[] {(float) (9.81 * Math.sin(roll)), (float) (9.81 * Math.cos(roll)), 0f})
                .setTimestamp(1L).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25f, pendulum.getRotation(), 0.1f);
        assertEquals("25.0°", angle.getText().toString());

        // roll -10° with the top tipped 20° toward the user
        double r = Math.toRadians(-10), p = Math.toRadians(20);
        // For roll −10° and pitch 20°, the in-plane part 9.81·cos 20° ≈ 9.22 splits into x ≈ −1.60
        // and y ≈ 9.08, while z = 9.81·sin 20° ≈ 3.36 carries the pitch.
        float flat = (float) (9.81 * Math.cos(p));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
                .setValues(new float[] {(float) (flat * Math.sin(r)), (float) (flat * Math.cos(r)),
                        (float) (9.81 * Math.sin(p))})
                .setTimestamp(2L).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-10f, pendulum.getRotation(), 0.1f);
        assertEquals("-10.0°", angle.getText().toString());
        // The pitch appears as an X-axis rotation of the image, separate from the in-plane roll
        // that is still −10°.
        assertEquals(20f, pendulum.getRotationX(), 0.1f);
    }
}
