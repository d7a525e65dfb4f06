/*
 * Checks that Robolectric starts the app as AppController and that its static preference handles
 * share one store. It then round-trips rows through the Room database using the DAO adapters
 * directly. Database work runs on a worker thread, and any assertion failure there comes back
 * through Future.get.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.concurrent.Executors;

import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import location.LocationData;
import location.LocationRecord;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void appStartsAsAppControllerWithDatabaseAndPreferences() throws Exception {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        assertSame(app, AppController.getInstance());
        // commit is synchronous, so a write made through preferences is visible at once through
        // prefs.
        AppController.preferences.edit().putBoolean("BUBBLE_SOUND", false).commit();
        assertEquals(false, AppController.prefs.getBoolean("BUBBLE_SOUND", true));

        // Room refuses the main thread, as the app's own database tasks do: run on a worker
        Executors.newSingleThreadExecutor().submit(AppControllerTest::saveReadAndDelete).get();
    }

    /**
     * Returns Void so the method reference fits Callable. A failed assertion is wrapped in an
     * ExecutionException by get() and fails the test.
     */
    private static Void saveReadAndDelete() {
        LocationData fix = new LocationData(0, true, true, "Peak", 1000L, 48.2, 16.4, 3f, 100.0, 100.0,
                1f, 0f, 0f, 0f, 0f, "gps", "", 0);
        AppController.database.locationDao().insertionAdapter.insert(fix);
        AppController.database.projectDao().insertAdapter.insert(new LocationRecord(0, "12 cm", "1. 1. 2026", "Desk"));
        SupportSQLiteDatabase db = AppController.database.getOpenHelper().getReadableDatabase();
        // set is quoted with backticks because SET is an SQL keyword.
        try (Cursor c = db.query("SELECT name, altitude, `set` FROM location_data")) {
            assertTrue(c.moveToFirst());
            assertEquals("Peak", c.getString(0));
            assertEquals(100.0, c.getDouble(1), 0.0);
        }
        try (Cursor c = db.query("SELECT id FROM location_data")) {
            c.moveToFirst();
            // The delete matches by the id read back from the table, so the other fields only need
            // to be present. handle returns the number of rows removed, which must be 1.
            LocationData saved = new LocationData(c.getInt(0), true, true, "Peak", 1000L, 48.2, 16.4, 3f, 100.0,
                    100.0, 1f, 0f, 0f, 0f, 0f, "gps", "", 0);
            assertEquals(1, AppController.database.locationDao().deleteStatement.handle(saved));
        }
        try (Cursor c = db.query("SELECT COUNT(*) FROM location_data")) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
        // Checks that the projects row was stored with its unit in the first column read.
        try (Cursor c = db.query("SELECT unit, name FROM projects_table")) {
            assertTrue(c.moveToFirst());
            assertEquals("12 cm", c.getString(0));
        }
        return null;
    }
}
