/*
 * Runs Robolectric tests on the camera distance meters. Before each test, camera permission is
 * granted and a rotation-vector sensor is added. aimDown sends a quaternion that pitches the phone
 * by a given depression, and the tests compare each touch view's readout with phone height divided
 * by tan(depression). Other tests cover height mode, a preview with no camera, the rate prompt
 * driven by dates in the "MyPrefsFile" preferences, and closing the screen when permission is
 * denied.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.DistanceMeterMainActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.DistanceMeterTouchView;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.Distance_Meter_Preview;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.HorizontalDistanceMeterActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.HorizontalDistance_Meter_Preview;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.HorizontalDistanceMeterTouchView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Issue 19: the camera distance meters turn the camera's downward pitch into a ground distance. */
@RunWith(RobolectricTestRunner.class)
public class DistanceMeterTest {
    private ShadowSensorManager sensors;
    private Sensor rotation;

    @Before
    public void grantCameraAndAddRotationSensor() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        sensors.addSensor(rotation);
    }

    /** Phone held upright and turned so that the camera looks {@code depression} rad below the horizon. */
    private void aimDown(double depression) {
        // This is a rotation about the x axis by a = π/2 − depression, given as (sin(a/2), 0, 0,
        // cos(a/2)). For a depression of 0.5, a = 1.071, so x is about 0.510 and w about 0.860.
        double a = Math.PI / 2 - depression;
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[] {(float) Math.sin(a / 2), 0f, 0f, (float) Math.cos(a / 2)})
                .setTimestamp(1L).build());
        // Runs the UI updates posted by the sensor callback before the readout is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences meterPrefs() {
        // Mode 0 is MODE_PRIVATE. The tests seed and read the phone height and first-run keys in
        // this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
    }

    private DistanceMeterMainActivity openLength() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistanceMeterMainActivity.class)
                .putExtra("activityCheck", "Length Activity");
        return Robolectric.buildActivity(DistanceMeterMainActivity.class, intent).setup().get();
    }

    @Test
    public void lengthTileShowsDistanceForThePitch() {
        DistanceMeterMainActivity a = openLength();
        DistanceMeterTouchView view = a.findViewById(R.id.distance_meter_draw_view);
        aimDown(0.5);
        // tan 0.5 = 0.5463, so 1.5 / 0.5463 = 2.746, which rounds to 2.75.
        assertEquals("2.75 m", view.readout());    // 1.5 m / tan(0.5)
        aimDown(0.3);
        // tan 0.3 = 0.3093, so 1.5 / 0.3093 = 4.849, which rounds to 4.85.
        assertEquals("4.85 m", view.readout());
    }

    @Test
    public void heightModeGivesTheHeightOfThePointAimedAtAfterTheBaseTap() {
        // Registers camera 0 so the preview can open a camera when its surface is created by hand
        // below.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        DistanceMeterMainActivity a = openLength();
        Distance_Meter_Preview preview = a.findViewById(R.id.distance_meter_preview);
        preview.surfaceCreated(preview.getHolder());
        DistanceMeterTouchView view = a.findViewById(R.id.distance_meter_draw_view);

        // Switches the meter to height mode. The base distance is fixed later by tapping the view.
        a.findViewById(R.id.distanceHeightButton).performClick();
        aimDown(0.5);                 // the object's foot, 2.75 m away
        view.performClick();          // the tap fixes the base distance
        aimDown(-0.3);                // its top, 0.3 rad above the horizon
        // 2.746 × 0.3093 = 0.849, and adding 1.5 gives 2.349, which rounds to 2.35.
        assertEquals("2.35 m", view.readout());   // 1.5 + 2.75 × tan(0.3)
    }

    @Test
    public void horizontalTileShowsItsReadingWithTheStoredPhoneHeight() {
        // A stored phone height of 2.0 replaces 1.5, so 2.0 / 0.5463 = 3.661, which rounds to
        // 3.66.
        meterPrefs().edit().putFloat("phone_height", 2.0f).commit();
        HorizontalDistanceMeterActivity a = Robolectric.buildActivity(HorizontalDistanceMeterActivity.class).setup().get();
        HorizontalDistanceMeterTouchView view = a.findViewById(R.id.horizontalDistanceMeterView);
        aimDown(0.5);
        assertEquals("3.66 m", view.readout());    // 2.0 m / tan(0.5)
    }

    @Test
    public void horizontalPreviewWithoutACameraSurvivesASurfaceChange() {
        HorizontalDistanceMeterActivity a = Robolectric.buildActivity(HorizontalDistanceMeterActivity.class).setup().get();
        HorizontalDistance_Meter_Preview preview = a.findViewById(R.id.preview_view);
        // With a null camera, a surface change to 640×480 must not throw, and no preview buffer is
        // set up.
        preview.setCamera(null);   // the camera could not be opened
        preview.surfaceChanged(preview.getHolder(), 0, 640, 480);
        assertNull(preview.getBuffer());
    }

    @Test
    public void ratePromptAsksOnlyAfterThreeDaysFromTheStoredFirstRun() {
        // The first open stores the first-run flag and date and shows no dialog.
        openLength();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(meterPrefs().getBoolean("first_run_date", false));

        openLength();   // same day: too early to ask
        assertNull(ShadowDialog.getLatestDialog());

        Calendar now = Calendar.getInstance();
        // Moving the stored year back by one puts the first run far more than three days ago, so
        // the next open shows the rate dialog.
        meterPrefs().edit().putInt("first_run_date_year", now.get(Calendar.YEAR) - 1).commit();
        openLength();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutCameraPermissionTheMeterCloses() {
        // This overrides the grant from @Before, so the meter must finish as soon as it opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        assertTrue(openLength().isFinishing());
    }
}
