/*
 * Covers the older consent screen and the older exit screen, each started directly. The consent
 * screen refuses Apply with a toast until the agree box is ticked, and tapping the terms text
 * ticks it. After that it opens the main screen, finishes and stores "PRIVACY" in the default
 * shared preferences, so a later launch forwards to the main screen at once. On the exit screen,
 * yes and no both finish it, and no starts nothing. Its rating bar reacts to the value set: two
 * stars shows a thanks toast and hides the card, while five stars opens the app's store page and
 * finishes. Before each test the manifest's providers are started.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.BackActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.PrivacyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 23: the older version's consent screen and exit screen, started by their intents. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensPrivacyBackTest {

    /**
     * The default shared preferences, where "PRIVACY" and "Rating" are stored; the five-star case
     * writes its own flag to the separate "app_preferences" file.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void startFirebase() throws Exception {
        ManifestProviders.start(); // Firebase's init provider, which BackActivity's remote config needs
    }

    @Test
    public void privacyApplyNeedsTheTickThenOpensMainAndIsRemembered() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();

        // The first Apply comes before the box is ticked, so it must only show the toast and leave
        // the screen open.
        activity.findViewById(R.id.btnApply).performClick();
        assertEquals("Agree the term first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.textViewterm).performClick(); // the terms text ticks the box
        assertTrue(((CheckBox) activity.findViewById(R.id.chkbxAgree)).isChecked());
        activity.findViewById(R.id.btnApply).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(prefs.getBoolean("PRIVACY", false));

        // With "PRIVACY" stored, the screen forwards to the main screen and finishes during setup,
        // without a tap.
        PrivacyActivity again = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void backScreenYesLeavesTheAppAndNoReturns() {
        BackActivity yes = Robolectric.buildActivity(BackActivity.class).setup().get();
        yes.findViewById(R.id.btn_yes).performClick();
        assertTrue(yes.isFinishing());

        BackActivity no = Robolectric.buildActivity(BackActivity.class).setup().get();
        no.findViewById(R.id.btn_no).performClick();
        assertTrue(no.isFinishing());
        assertNull(shadowOf(no).getNextStartedActivity());
    }

    @Test
    public void lowRatingThanksAndHighRatingOpensTheStore() {
        BackActivity low = Robolectric.buildActivity(BackActivity.class).setup().get();
        ((RatingBar) low.findViewById(R.id.dialog_rating_rating_bar)).setRating(2f);
        assertEquals("ThankYou!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, low.findViewById(R.id.rating_dialog).getVisibility());
        assertFalse(low.isFinishing());
        // A low rating also counts as rated, so the card will not come back.
        assertTrue(prefs.getBoolean("Rating", false));

        // Clearing the default preferences lets the five-star screen show its card again; the
        // "app_preferences" file written next is a separate file.
        prefs.edit().clear().commit();
        BackActivity high = Robolectric.buildActivity(BackActivity.class).setup().get();
        ((RatingBar) high.findViewById(R.id.dialog_rating_rating_bar)).setRating(5f);
        Intent store = shadowOf(high).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The intent is a view action on the store's details page for the app's own package name.
        assertEquals("http://play.google.com/store/apps/details?id=" + high.getPackageName(), store.getDataString());
        assertTrue(high.isFinishing());
        assertTrue(high.getSharedPreferences("app_preferences", 0).getBoolean("isRatingDialog", false));

        // Once rated, the card stays hidden on the next visit.
        BackActivity later = Robolectric.buildActivity(BackActivity.class).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.rating_dialog).getVisibility());
    }
}
