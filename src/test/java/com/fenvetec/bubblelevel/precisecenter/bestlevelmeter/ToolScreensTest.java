/*
 * Checks that each sensor tool screen turns a fake sensor reading into the text it shows. Each
 * test first registers a Robolectric sensor of the needed type and builds the activity through
 * setup, which makes the screen find the sensor and listen to it. The test then pushes readings
 * through feed and reads the resulting TextViews. The sensor-manager shadow and the sensor are
 * kept in fields, so openWith must run before feed in every test.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.GForceActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.LengthVerticalActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.LuxActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.Protractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** Issue 20: protractor, g-force, lux and length screens show what their sensor reads. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    /**
     * Set by openWith; feed sends its events through this shadow.
     */
    private ShadowSensorManager sensors;
    private Sensor sensor;

    /**
     * The sensor has to be added before setup, because the screen looks it up while it is created
     * and resumed.
     */
    private <T extends Activity> T openWith(Class<T> screen, int sensorType) {
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensor = ShadowSensor.newInstance(sensorType);
        sensors.addSensor(sensor);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Delivers one event, with a fixed timestamp, to every registered listener. It then idles the
     * main looper so any UI update the listener posted has run before the test reads the view.
     */
    private void feed(float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(values).setTimestamp(1L).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void protractorShowsTheEdgeAngleAndItsSupplement() {
        Protractor a = openWith(Protractor.class, Sensor.TYPE_ACCELEROMETER);
        double r = Math.toRadians(60);
        // The values are x = 9.81·cos 60° ≈ 4.905 and y = 9.81·sin 60° ≈ 8.496. The expected
        // output is 60° (1.05 rad) and its supplement 120° (2.09 rad).
        feed((float) (9.81 * Math.cos(r)), (float) (9.81 * Math.sin(r)), 0f);
        assertEquals("1.05r\n60°", text(a, R.id.primaryText));
        assertEquals("2.09r\n120°", text(a, R.id.secondaryText));
    }

    @Test
    public void gForceShowsTheAccelerationInG() {
        GForceActivity a = openWith(GForceActivity.class, Sensor.TYPE_ACCELEROMETER);
        feed(0f, 0f, 9.81f);
        assertEquals("1.00 g", text(a, R.id.gForceValue));
        // 19.6133 is twice 9.80665, which reads as 2.00 g. The earlier 9.81 gives 1.0003, which
        // rounds to 1.00.
        feed(0f, 19.6133f, 0f);
        assertEquals("2.00 g", text(a, R.id.gForceValue));
    }

    @Test
    public void luxShowsTheLightReading() {
        LuxActivity a = openWith(LuxActivity.class, Sensor.TYPE_LIGHT);
        // Before any event arrives, the screen already shows a zero reading.
        assertEquals("0 lx", text(a, R.id.luxValue));
        feed(120f);
        assertEquals("120 lx", text(a, R.id.luxValue));
    }

    @Test
    public void withoutTheirSensorTheToolScreensSaySo() {
        // No sensor is added here, so the screen has nothing to listen to and only the toast is
        // expected.
        Activity lux = Robolectric.buildActivity(LuxActivity.class).setup().get();
        assertEquals(lux.getString(R.string.sensor_not_available), ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes the next assertion prove that the g-force screen shows its own
        // toast, not the lux one.
        ShadowToast.reset();
        Robolectric.buildActivity(GForceActivity.class).setup();
        assertEquals(lux.getString(R.string.sensor_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lengthScreenMeasuresInTheOrientationTheMenuChooses() {
        LengthVerticalActivity a = openWith(LengthVerticalActivity.class, Sensor.TYPE_ACCELEROMETER);
        ((EditText) a.findViewById(R.id.lengthBaseInput)).setText("2");
        double r = Math.toRadians(30);
        // horizontal: camera 30° off straight down, 2 m above the ground
        feed(0f, (float) (9.81 * Math.sin(r)), (float) (9.81 * Math.cos(r)));
        // Expected: 2 m · tan 30° ≈ 1.1547, shown as 1.15 m.
        assertEquals("1.15 m", text(a, R.id.lengthValue));

        a.findViewById(R.id.lengthModeButton).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The click listener is called directly because Robolectric does not show the popup for a
        // user to tap.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.vertical));
        assertEquals(a.getString(R.string.vertical), text(a, R.id.lengthModeButton));
        // vertical: camera 45° above the horizontal, 2 m from the object
        r = Math.toRadians(45);
        feed(0f, (float) (9.81 * Math.cos(r)), (float) (-9.81 * Math.sin(r)));
        // Expected: 2 m · tan 45° = 2.00 m. The event here is y = 6.94 and z = −6.94.
        assertEquals("2.00 m", text(a, R.id.lengthValue));

        a.findViewById(R.id.lengthStopButton).performClick();
        // Stopping copies the reading into lengthLast. The event that follows, with gravity along
        // −z, must leave the live value empty.
        assertEquals("2.00 m", text(a, R.id.lengthLast));
        feed(0f, 0f, -9.81f);
        assertEquals("", text(a, R.id.lengthValue));
    }
}
