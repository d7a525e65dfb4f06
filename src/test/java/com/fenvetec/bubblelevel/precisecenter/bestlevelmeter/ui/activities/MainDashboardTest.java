/*
 * Covers what each dashboard tile of MainActivity starts and the gates in front of the tools: a
 * missing sensor, the camera and location permissions, the GPS prompt and the premium purchase.
 * Each test starts the activity, taps a view, idles the looper and reads the activity Robolectric
 * recorded as started. Permission requests are answered by returning a result to the recorded
 * request intent. The AdController statics are shared by every test in the run; setUp sets them to
 * the state a tap needs and tearDown puts them back. Most helpers consume the started-activity
 * queue, so every assertion sees only the latest tap's screen.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.bubble.BubbleActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.clino_meter.ClinoMeterActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.exit.ExitActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.DistanceMeterMainActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.HorizontalDistanceMeterActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.pendulum.PendulumActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.AdController;
import app.outline.AppPrefs;

/** Issue 7: the dashboard tiles open their tools, behind their sensor, permission and purchase gates. */
@RunWith(RobolectricTestRunner.class)
public class MainDashboardTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // past the first-tap interstitial and the one upsell: a tap opens its tool (or its gate)
        AdController.isFirstClick = false;
        AdController.adShownOnce = true;
        AdController.notificationPermissionAsked = true;
    }

    @After
    public void tearDown() {
        // These are reset to the values the other tests expect at start, so the outcome does not
        // depend on the order in which tests run.
        AdController.isFirstClick = true;
        AdController.adShownOnce = false;
        AdController.clickCount = 0;
        AdController.showingInterstitial = false;
        AdController.notificationPermissionAsked = false;
        AdController.exitAdsRequested = false;
    }

    private void start() {
        // setup runs the activity through create, start and resume before the first idle.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        activity = controller.get();
        idle();
    }

    /**
     * Advances the fake clock by 600 ms and runs every main-thread task due by then. Work delayed
     * longer than that would not run.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void purchase() {
        // as the purchase query writes it (PurchaseQueryListener)
        app.getSharedPreferences(AppPrefs.getPrefsName(app), 0).edit().putBoolean("inApp", true).commit();
    }

    /**
     * Sensors are added after start; the tests rely on the tiles checking for their sensors only
     * when tapped.
     */
    private void addSensors(int... types) {
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        for (int type : types) {
            shadowOf(sm).addSensor(ShadowSensor.newInstance(type));
        }
    }

    /** Taps a tile and returns the screen it started; back on the dashboard afterwards. */
    private Intent tap(int tileId) {
        // If the tile started nothing, getNextStartedActivity returns null, which is what the
        // sensor-missing and premium-gate tests assert.
        activity.findViewById(tileId).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Pausing and resuming stands in for coming back from the started screen, so the next tap
        // begins from a resumed dashboard.
        controller.pause().resume();
        idle();
        return started;
    }

    private static void assertOpens(Intent intent, Class<?> screen) {
        assertNotNull("no screen started for " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The system permission request the last tap (or resume) launched. */
    private Intent request(String permission) {
        // Robolectric records a permission request as a started activity with the
        // REQUEST_PERMISSIONS action; reading it here also removes it from the queue.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no permission request", started);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        assertEquals(permission, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        return started;
    }

    /** The user's answer, as the system's permission screen returns it. */
    private void answer(Intent request, String permission, boolean granted) {
        if (granted) {
            // The grant goes in before the result is delivered, so a permission check run by the
            // result handler already sees it.
            shadowOf(app).grantPermissions(permission);
        }
        // Names and results are parallel arrays, one entry per permission, as the system returns
        // them.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[] {granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        idle();
    }

    private void ask(String permission, boolean granted) {
        answer(request(permission), permission, granted);
    }

    private Dialog shownCard() {
        // Takes the newest dialog shown and fails unless one exists and is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no permission card", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void eachToolTileOpensItsScreenWithItsExtras() {
        purchase();
        start();
        // With every sensor present and the purchase made, no gate stops a tile, so each tap must
        // start its screen.
        addSensors(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GRAVITY, Sensor.TYPE_LIGHT);

        Intent bubble = tap(R.id.ivBubbleLevel);
        assertOpens(bubble, BubbleActivity.class);
        // The three bubble tiles open the same activity, told apart only by the extra "1", "2" or
        // "3"; the two laser tiles do the same with "laser".
        assertEquals("1", bubble.getStringExtra("bubble"));
        Intent table = tap(R.id.ivTableMeter);
        assertOpens(table, BubbleActivity.class);
        assertEquals("2", table.getStringExtra("bubble"));
        Intent spirit = tap(R.id.ivSpiritLevel);
        assertOpens(spirit, BubbleActivity.class);
        assertEquals("3", spirit.getStringExtra("bubble"));
        Intent clino = tap(R.id.ivClinoMeter);
        assertOpens(clino, ClinoMeterActivity.class);
        assertEquals("1", clino.getStringExtra("laser"));
        Intent laser = tap(R.id.ivLaserLevel);
        assertOpens(laser, ClinoMeterActivity.class);
        assertEquals("2", laser.getStringExtra("laser"));
        assertOpens(tap(R.id.pendulum_image), PendulumActivity.class);
        assertOpens(tap(R.id.ivRulerLevel), RulerActivity.class);
        assertOpens(tap(R.id.ivRoomTemperature), RoomTemperatureActivity.class);
        assertOpens(tap(R.id.ivLuxMeter), LuxActivity.class);
        assertOpens(tap(R.id.ivCompass), CompassActivity.class);
        assertOpens(tap(R.id.ivGMeter), GForceActivity.class);
        assertOpens(tap(R.id.ivProtractor), Protractor.class);
    }

    @Test
    public void aToolWhoseSensorIsMissingShowsTheToastInstead() {
        purchase();
        start();
        // With no sensors at all, the bubble tile starts nothing and shows the toast instead.
        assertNull(tap(R.id.ivBubbleLevel));
        assertEquals(activity.getString(R.string.sensor_missing), ShadowToast.getTextOfLatestToast());

        // the compass needs the magnetometer as well as the accelerometer
        ShadowToast.reset();
        addSensors(Sensor.TYPE_ACCELEROMETER);
        assertNull(tap(R.id.ivCompass));
        assertEquals(activity.getString(R.string.sensor_missing), ShadowToast.getTextOfLatestToast());
        assertNull(tap(R.id.pendulum_image));
        assertNull(tap(R.id.ivLuxMeter));
    }

    @Test
    public void unpaidUserIsSentToPremiumAndBuyingOpensTheTool() {
        start();
        addSensors(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
        // the four premium tiles go straight to the premium screen
        assertOpens(tap(R.id.ivCompass), PremiumActivity.class);
        assertOpens(tap(R.id.ivGMeter), PremiumActivity.class);
        assertOpens(tap(R.id.ivProtractor), PremiumActivity.class);
        assertOpens(tap(R.id.ivAltitude), PremiumActivity.class);

        // a free tool: the first tap opens it, the second shows the premium offer once
        AdController.isFirstClick = true;
        AdController.adShownOnce = false;
        assertOpens(tap(R.id.ivBubbleLevel), BubbleActivity.class);
        // The second tap of a free tool gets the offer. Its extras name the screen it came from
        // and set comingFromPro.
        Intent offer = tap(R.id.ivBubbleLevel);
        assertOpens(offer, PremiumActivity.class);
        assertEquals("BubbleLevel", offer.getStringExtra("Screen"));
        assertTrue(offer.getBooleanExtra("comingFromPro", false));
        // The offer appears only once, so the third tap opens the tool again.
        assertOpens(tap(R.id.ivBubbleLevel), BubbleActivity.class);

        purchase();
        // adShownOnce is cleared again, so the next taps show that a buyer gets no offer and the
        // premium tiles now open their tools.
        AdController.adShownOnce = false;
        assertOpens(tap(R.id.ivTableMeter), BubbleActivity.class);
        assertOpens(tap(R.id.ivCompass), CompassActivity.class);
    }

    @Test
    public void cameraTilesAskForTheCameraAndOpenTheirScreensOnceGranted() {
        start();
        int[] tiles = {R.id.ivAngleMeter, R.id.ivLength, R.id.ivHorizontal};
        Class<?>[] screens = {AngleMeterActivity.class, DistanceMeterMainActivity.class,
                HorizontalDistanceMeterActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // The camera is denied before each tile, so every tile has to ask and open its screen
            // only after the grant.
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
            activity.findViewById(tiles[i]).performClick();
            idle();
            ask(Manifest.permission.CAMERA, true);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertOpens(started, screens[i]);
            if (i == 1) {
                // The length tile shares its screen class with other uses, and this extra tells
                // them apart.
                assertEquals("Length Activity", started.getStringExtra("activityCheck"));
            }
            controller.pause().resume();
            idle();
        }
        // with the camera granted the tile opens at once
        assertOpens(tap(R.id.ivAngleMeter), AngleMeterActivity.class);
    }

    @Test
    public void deniedCameraShowsTheCardWhoseAllowAsksAgainThenOpensAppSettings() {
        start();
        activity.findViewById(R.id.ivAngleMeter).performClick();
        idle();
        ask(Manifest.permission.CAMERA, false);
        // After a refusal no screen opens; the explanation card is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // the explanation card: Allow asks the system again
        shownCard().findViewById(R.id.btnAllow).performClick();
        idle();
        ask(Manifest.permission.CAMERA, false);

        // denied for good (the system would not ask again): Allow opens the app's settings page
        Dialog card = shownCard();
        card.findViewById(R.id.btnAllow).performClick();
        idle();
        assertFalse(card.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void altitudeNeedsLocationAndOffersGpsSettingsWhenGpsIsOff() {
        purchase();
        start();
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        activity.findViewById(R.id.ivAltitude).performClick();
        idle();
        // The location grant is accepted, so the only thing still in the way is GPS being off.
        ask(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // GPS off: no altitude screen, a dialog offering the location settings
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(gps.isShowing());
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button starts the location settings screen and closes the dialog.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(gps.isShowing());

        // After returning from settings with GPS on, the tap opens the altitude screen directly,
        // because the permission granted earlier still holds.
        controller.pause().resume();
        idle();
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertOpens(tap(R.id.ivAltitude), AltitudeActivity.class);
    }

    @Test
    public void closingTheGpsPromptLeavesTheTilesWorking() {
        purchase();
        start();
        addSensors(Sensor.TYPE_ACCELEROMETER);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.findViewById(R.id.ivAltitude).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // the dashboard stayed in front (no pause and resume): the next tile still opens its tool
        activity.findViewById(R.id.ivBubbleLevel).performClick();
        idle();
        assertOpens(shadowOf(activity).getNextStartedActivity(), BubbleActivity.class);
    }

    @Test
    public void notificationPermissionIsAskedOnceOnResume() {
        AdController.notificationPermissionAsked = false;
        start();
        // With the flag cleared, the first resume asks for the notification permission.
        ask(Manifest.permission.POST_NOTIFICATIONS, false);
        controller.pause().resume();
        idle();
        // After a refusal the next resume does not ask again.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backOnTheDashboardOpensTheExitScreen() {
        start();
        // Back is sent through the dispatcher, so the dashboard's own back callback handles it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertOpens(shadowOf(activity).getNextStartedActivity(), ExitActivity.class);
    }
}
