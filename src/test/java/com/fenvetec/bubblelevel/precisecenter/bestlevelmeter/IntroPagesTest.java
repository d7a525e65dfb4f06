/*
 * Drives the three-page intro through its Next, Skip and system Back controls and checks what each
 * one stores and starts. Next walks the pages level, tools, start. On the last page the button
 * reads "get started" and its arrow icon is hidden. Leaving that page stores the "INTRO" flag and
 * hands off to the premium screen. Skip with a stored purchase goes straight to the main screen.
 * Page text is read from the ViewPager2 fragment now on screen, and the static AdController intro
 * flags are cleared after each test.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.IntroScreens;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdController;
import app.outline.AppPrefs;

/** Issue 6: the intro pages. */
@RunWith(RobolectricTestRunner.class)
public class IntroPagesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AdController.fromIntro = false;
        AdController.introCompleted = false;
    }

    /**
     * The app's own preferences file, named by AppPrefs, which holds the "INTRO" and "inApp" flags
     * the tests read and seed.
     */
    private SharedPreferences appPrefs() {
        return app.getSharedPreferences(AppPrefs.getPrefsName(app), Context.MODE_PRIVATE);
    }

    private IntroScreens open() {
        // as the splash and the language screen start it
        IntroScreens intro = Robolectric.buildActivity(IntroScreens.class, new Intent(app, IntroScreens.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return intro;
    }

    private static String pageText(IntroScreens intro, int viewId) {
        // The fragment is found by the tag "f" plus the pager position, which is the tag
        // FragmentStateAdapter gives a page whose item id equals its position; for the first page
        // that is "f0".
        int page = ((ViewPager2) intro.findViewById(R.id.introPager)).getCurrentItem();
        Fragment fragment = intro.getSupportFragmentManager().findFragmentByTag("f" + page);
        return ((TextView) fragment.requireView().findViewById(viewId)).getText().toString();
    }

    /**
     * Clicks, then drains the main looper so the page change and any relabeling have happened
     * before the caller asserts.
     */
    private static void tap(IntroScreens intro, int viewId) {
        intro.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextWalksThreePagesRelabelsAndGetStartedOpensPremium() {
        IntroScreens intro = open();
        TextView next = intro.findViewById(R.id.introNextText);
        assertEquals(intro.getString(R.string.intro_title_level), pageText(intro, R.id.pageTitle));
        assertEquals(intro.getString(R.string.intro_text_level), pageText(intro, R.id.pageText));
        assertEquals(intro.getString(R.string.intro_next), next.getText().toString());

        tap(intro, R.id.btnNext);
        assertEquals(intro.getString(R.string.intro_title_tools), pageText(intro, R.id.pageTitle));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.introNextIcon).getVisibility());

        tap(intro, R.id.btnNext);
        assertEquals(intro.getString(R.string.intro_title_start), pageText(intro, R.id.pageTitle));
        assertEquals(intro.getString(R.string.intro_get_started), next.getText().toString());
        assertEquals(View.GONE, intro.findViewById(R.id.introNextIcon).getVisibility());
        // Reaching the last page does not yet store the flag; only leaving it does.
        assertFalse(appPrefs().getBoolean("INTRO", false));

        // A third Next on the last page ends the intro. It stores "INTRO", starts the premium
        // screen with "Screen" set to "Main" and "comingFromPro" set, and finishes.
        tap(intro, R.id.btnNext);
        assertTrue(appPrefs().getBoolean("INTRO", false));
        Intent started = shadowOf(intro).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Main", started.getStringExtra("Screen"));
        assertTrue(started.getBooleanExtra("comingFromPro", false));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void backIsHeldAndSkipOpensMainForAPurchasedUser() {
        // as the app's purchase code writes a purchase
        appPrefs().edit().putBoolean("inApp", true).commit();
        IntroScreens intro = open();
        // The intro consumes the system Back, so the activity keeps running.
        intro.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(intro.isFinishing());

        // Skip from the first page also marks the intro done, and with "inApp" stored the premium
        // offer is bypassed in favor of the main screen.
        tap(intro, R.id.btnSkip);
        assertTrue(appPrefs().getBoolean("INTRO", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void goingBackToAnEarlierPageRestoresTheNextLabel() {
        IntroScreens intro = open();
        tap(intro, R.id.btnNext);
        tap(intro, R.id.btnNext);
        ((ViewPager2) intro.findViewById(R.id.introPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(intro.getString(R.string.intro_next),
                ((TextView) intro.findViewById(R.id.introNextText)).getText().toString());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.introNextIcon).getVisibility());
    }
}
