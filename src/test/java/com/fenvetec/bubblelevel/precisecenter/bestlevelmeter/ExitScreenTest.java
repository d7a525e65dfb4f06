/*
 * Checks how the exit screen navigates, under Robolectric. The main screen's back press opens it,
 * and each tool tile starts its tool with the expected extras. The two premium tiles open the
 * premium screen until a purchase is stored in the app's preferences, and the exit and back
 * buttons finish the screen. Static state (the WebView-check flag, the cached preference store and
 * AppController.isPremium) is reset before and after every test, so one test's premium state or
 * cached preferences cannot leak into the next. Each helper runs its work to completion on the
 * main looper before the next started intent is read.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AltitudeActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.GForceActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.bubble.BubbleActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.clino_meter.ClinoMeterActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.exit.ExitActivity;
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

import app.outline.AppPrefs;
import compat.ViewUtils;
import prefs.PreferenceStore;

/** Issue 10: the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    /**
     * Robolectric gives each test a fresh application, so preferences written through it start
     * empty in every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the ad SDK's once-per-process WebView probe runs again for this test's application (none here)
        ViewUtils.webViewChecked = false;
        // Dropping the cached store makes it rebuild over this test's application preferences
        // instead of keeping an earlier test's values.
        PreferenceStore.instance = null;
    }

    @After
    public void tearDown() {
        // Clearing the static premium flag stops a purchase made in one test from unlocking the
        // premium tiles in the next.
        AppController.isPremium = false;
        ViewUtils.webViewChecked = false;
        PreferenceStore.instance = null;
    }

    /**
     * Builds and fully starts a new exit screen, then drains the main looper so posted start-up
     * work has run before any tap.
     */
    private ExitActivity open() {
        // as the main screen's back press opens it (ConsentTask 1 -> NavigateAction)
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, new Intent(app, ExitActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return exit;
    }

    /**
     * Clicks the view, runs what the click posted, then pops the single intent it started, failing
     * with "no screen opened" if there was none. Because getNextStartedActivity removes the intent
     * it returns, successive taps on the same screen each see only their own intent.
     */
    private static Intent tap(ExitActivity exit, int viewId) {
        exit.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(exit).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        return next;
    }

    private static String cls(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void backOnMainScreenOpensExitScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each call pops one queued intent, so this empty loop drains whatever the main screen
        // started by itself and leaves the queue holding only what the back press starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened by itself are not under test here
        }
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ExitActivity.class.getName(), cls(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void toolTilesOpenTheirTools() {
        ExitActivity exit = open();
        // The three level tiles all open BubbleActivity and differ only by the "bubble" extra:
        // "1", "2" and "3".
        Intent bubble = tap(exit, R.id.btnStart);
        assertEquals(BubbleActivity.class.getName(), cls(bubble));
        assertEquals("1", bubble.getStringExtra("bubble"));
        assertEquals("2", tap(exit, R.id.tableBalanceImg).getStringExtra("bubble"));
        assertEquals("3", tap(exit, R.id.spiritLevelImg).getStringExtra("bubble"));
        assertEquals(RulerActivity.class.getName(), cls(tap(exit, R.id.rulerLevelImg)));
        assertEquals(PendulumActivity.class.getName(), cls(tap(exit, R.id.pendulumLevelImg)));
        // The laser and clinometer tiles share ClinoMeterActivity; only the laser tile adds the
        // "laser" extra "2", and the clinometer intent must carry no such extra.
        Intent laser = tap(exit, R.id.laserLevelImg);
        assertEquals(ClinoMeterActivity.class.getName(), cls(laser));
        assertEquals("2", laser.getStringExtra("laser"));
        Intent clino = tap(exit, R.id.clinoMeterImg);
        assertEquals(ClinoMeterActivity.class.getName(), cls(clino));
        assertFalse(clino.hasExtra("laser"));
    }

    @Test
    public void premiumToolsOpenPremiumUnlessPurchased() {
        ExitActivity exit = open();
        assertEquals(PremiumActivity.class.getName(), cls(tap(exit, R.id.galvanometerImg)));
        // Sending the user to the premium screen also finishes the exit screen, so the altitude
        // tile is tapped on a newly opened one.
        assertTrue(exit.isFinishing());
        assertEquals(PremiumActivity.class.getName(), cls(tap(open(), R.id.altitudeMeterImg)));

        // as the app's purchase code stores a purchase
        app.getSharedPreferences(AppPrefs.getPrefsName(app), Context.MODE_PRIVATE).edit().putBoolean("inApp", true).commit();
        // Once "inApp" is stored, the same two tiles open their tools directly; each tap is made
        // on a fresh exit screen.
        assertEquals(GForceActivity.class.getName(), cls(tap(open(), R.id.galvanometerImg)));
        assertEquals(AltitudeActivity.class.getName(), cls(tap(open(), R.id.altitudeMeterImg)));
    }

    @Test
    public void exitButtonClosesTheAppAndBackClosesTheScreen() {
        ExitActivity exit = open();
        // The click alone finishes the screen, so no looper idle is needed before the check.
        exit.findViewById(R.id.exitButton).performClick();
        assertTrue(exit.isFinishing());

        ExitActivity back = open();
        back.findViewById(R.id.btnBack).performClick();
        assertTrue(back.isFinishing());
        // Back finishes the screen without starting anything; the exit button is checked only for
        // finishing.
        assertEquals(null, shadowOf(back).getNextStartedActivity());
    }
}
