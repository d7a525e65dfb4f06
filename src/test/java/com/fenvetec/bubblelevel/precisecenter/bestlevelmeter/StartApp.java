/*
 * Drives the app screen by screen under Robolectric. It resolves the launcher activity through the
 * package manager, builds and resumes it, then advances the main looper a second at a time until
 * the screen starts another activity. At that point it prints the view tree, saves a PNG and moves
 * on to the next intent. The only state carried between rounds is that next intent: it is null
 * while waiting, and the run ends when it stays null, when it points outside the app, or when the
 * screen limit is reached.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in Robolectric (its host) from the manifest's launcher, lets each screen run its
 * course (its timers run on the main looper) and follows the screens the app itself opens, printing
 * each screen's views and texts and writing target/screenshots/NN-Name.png. Not a *Test class, so a
 * plain `mvn test` does not run it:
 *   mvn -q test -Dtest=StartApp            (-Dscreens=N follows at most N screens, default 4)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ManifestProviders.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) throw new IllegalStateException("no LAUNCHER activity in the manifest");
        // Making the intent explicit lets the loop load the activity class by name; when several
        // launcher activities match, only the first is used.
        intent.setClassName(pkg, found.get(0).activityInfo.name);
        int screens = Integer.getInteger("screens", 4);
        // The screen count comes from the system property read just above. For example,
        // -Dscreens=2 stops after the second screen even if that screen opens a third.
        for (int n = 1; n <= screens && intent != null; n++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            // The intent is cleared so the wait below stops only on an activity started by this
            // screen.
            intent = null;
            // up to 30 s of the app's own time, a second at a time, until it opens another screen
            for (int s = 0; s < 30 && intent == null; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // getNextStartedActivity removes the intent from the recorded queue, so each
                // started activity is seen once.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // The dump and screenshot are taken after the wait, so they show the screen as it was
            // when it opened the next one, or after the full 30 seconds.
            show(activity, n);
            // the next screen covers this one, as the system would do it
            controller.pause().stop();
            // A screen that finished itself is destroyed; any other is left stopped, like an
            // activity kept in the back stack.
            if (activity.isFinishing()) controller.destroy();
            // An intent with no component names no class to load, so the run stops here instead of
            // failing in Class.forName.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("=== next intent leaves the app: " + intent);
                intent = null;
            }
        }
    }

    /**
     * Prints the header and the view tree, then draws the decor view into an ARGB bitmap of the
     * same size and writes it as a PNG.
     */
    private static void show(Activity activity, int n) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("=== " + n + ". " + activity.getClass().getName() + " (" + decor.getWidth() + "x" + decor.getHeight() + " px)");
        dump(decor, 0);
        // Bitmap.createBitmap rejects a zero width or height, so an unlaid-out window gets the
        // dump but no file.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
        dir.mkdirs();
        // For example, n = 3 and an activity class named MainActivity give 03-MainActivity.png.
        File png = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }

    /**
     * Prints one indented line per visible view, depth-first. A view that is not VISIBLE is
     * skipped together with its whole subtree.
     */
    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        // The top byte of a resource id is its package part. Ids from View.generateViewId stay
        // below 0x01000000 and have no entry name, so they are left out. For example, 0x7f0a0012
        // >>> 24 is 0x7f, so that id is looked up.
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // When the lookup fails, the raw id is printed in hex so the view can still be
                // told apart.
                line.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
