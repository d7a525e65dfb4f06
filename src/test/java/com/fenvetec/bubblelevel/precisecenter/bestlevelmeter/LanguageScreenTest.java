/*
 * Exercises the language picker on a first run and on later visits. The list shows ten languages,
 * and the selected row's name is drawn in the selected color. English starts selected when nothing
 * is saved; otherwise the saved language does. Done saves and applies a newly picked language
 * through AppCompatDelegate and sets the "LANGUAGE" flag. It then opens the intro on a first run,
 * or the main screen when AdController.navigateAfterLanguage is set, and clears that flag. Back is
 * hidden on a first run; for an old user it opens the main screen once while
 * AdController.firstLaunch is set, and after that it only finishes.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.IntroScreens;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language.LanguageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdController;
import app.outline.AppPrefs;
import compat.ViewUtils;
import prefs.PreferenceStore;

/** Issue 5: choosing the app's language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageScreenTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the ad SDK's once-per-process WebView probe runs again for this test's application (none here)
        ViewUtils.webViewChecked = false;
        // Dropping the cached store makes it read this test's application preferences instead of
        // an earlier test's.
        PreferenceStore.instance = null;
    }

    @After
    public void tearDown() {
        // The AdController flags and ad timer are static and outlive the activity, so each is
        // reset for the next test.
        AdController.navigateAfterLanguage = false;
        AdController.firstLaunch = false;
        AdController.lastAdTime = 0L;
        // Locales applied through AppCompatDelegate are process-wide, so they are reset to the
        // empty list, which means the system's locale.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    private SharedPreferences appPrefs() {
        return app.getSharedPreferences(AppPrefs.getPrefsName(app), Context.MODE_PRIVATE);
    }

    private LanguageActivity open() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class,
                new Intent(app, LanguageActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The row of the list showing the given language name. */
    private static View row(LanguageActivity activity, int nameRes) {
        RecyclerView list = activity.findViewById(R.id.rvLanguages);
        String name = activity.getString(nameRes);
        // Only rows the RecyclerView has laid out are child views, so a language must be among the
        // visible rows to be found; the name is compared with the string resource in the
        // activity's current locale.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tvLanguageName)).getText())) return row;
        }
        // Failing with the language name makes a missing row clear in the test report.
        throw new AssertionError(name + " is not listed");
    }

    /**
     * The text color of the name is the only cue these tests use to tell which row is selected.
     */
    private static int nameColor(View row) {
        return ((TextView) row.findViewById(R.id.tvLanguageName)).getCurrentTextColor();
    }

    @Test
    public void firstRunPickSpanishDoneSavesAppliesAndOpensIntro() {
        LanguageActivity activity = open();
        int selected = activity.getColor(R.color.change_lang_selected_text);
        // The adapter holds ten languages whether or not every row is on screen.
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.rvLanguages)).getAdapter().getItemCount());
        // no language chosen yet: English is marked, Back is hidden
        assertEquals(selected, nameColor(row(activity, R.string.lang_english)));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnBack).getVisibility());

        // The click goes to the row's card view, which carries the selection listener, not to the
        // row itself.
        row(activity, R.string.lang_spanish).findViewById(R.id.viewCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(selected, nameColor(row(activity, R.string.lang_spanish)));
        // Selection is exclusive: picking Spanish returns English to the normal text color.
        assertEquals(activity.getColor(R.color.change_lang_text_color), nameColor(row(activity, R.string.lang_english)));

        activity.findViewById(R.id.btnDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("es", appPrefs().getString("selectedLanguage", null));
        assertTrue(appPrefs().getBoolean("LANGUAGE", false));
        // "es" is both saved under "selectedLanguage" and applied as the application locale.
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroScreens.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunDoneWithoutChoiceKeepsEnglishUnsavedAndOpensIntro() {
        LanguageActivity activity = open();
        activity.findViewById(R.id.btnDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // English was already marked: nothing new is stored or applied, the step still counts as done
        assertNull(appPrefs().getString("selectedLanguage", null));
        // An empty locales list shows that no locale was applied when the user kept the
        // preselected English.
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty());
        assertTrue(appPrefs().getBoolean("LANGUAGE", false));
        assertEquals(IntroScreens.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldUserDoneKeepsSavedLanguageAndOpensMain() {
        // as the splash leaves it for an old user with a saved language
        appPrefs().edit().putBoolean("INTRO", true).putBoolean("LANGUAGE", true)
                .putString("selectedLanguage", "fr").commit();
        // This flag makes Done go to the main screen instead of the intro, and the screen clears
        // it once it has been used.
        AdController.navigateAfterLanguage = true;
        LanguageActivity activity = open();
        // With the language step already done, Back is shown and the saved "fr" row starts
        // selected.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnBack).getVisibility());
        assertEquals(activity.getColor(R.color.change_lang_selected_text),
                nameColor(row(activity, R.string.lang_french)));

        // Done without a new choice stores nothing new and goes on to the main screen
        activity.findViewById(R.id.btnDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", appPrefs().getString("selectedLanguage", null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AdController.navigateAfterLanguage);
    }

    @Test
    public void backOpensMainOnceForAnOldUserElseJustCloses() {
        appPrefs().edit().putBoolean("INTRO", true).putBoolean("LANGUAGE", true).commit();
        // Set so that the first Back opens the main screen; the screen clears it, so the second
        // visit's Back only closes.
        AdController.firstLaunch = true;
        LanguageActivity activity = open();
        activity.findViewById(R.id.btnBack).performClick();
        // The start and the finish happen inside the click itself, so the intent is checked
        // without idling the looper.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(AdController.firstLaunch);

        // the system Back on a later visit only closes the screen behind its loading cover
        LanguageActivity again = open();
        again.getOnBackPressedDispatcher().onBackPressed();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
        assertEquals(View.VISIBLE, again.findViewById(R.id.appBarLayout).getVisibility());
        // Backing out stores no language, so the preference stays unset.
        assertEquals(null, appPrefs().getString("selectedLanguage", null));
    }
}
