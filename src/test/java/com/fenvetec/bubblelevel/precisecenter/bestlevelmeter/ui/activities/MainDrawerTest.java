/*
 * Tests the main screen's navigation drawer: the entries it lists, what each entry starts, the
 * premium header and restore, and the rating dialog opened from "Rate us". The drawer is found as
 * the parent of the navigation view. The helpers open it with the menu button, find an entry by
 * its shown label, tap it and check that the drawer closes. Network state is faked through the
 * ConnectivityManager shadow. Static app flags and test purchases are shared across tests, so
 * tearDown clears them.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.brilaro.adssdk.Ads;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language.LanguageActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AdController;
import app.ui.util.RatingDialog;

/** Issue 8: the drawer menu of the main screen and the rate dialog it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class MainDrawerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void setUp() {
        AdController.notificationPermissionAsked = true;
        // notificationPermissionAsked is set first, so resume starts no permission request that
        // would show up as a started activity.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        drawer = (DrawerLayout) activity.findViewById(R.id.navigationView).getParent();
        idle();
    }

    @After
    public void tearDown() {
        AdController.notificationPermissionAsked = false;
        AdController.exitAdsRequested = false;
        // Clears purchases added by addTestPurchase; they would otherwise carry over into the next
        // test's restore.
        BillingClient.clearTestPurchases();
        // what a restored purchase sets for the whole app
        AppController.isInApp = false;
        AppController.isPremium = false;
        AppController.isYearly = false;
        Ads.debugMode = false;
    }

    /** Runs the main looper and the frames that move the drawer (Robolectric draws none itself). */
    private void idle() {
        // Five rounds of 300 ms, 1.5 s in all. Each computeScroll moves the drawer one step along
        // its settle animation.
        for (int frame = 0; frame < 5; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            drawer.computeScroll();
        }
    }

    private void openDrawer() {
        activity.findViewById(R.id.ivMenu).performClick();
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /**
     * Only rows the RecyclerView has laid out are children. The tall screen set in the class
     * configuration lets all seven entries fit, so none is missed.
     */
    private List<View> rows() {
        RecyclerView list = activity.findViewById(R.id.rvDrawerMenu);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.tvMenuTitle)).getText().toString();
    }

    /** Opens the drawer, taps the entry with this label and returns the screen it started. */
    private Intent tapEntry(int labelRes) {
        openDrawer();
        String wanted = activity.getString(labelRes);
        for (View row : rows()) {
            if (wanted.equals(label(row))) {
                row.performClick();
                idle();
                assertFalse("drawer still open after " + wanted, drawer.isDrawerVisible(GravityCompat.START));
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        fail("no drawer entry " + wanted);
        return null;
    }

    private RatingDialog openRateDialog() {
        // The rate entry starts no activity and shows the dialog instead; the activity keeps a
        // reference to it.
        assertNull(tapEntry(R.string.rate_us));
        RatingDialog dialog = activity.getRatingDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private SharedPreferences settingsPref() {
        // The preferences file name comes from a string resource, so the test reads the same file
        // the app writes.
        return app.getSharedPreferences(app.getString(R.string.settings_pref), Context.MODE_PRIVATE);
    }

    /** Offline: the active network carries no transport; online: Wi-Fi. */
    private void setOnline(boolean online) {
        // Replaces the capabilities of the current active network. A capability set with no
        // transport counts as offline.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void drawerListsItsEntriesAndEachDoesItsJobThenCloses() {
        openDrawer();
        List<String> labels = new ArrayList<>();
        for (View row : rows()) {
            labels.add(label(row));
        }
        assertEquals(Arrays.asList("Share", "Language", "How to use", "Rate us", "Send us feedback",
                "Privacy Policy", "Upgrade to premium"), labels);
        drawer.closeDrawers();
        idle();

        Intent chooser = tapEntry(R.string.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser; the actual send intent is carried inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));

        // The entry labelled by R.string.settings is the one shown as "Language", and it opens the
        // language screen.
        assertEquals(LanguageActivity.class.getName(), tapEntry(R.string.settings).getComponent().getClassName());

        Intent feedback = tapEntry(R.string.snjus);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:", feedback.getDataString());

        Intent privacy = tapEntry(R.string.privacy_policy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_link), privacy.getDataString());

        // "How to use" starts no activity.
        assertNull(tapEntry(R.string.how_to_use));
    }

    @Test
    public void premiumEntryRestoresPurchasesAndTheHeaderOpensPremiumOrCloses() {
        // nothing bought: the restore ends on the premium screen
        assertEquals(PremiumActivity.class.getName(),
                tapEntry(R.string.upgrade_to_premium).getComponent().getClassName());

        // a purchase on the account: restored, and the user is told so
        BillingClient.addTestPurchase("yearly", BillingClient.ProductType.SUBS);
        // With a purchase to restore, no screen opens; the toast confirms the pro version.
        assertNull(tapEntry(R.string.upgrade_to_premium));
        assertEquals(activity.getString(R.string.you_are_pro_version), ShadowToast.getTextOfLatestToast());

        openDrawer();
        // The header opens the premium screen even after the restore.
        activity.findViewById(R.id.viewDrawerPremium).performClick();
        idle();
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertEquals(PremiumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        openDrawer();
        activity.findViewById(R.id.ivDrawerClose).performClick();
        idle();
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fiveStarsOpenTheStorePageAndSaveTheFlag() {
        RatingDialog dialog = openRateDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(5f);
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        // The flag is saved and the dialog closes after the store page is opened.
        assertTrue(settingsPref().getBoolean("isRatingDialog", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fewerStarsThankTheUserAndOfflineRatingsAreRefused() {
        RatingDialog dialog = openRateDialog();
        RatingBar stars = dialog.findViewById(R.id.rating_bar);
        setOnline(false);
        // Offline, a rating is refused: the dialog stays open and the flag is not saved.
        stars.setRating(4f);
        idle();
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(settingsPref().getBoolean("isRatingDialog", false));
        assertTrue(dialog.isShowing());

        setOnline(true);
        // Online, three stars thank the user, open no store page, save the flag and close the
        // dialog.
        stars.setRating(3f);
        idle();
        assertEquals(activity.getString(R.string.we_are_working_hard), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(settingsPref().getBoolean("isRatingDialog", false));
        assertFalse(dialog.isShowing());

        // offline, the drawer does not open the dialog at all
        setOnline(false);
        // Offline, the entry only shows a toast and opens no dialog.
        assertNull(tapEntry(R.string.rate_us));
        assertEquals(activity.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
    }
}
