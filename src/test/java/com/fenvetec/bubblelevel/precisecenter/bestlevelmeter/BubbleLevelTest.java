/*
 * Runs Robolectric tests on the bubble level. Each test adds a shadow accelerometer and opens
 * BubbleActivity with a "bubble" mode extra. tilt pushes one reading and idles the main looper,
 * and the tests then check the angle text, its colour, the theme drawables or the tones played.
 * Calibration offsets and the sound flag live in the shared AppController.preferences, so they are
 * cleared after every test.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.bubble.BubbleActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToneGenerator;

/** Issue 11: the bubble level reads the accelerometer and shows the tilt in degrees. */
@RunWith(RobolectricTestRunner.class)
public class BubbleLevelTest {
    /**
     * Each x or y reading is built as G·sin(angle). For example, G·sin 30° = 4.91, and the screen
     * must show 30°.
     */
    private static final float G = 9.82f;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void addAccelerometer() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(sm);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
    }

    @After
    public void clearCalibration() {
        AppController.preferences.edit().remove("CALIBRATE_OFFSET_X_KEY").remove("CALIBRATE_OFFSET_Y_KEY")
                .remove("BUBBLE_SOUND").commit();
    }

    private BubbleActivity open(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BubbleActivity.class).putExtra("bubble", mode);
        // setup() runs create, start and resume, so the activity's sensor listener is registered
        // before any tilt is sent.
        return Robolectric.buildActivity(BubbleActivity.class, intent).setup().get();
    }

    private void tilt(float x, float y) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {x, y, 8f}).setTimestamp(1L).build());
        // Idles 300 ms of virtual time so delayed UI updates and tones run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private int color(BubbleActivity a, int id) {
        return a.getResources().getColor(id, null);
    }

    @Test
    public void bubbleTileShowsTiltInRedAndLevelInGreen() {
        BubbleActivity a = open("1");
        TextView angle = a.binding.angleText;

        tilt((float) (G * Math.sin(Math.toRadians(30))), 0f);
        assertEquals("x: 30°\t\t\t\ty: 0°", angle.getText().toString());
        // A non-zero tilt shows in red, and 0° on both axes shows in green.
        assertEquals(color(a, R.color.colorRed), angle.getCurrentTextColor());

        tilt(0f, 0f);
        assertEquals("x: 0°\t\t\t\ty: 0°", angle.getText().toString());
        assertEquals(color(a, R.color.colorGreen), angle.getCurrentTextColor());
    }

    @Test
    public void storedCalibrationOffsetIsSubtractedFromTheReading() {
        float x30 = (float) (G * Math.sin(Math.toRadians(30)));
        // The stored x offset equals the reading sent next, so reading minus offset is 0 and the
        // level shows green.
        AppController.preferences.edit().putFloat("CALIBRATE_OFFSET_X_KEY", x30).commit();
        BubbleActivity a = open("2");

        tilt(x30, 0f);
        assertEquals("x: 0°\t\t\t\ty: 0°", a.binding.angleText.getText().toString());
        assertEquals(color(a, R.color.colorGreen), a.binding.angleText.getCurrentTextColor());
    }

    @Test
    public void pastFiftyFiveDegreesOnlyTheOtherAxisIsShown() {
        BubbleActivity a = open("3");
        // x corresponds to 60°, which is past the limit, so only y (10°) is shown, followed by a
        // single tab.
        tilt((float) (G * Math.sin(Math.toRadians(60))), (float) (G * Math.sin(Math.toRadians(10))));
        assertEquals("y: 10°\t", a.binding.angleText.getText().toString());
    }

    @Test
    public void themeButtonSwapsTheLevelDrawables() {
        BubbleActivity a = open("1");
        // The red theme button must set both the middle and the top icons to the red drawables.
        a.binding.fabRed.performClick();
        assertEquals(R.drawable.ic_theme_red, shadowOf(a.binding.themeIconMiddle.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_red_edge, shadowOf(a.binding.themeIconTop.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void levelTonePlaysWithSoundOnAndStaysOffOnceMuted() {
        BubbleActivity a = open("1");
        // Clears the tones recorded before this point, so only the level tilt below is counted.
        ShadowToneGenerator.reset();
        tilt(0f, 0f);
        assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());

        a.binding.soundButton.performClick();
        // The sound button stores false under BUBBLE_SOUND.
        assertFalse(AppController.preferences.getBoolean("BUBBLE_SOUND", true));
        ShadowToneGenerator.reset();
        // A new activity is opened so it starts with the muted setting. After a level tilt, no
        // tone may be recorded.
        open("1");
        tilt(0f, 0f);
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
    }
}
