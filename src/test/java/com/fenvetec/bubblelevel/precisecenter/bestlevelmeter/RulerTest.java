/*
 * Exercises the ruler screen, its unit and save popups, the calibration screen and the
 * saved-measurements list under Robolectric at 400 dpi. Most tests drag the two marks with
 * synthetic touch events, then read the measurement by drawing the ruler onto a canvas that
 * records text instead of pixels. Saving and deleting finish off the main thread, so checks use
 * waitFor or polling loops, together with SQL queries run on a worker thread against the app's
 * database. Readings follow the stored Ruler_Coefficient: the pixel gap divided by coefficient ×
 * 400 gives inches, which are then converted to the chosen unit.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerProjects;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerViewSetting;
import com.mivivan.sufyan.rulerview.OneDimensionRulerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import location.LocationRecord;

/**
 * Issue 18: the ruler's reading, unit menu, save, calibration and saved list. A 400 dpi screen:
 * marks 800 px apart are 2 inches at coefficient 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-400dpi")
public class RulerTest {
    /**
     * The current Robolectric application, fetched again before each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Guards the arithmetic behind every expected reading, all of which assume 400 px per
        // inch.
        assertEquals(400f, app.getResources().getDisplayMetrics().xdpi, 0f);
    }

    @Test
    public void marksDragged800PxApartRead5Point1Cm() {
        RulerActivity ruler = startRuler().get();
        setMarks(ruler, 100, 900);
        assertEquals("CM", text(ruler, R.id.fb_unit));
        // 800 px / 400 dpi = 2 in = 5.08 cm, shown with one decimal as 5.1.
        assertEquals("5.1 CM", reading(ruler));
    }

    @Test
    public void unitMenuChangesSubtitleAndReading() {
        RulerActivity ruler = startRuler().get();
        setMarks(ruler, 100, 900);
        pickFromPopup(ruler, R.id.fb_unit, R.id.ruler_inch);
        assertEquals("IN", text(ruler, R.id.fb_unit));
        // The same 800 px gap reads 2.0 in, and in the MM step below 2 × 25.4 = 50.8 mm.
        assertEquals("2.0 IN", reading(ruler));
        pickFromPopup(ruler, R.id.fb_unit, R.id.mm);
        assertEquals("MM", text(ruler, R.id.fb_unit));
        assertEquals("50.8 MM", reading(ruler));
    }

    @Test
    public void saveWithNameStoresTheMeasurement() throws Exception {
        RulerActivity ruler = startRuler().get();
        setMarks(ruler, 100, 900);
        pickFromPopup(ruler, R.id.fb_save, R.id.ruler_save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView name = dialog.findViewById(R.id.et_input);
        name.setText("Desk");
        dialog.findViewById(R.id.btn_save).performClick();
        // The save completes on background threads, so the toast is awaited rather than checked
        // after a single idle.
        waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // After a successful save the name field is expected to be empty again.
        assertEquals("", name.getText().toString());
        // The unit column holds the whole formatted reading, number and unit together.
        assertEquals("[5.1 CM|Desk]", query("SELECT unit, name FROM projects_table"));
    }

    @Test
    public void calibrationStoresCoefficientAndTheRulerReadsByIt() {
        ActivityController<RulerActivity> controller = startRuler();
        RulerActivity ruler = controller.get();
        setMarks(ruler, 100, 900);
        ruler.findViewById(R.id.fb_setting).performClick();
        Intent next = shadowOf(ruler).getNextStartedActivity();
        assertEquals(RulerViewSetting.class.getName(), next.getComponent().getClassName());

        RulerViewSetting setting = Robolectric.buildActivity(RulerViewSetting.class, next).setup().get();
        // the user drags the handle to the card's far edge, 0.625 × 85.6 mm at 400 dpi from the top
        touch(setting.findViewById(R.id.ruler_calibration), MotionEvent.ACTION_DOWN, 0.625f * 85.6f / 25.4f * 400f);
        setting.findViewById(R.id.btn_set).performClick();
        idle();
        assertTrue(setting.isFinishing());
        // Touching at 0.625 of the card's length in pixels must store 0.625; the getFloat default
        // of 1 applies only when the key is absent.
        assertEquals(0.625f, AppController.prefs.getFloat("Ruler_Coefficient", 1f), 1e-4f);

        // The reading is checked only after a resume, the point at which the ruler is expected to
        // have read the new coefficient.
        controller.pause().resume(); // back on the ruler
        // 3.2 in × 2.54 = 8.128 cm, shown with one decimal.
        assertEquals("8.1 CM", reading(ruler)); // 800 px / (0.625 × 400 px) = 3.2 in
    }

    @Test
    public void savedListMenuShowsTheSavedMeasurements() throws Exception {
        // Rows go in on a worker thread before the list opens, through the DAO's insert adapter
        // directly.
        onWorker(() -> {
            AppController.database.projectDao().insertAdapter.insert(new LocationRecord(0, "5.1 CM", "14/03/2026 10:00:00", "Desk"));
            AppController.database.projectDao().insertAdapter.insert(new LocationRecord(0, "2.0 IN", "15/03/2026 11:30:00", "Door"));
            return null;
        });
        RulerActivity ruler = startRuler().get();
        pickFromPopup(ruler, R.id.fb_save, R.id.ruler_saved_list);
        Intent next = shadowOf(ruler).getNextStartedActivity();
        assertEquals(RulerProjects.class.getName(), next.getComponent().getClassName());

        RulerProjects list = Robolectric.buildActivity(RulerProjects.class, next).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.rvRulerProjects);
        // Two rows in insertion order; each row's text is its unit text followed by its date.
        assertEquals(2, rows.getChildCount());
        assertEquals("5.1 CM 14/03/2026 10:00:00", rowText(rows.getChildAt(0)));
        assertEquals("2.0 IN 15/03/2026 11:30:00", rowText(rows.getChildAt(1)));
        // The empty-state text stays hidden while rows exist.
        assertEquals(View.GONE, list.findViewById(R.id.tvNoData).getVisibility());

        // a long press asks, "Yes" deletes the row from the list and the table
        rows.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The adapter count drops right after the main looper idles, while the table is checked by
        // polling below.
        assertEquals(1, list.adapter.getItemCount());
        // Polls up to 100 × 10 ms for the delete to reach the table before the final assertion.
        for (int i = 0; i < 100 && !query("SELECT unit, name FROM projects_table").equals("[2.0 IN|Door]"); i++) {
            Thread.sleep(10); // the delete runs on its own thread
        }
        assertEquals("[2.0 IN|Door]", query("SELECT unit, name FROM projects_table"));
    }

    @Test
    public void saveConvertsByStoredCoefficientWhicheverMarkIsHigherAndRefusesEmptyName() throws Exception {
        // Stored before the ruler is built, so its readings use 1.25 from the start.
        AppController.prefs.edit().putFloat("Ruler_Coefficient", 1.25f).commit();
        RulerActivity ruler = startRuler().get();
        // Upper at 900 and lower at 100 still leave an 800 px gap; the positive 4.1 expected below
        // shows the distance is taken whichever mark is higher.
        setMarks(ruler, 900, 100); // upper mark dragged below the lower one
        pickFromPopup(ruler, R.id.fb_save, R.id.ruler_save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        // An empty name is refused with this toast and the dialog stays open for a second try.
        assertEquals(app.getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((TextView) dialog.findViewById(R.id.et_input)).setText("Shelf");
        dialog.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        // 800 px / (1.25 × 400 px) = 1.6 in = 4.064 cm
        assertEquals("[4.1 CM|Shelf]", query("SELECT unit, name FROM projects_table"));
    }

    @Test
    public void savedListWithNothingSavedShowsTheEmptyText() {
        // With no rows saved, the empty-state text shows and the list itself is hidden.
        RulerProjects list = Robolectric.buildActivity(RulerProjects.class, new Intent(app, RulerProjects.class))
                .setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvNoData).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rvRulerProjects).getVisibility());
    }

    // --- helpers -------------------------------------------------------------------------------

    private ActivityController<RulerActivity> startRuler() {
        // setup runs create, start and resume and makes the activity visible; the idle then runs
        // main-thread work posted during startup.
        ActivityController<RulerActivity> controller =
                Robolectric.buildActivity(RulerActivity.class, new Intent(app, RulerActivity.class)).setup();
        idle();
        return controller;
    }

    /** Drags the upper mark to {@code upper} px, then the lower mark to {@code lower} px. */
    private static void setMarks(RulerActivity activity, float upper, float lower) {
        OneDimensionRulerView ruler = activity.findViewById(R.id.ruler);
        // The drags reach 900 px, so the ruler must be taller than that; this also confirms that
        // layout has run.
        assertTrue(ruler.getHeight() > 1000);
        // Captured before the upper drag, so the second drag starts where the lower mark rested at
        // first.
        float lowerStart = ruler.getLowerY();
        // Each drag presses on a mark's current y, moves to the target and releases there.
        touch(ruler, MotionEvent.ACTION_DOWN, ruler.getUpperY());
        touch(ruler, MotionEvent.ACTION_MOVE, upper);
        touch(ruler, MotionEvent.ACTION_UP, upper);
        touch(ruler, MotionEvent.ACTION_DOWN, lowerStart);
        touch(ruler, MotionEvent.ACTION_MOVE, lower);
        touch(ruler, MotionEvent.ACTION_UP, lower);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 20 px, and down time equals event time because each event is built on its
        // own.
        MotionEvent event = MotionEvent.obtain(now, now, action, 20f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The reading the ruler draws between its marks: the last text it draws. */
    private static String reading(RulerActivity activity) {
        View ruler = activity.findViewById(R.id.ruler);
        List<String> drawn = new ArrayList<>();
        Bitmap bitmap = Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888);
        // A Canvas subclass records every drawText string while the ruler draws into the bitmap.
        ruler.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // The reading is taken to be the last text drawn; an empty list makes this throw an index
        // error.
        return drawn.get(drawn.size() - 1);
    }

    private static void pickFromPopup(RulerActivity activity, int button, int item) {
        activity.findViewById(button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the chosen item, as a tap on that item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowText(View row) {
        return ((TextView) row.findViewById(R.id.tvUnit)).getText() + " "
                + ((TextView) row.findViewById(R.id.tvDate)).getText();
    }

    private static String query(String sql) throws Exception {
        // Runs on a worker so the database is not touched from the test's main thread; each row
        // becomes "col0|col1", e.g. [5.1 CM|Desk].
        return onWorker(() -> {
            List<String> rows = new ArrayList<>();
            try (Cursor c = AppController.database.getOpenHelper().getReadableDatabase().query(sql)) {
                while (c.moveToNext()) rows.add(c.getString(0) + "|" + c.getString(1));
            }
            return rows.toString();
        });
    }

    private static <T> T onWorker(Callable<T> job) throws Exception {
        // A single-thread executor per call; get blocks until the job ends and rethrows its
        // failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(job).get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app saves on Dispatchers.IO (real threads): idle and wait, bounded. */
    private static void waitFor(BooleanSupplier done) {
        // At most 500 rounds of 10 ms virtual plus 10 ms real time, about 5 s of real sleep.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs main-thread work posted after the final round, before the condition is
        // asserted once more.
        idle();
        assertTrue("condition not reached", done.getAsBoolean());
    }
}
