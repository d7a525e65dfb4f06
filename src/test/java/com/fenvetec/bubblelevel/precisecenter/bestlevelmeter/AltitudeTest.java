/*
 * Tests the altitude screen and its saved list under Robolectric. GPS fixes are delivered through
 * the shadow LocationManager, dialogs are driven through ShadowDialog, and the saved rows are read
 * back with raw SQL on a worker thread. The default time zone is set to UTC for each test so dates
 * format the same everywhere, and it is restored afterwards. The app's database work runs on real
 * threads, so the list and save tests wait with bounded polling instead of a single idle.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AltitudeActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AltitudeList;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import location.LocationData;

/** Issue 15: the altitude screen's live reading, save dialog, saved list and delete. */
@RunWith(RobolectricTestRunner.class)
public class AltitudeTest {
    /** 14 March 2026, 12:00 UTC. */
    private static final long TIME = 1773489600000L;
    /**
     * The default zone is saved here so tearDown can restore it; otherwise UTC would stay set for
     * later tests in the same JVM.
     */
    private TimeZone zone;
    private Application app;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        // UTC makes the date built from TIME format the same way in every environment, matching
        // the dates the list tests expect.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void liveFixShowsAltitudeInFeetAndCoordinates() {
        AltitudeActivity activity = startAltitude();
        // The progress indicator shows until the first fix arrives and is hidden by it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alt_progress).getVisibility());
        fix(100);
        // The default unit is feet: 100 m / 0.3048 = 328.08 ft, which is shown with one decimal as
        // "328.1".
        assertEquals("328.1", text(activity, R.id.tv_altitude_value));
        assertEquals("48.2082", text(activity, R.id.tv_latitude));
        assertEquals("16.3738", text(activity, R.id.tv_longitude));
        assertEquals(View.GONE, activity.findViewById(R.id.alt_progress).getVisibility());
    }

    @Test
    public void offlineTheGpsFixStillShowsTheAltitude() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AltitudeActivity activity = startAltitude();
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        fix(100);
        assertEquals("328.1", text(activity, R.id.tv_altitude_value));
    }

    @Test
    public void unitSpinnerSwitchesToMetresOnlyWhenConfirmed() {
        AltitudeActivity activity = startAltitude();
        fix(100);
        MaterialSpinner spinner = activity.findViewById(R.id.alt_spinner);
        spinner.getListView().performItemClick(null, 0, 0); // the metre entry
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("328.1", text(activity, R.id.tv_altitude_value));
        // Cancelling the dialog keeps both the feet value and the spinner's selected index.
        assertEquals(0, spinner.getSelectedIndex());

        spinner.getListView().performItemClick(null, 0, 0);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("100.0", text(activity, R.id.tv_altitude_value));
        // Later fixes are also formatted with one decimal, so 250.04 m is shown as "250.0".
        fix(250.04); // later fixes stay in metres
        assertEquals("250.0", text(activity, R.id.tv_altitude_value));
        assertEquals(1, spinner.getSelectedIndex());
    }

    @Test
    public void saveWithNameStoresRowAndSaysSaved() throws Exception {
        AltitudeActivity activity = startAltitude();
        fix(100);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.et_input)).setText("Summit");
        dialog.findViewById(R.id.btn_save).performClick();
        // The insert runs off the main thread, so the test waits for the "Saved" toast instead of
        // checking right after the click.
        waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // The altitude is stored in metres (100.0) even though the unit column records Ft. printf
        // rounds it to one decimal in SQL, and `check` is quoted because CHECK is an SQL keyword.
        assertEquals("[Summit 100.0 48.2082 16.3738 Ft]",
                query("SELECT name, printf('%.1f', altitude), latitude, longitude, `check` FROM location_data").toString());
    }

    @Test
    public void saveIsRefusedBeforeAFixAndWithAnEmptyName() throws Exception {
        AltitudeActivity activity = startAltitude();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // Before any fix, saving shows a toast and opens no dialog at all.
        assertEquals(app.getString(R.string.location_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        fix(100);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_save).performClick();
        // Idles so the click's toast is posted before it is read.
        idle();
        assertEquals(app.getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());
        // An empty name keeps the dialog open and writes nothing.
        assertTrue(dialog.isShowing());
        assertEquals("[]", query("SELECT name FROM location_data").toString());
    }

    @Test
    public void listMenuOpensSavedListWithAltitudeDateAndCoordinates() throws Exception {
        // Both rows store 100 m, but the list converts them by unit: 100 m shows as 328Ft (328.08
        // rounded to a whole number) and as 100M. The coordinates are rounded to one decimal, so
        // 48.2082 becomes 48.2 and 16.3738 becomes 16.4.
        insert(row("Summit", 100, "Ft"), row("Valley", 100, "M"));
        AltitudeActivity activity = startAltitude();
        shadowOf(activity).clickMenuItem(R.id.action_list);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AltitudeList.class.getName(), next.getComponent().getClassName());

        // The list is built from the intent the altitude screen started, not from a new one.
        AltitudeList list = Robolectric.buildActivity(AltitudeList.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_altitude);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Summit|328Ft|14. 03. 2026|48.2°  16.4°", rowText(rows.getChildAt(0)));
        assertEquals("Valley|100M|14. 03. 2026|48.2°  16.4°", rowText(rows.getChildAt(1)));
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void longPressAndYesDeletesTheRowAndTheEmptyListCloses() throws Exception {
        insert(row("Summit", 100, "Ft"));
        AltitudeList list = startList();
        RecyclerView rows = list.findViewById(R.id.rv_altitude);
        rows.getChildAt(0).performLongClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Deleting the last row makes the list show its empty text and a toast, and then finish.
        waitFor(list::isFinishing);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(app.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        assertEquals("[]", query("SELECT name FROM location_data").toString());
    }

    @Test
    public void deleteRemovesOnlyTheChosenRowAndNoKeepsIt() throws Exception {
        insert(row("Summit", 100, "Ft"), row("Valley", 20, "M"));
        AltitudeList list = startList();
        RecyclerView rows = list.findViewById(R.id.rv_altitude);
        rows.getChildAt(0).performLongClick();
        // Row 0 is Summit, so pressing the negative button keeps it; the positive button then
        // deletes Valley in row 1.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        rows.getChildAt(1).performLongClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The test waits for the RecyclerView to rebind, because the delete finishes on a
        // background thread.
        waitFor(() -> rows.getChildCount() == 1 && rowText(rows.getChildAt(0)).startsWith("Summit"));
        assertEquals("[Summit]", query("SELECT name FROM location_data").toString());
        assertFalse(list.isFinishing());
    }

    // --- helpers -------------------------------------------------------------------------------

    private AltitudeActivity startAltitude() {
        // Permissions are granted and the GPS provider is enabled before the activity is created,
        // so it can request location updates right away.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AltitudeActivity activity = Robolectric.buildActivity(AltitudeActivity.class,
                new Intent(app, AltitudeActivity.class)).setup().get();
        idle();
        return activity;
    }

    private AltitudeList startList() {
        AltitudeList list = Robolectric.buildActivity(AltitudeList.class, new Intent(app, AltitudeList.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_altitude);
        // The list is ready only once the adapter exists and every row it holds has been laid out
        // as a child view.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getItemCount());
        return list;
    }

    private void fix(double altitude) {
        // Every fix uses the same coordinates and TIME as the rows that row builds, so saved and
        // inserted rows look alike.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.2082);
        location.setLongitude(16.3738);
        location.setAltitude(altitude);
        location.setTime(TIME);
        // simulateLocation delivers the fix to the registered listeners, and the idle call that
        // follows lets the screen update.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        idle();
    }

    private static LocationData row(String name, double altitude, String unit) {
        // Only the name, altitude and unit change between rows; the time and coordinates match
        // those that fix uses.
        return new LocationData(0, true, true, name, TIME, 48.2082, 16.3738, 3f, altitude, -1.0, 1f, 0f, 0f, 0f, 0f,
                "gps", unit, 0);
    }

    private static void insert(LocationData... rows) throws Exception {
        onWorker(() -> {
            // Rows are written through the DAO's insertion adapter on a worker thread, because
            // Room refuses database access on the main thread.
            for (LocationData r : rows) AppController.database.locationDao().insertionAdapter.insert(r);
            return null;
        });
    }

    /** Rows of a query, each row's columns joined by spaces (Room refuses the main thread). */
    private static List<String> query(String sql) throws Exception {
        return onWorker(() -> {
            List<String> out = new ArrayList<>();
            // The try-with-resources block closes the cursor even when reading fails.
            try (Cursor c = AppController.database.getOpenHelper().getReadableDatabase().query(sql)) {
                while (c.moveToNext()) {
                    StringBuilder b = new StringBuilder();
                    // Columns are joined by single spaces, and numbers are read as strings, so a
                    // row reads like "Summit 100.0 48.2082 16.3738 Ft".
                    for (int i = 0; i < c.getColumnCount(); i++) b.append(i > 0 ? " " : "").append(c.getString(i));
                    out.add(b.toString());
                }
            }
            return out;
        });
    }

    private static <T> T onWorker(Callable<T> job) throws Exception {
        // get() blocks until the job ends, so an exception inside the job reaches the test wrapped
        // in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(job).get();
    }

    private static String rowText(View row) {
        // Joins the row's four text views with "|", in the order the list tests expect.
        return ((TextView) row.findViewById(R.id.tv_title)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv_altitude)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv_date)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv_coordinates)).getText();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void dialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The click goes to the latest dialog, and the idle after it lets the click's handler run.
        dialog.getButton(which).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's database work runs on Dispatchers.IO (real threads): idle and wait, bounded. */
    private static void waitFor(BooleanSupplier done) {
        // Polls for at most 500 rounds of idling and sleeping 10 ms each, about 5 s at least. The
        // final idle and assertion make a condition that was never reached fail the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue("condition not reached", done.getAsBoolean());
    }
}
