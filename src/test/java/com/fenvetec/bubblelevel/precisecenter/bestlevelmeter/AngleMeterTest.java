/*
 * Runs Robolectric tests on the angle meter screen over the camera preview. DrawingSurfaceView
 * replaces SurfaceView's holder with a DrawingHolder, whose canvas records the text drawn on it.
 * openWithSurface builds the activity and fires the surface-created callbacks by hand so the
 * AngleView starts drawing. The tests then drag a point with synthetic touch events and read the
 * last drawn text through shownAngle, which idles the main looper first. The static
 * AngleView.isLocked outlives each activity, so it is reset after every test.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.AngleView;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AngleMeterActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import preview.CameraPreview;

/** Issue 12: the angle meter over the camera preview. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AngleMeterTest.DrawingSurfaceView.class)
public class AngleMeterTest {

    /** Robolectric's surface holder never hands out a canvas; this one does and records the text drawn. */
    @Implements(SurfaceView.class)
    public static class DrawingSurfaceView extends ShadowSurfaceView {
        /**
         * Each shadowed view keeps one holder, so holderOf returns the same instance the view
         * registered its callbacks with, and lastText survives from one frame to the next.
         */
        final DrawingHolder holder = new DrawingHolder();

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    public static class DrawingHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        String lastText;

        @Override
        public Canvas lockCanvas() {
            // Each lock gets a new 4×4 bitmap canvas. Only drawText is overridden, so other
            // drawing lands on the tiny bitmap and is dropped. If a frame draws several strings,
            // only the last one is kept.
            return new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    lastText = text;
                }
            };
        }
    }

    @Before
    public void grantCamera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Both the runtime permission and the camera system feature are set, so the activity finds
        // a camera whichever of the two it checks.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
    }

    @After
    public void unlock() {
        // Without this reset, a test that ended locked would leave later tests with frozen points.
        AngleView.isLocked = false;
    }

    private static DrawingHolder holderOf(AngleView view) {
        return ((DrawingSurfaceView) Shadow.extract(view)).holder;
    }

    private static String shownAngle(AngleView view) {
        // Advances 100 ms of virtual time so posted or delayed draw work runs. The result is null
        // if nothing has drawn any text yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return holderOf(view).lastText;
    }

    /**
     * All three events share one down time and are 10 ms apart. The MOVE carries the new position,
     * and UP repeats it so the gesture ends where the point was dropped.
     */
    private static void drag(AngleView view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * The one-element array returns the activity alongside the view. The fake holder never creates
     * a real surface, so only surfaceCreated is replayed here, to every registered callback.
     */
    private static AngleView openWithSurface(Activity[] out) {
        AngleMeterActivity a = Robolectric.buildActivity(AngleMeterActivity.class).setup().get();
        out[0] = a;
        AngleView view = a.findViewById(R.id.angleView);
        for (SurfaceHolder.Callback cb : holderOf(view).getCallbacks()) {
            cb.surfaceCreated(holderOf(view));
        }
        return view;
    }

    @Test
    public void angleTileShowsPreviewAndDraggingAPointChangesTheAngle() {
        Activity[] a = new Activity[1];
        AngleView view = openWithSurface(a);
        ViewGroup camera = a[0].findViewById(R.id.LLCamera);
        // The camera container must hold exactly one child, and it must be the CameraPreview.
        assertEquals(1, camera.getChildCount());
        assertTrue(camera.getChildAt(0) instanceof CameraPreview);

        // Before any touch the view shows 90°.
        assertEquals("90°", shownAngle(view));

        int w = view.getWidth(), h = view.getHeight();
        // The drag coordinates use integer division, so with w = 300 and h = 600 the drag goes
        // from (200, 400) to (200, 300).
        assertTrue(h > w && w > 0);
        // point 2 sits right of the vertex; pull it up by a third of the width: a 45° angle
        drag(view, w / 3 * 2, h / 3 * 2, w / 3 * 2, h / 3 * 2 - w / 3);
        assertEquals("45°", shownAngle(view));
    }

    @Test
    public void lockIconFreezesThePointsAndBackCloses() {
        Activity[] a = new Activity[1];
        AngleView view = openWithSurface(a);
        assertEquals("90°", shownAngle(view));
        int w = view.getWidth(), h = view.getHeight();

        // The lock icon toggles the static flag. The second click, further down, turns it off
        // again.
        a[0].findViewById(R.id.ImgScreenLockStatus).performClick();
        assertTrue(AngleView.isLocked);
        drag(view, w / 3 * 2, h / 3 * 2, w / 3 * 2, h / 3 * 2 - w / 3);
        // The same drag is ignored while the view is locked, so the reading stays at 90°.
        assertEquals("90°", shownAngle(view));

        a[0].findViewById(R.id.ImgScreenLockStatus).performClick();
        drag(view, w / 3 * 2, h / 3 * 2, w / 3 * 2, h / 3 * 2 - w / 3);
        // This only checks that the reading leaves 90° once the view is unlocked.
        assertNotEquals("90°", shownAngle(view));

        a[0].findViewById(R.id.ImgBack).performClick();
        assertTrue(a[0].isFinishing());
    }

    @Test
    public void withoutCameraPermissionTheScreenCloses() {
        // This overrides the grant from @Before, so the activity must finish during setup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        AngleMeterActivity a = Robolectric.buildActivity(AngleMeterActivity.class).setup().get();
        assertTrue(a.isFinishing());
    }
}
