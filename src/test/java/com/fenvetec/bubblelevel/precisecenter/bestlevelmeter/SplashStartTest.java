/*
 * Launches the splash as the launcher would and follows where it routes under different network,
 * purchase, consent and stored-preference states. Each test sets connectivity through the shadow
 * ConnectivityManager and may seed the app preferences or the billing and consent test hooks. It
 * then launches and steps the main looper one second at a time with nextScreen until a started
 * activity appears. Every controller is kept so tearDown can destroy it, and tearDown also
 * restores the static flags on AdController, AppController and the test hooks, since statics
 * outlive the per-test application. The last two tests cover remote config reaching AdController,
 * end to end and by calling RemoteConfigCallback directly.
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
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.SplashActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.IntroScreens;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language.LanguageActivity;
import com.google.android.ump.ConsentInformation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.ads.AdController;
import app.altitude.RemoteConfigCallback;
import app.outline.AppPrefs;
import compat.ViewUtils;
import prefs.PreferenceStore;

/** Issue 3: the launcher splash, its consent check, remote config and the route to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /**
     * The per-test application that Robolectric provides.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every launched controller, so tearDown can end each lifecycle even when a test launches more
     * than once.
     */
    private final List<ActivityController<SplashActivity>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // the ad SDK store and its WebView probe are once per process; each Robolectric test has a new
        // application (without WebView here, so no ad is shown)
        PreferenceStore.instance = null;
        ViewUtils.webViewChecked = false;
    }

    @After
    public void tearDown() {
        // ends the splash's lifecycle coroutines (its delayed remote-config fetch) with the test
        for (ActivityController<SplashActivity> c : started) c.pause().stop().destroy();
        // Cleared again so the next test starts without this application's store.
        PreferenceStore.instance = null;
        // Restores the state the tests assume at start: no forced consent, no test purchases,
        // nothing purchased, and ad delays of 6 and 60 s.
        ConsentInformation.setConsentRequiredForTests(false);
        BillingClient.clearTestPurchases();
        AppController.inAppPurchased = false;
        AppController.weeklySubscribed = false;
        AdController.exitAdEnabled = true;
        AdController.nativeIntroEnabled = true;
        AdController.adDelaySeconds = 6;
        AdController.preCacheDelaySeconds = 60;
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Offline is modelled as capabilities with no transport type, not as a missing network.
        if (online) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private SharedPreferences appPrefs() {
        // The same preferences file the app reads, under the name AppPrefs supplies.
        return app.getSharedPreferences(AppPrefs.getPrefsName(app), Context.MODE_PRIVATE);
    }

    private SplashActivity launch() {
        // MAIN plus LAUNCHER mirrors a start from the home screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Idles the splash's own clock a second at a time until it opens a screen (at most the given seconds). */
    private Intent nextScreen(SplashActivity splash, int maxSeconds) {
        for (int s = 0; s < maxSeconds; s++) {
            // Each step advances one second of virtual time and returns the first started
            // activity; null means nothing opened within maxSeconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    private static String target(Intent intent) {
        assertNotNull("the splash opened no screen", intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsSplashThenLanguageScreen() {
        setOnline(false);
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.icon).getVisibility());
        String name = ((TextView) splash.findViewById(R.id.tvAppName)).getText().toString();
        assertTrue(name, name.contains(splash.getString(R.string.open_app)));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tvRemoveAds).getVisibility());

        // offline: the short 3 s countdown (ended early once the ad steps are done), then the language screen
        assertEquals(LanguageActivity.class.getName(), target(nextScreen(splash, 3)));
        // Once it opens the next screen, the splash is also finishing.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pausedSplashDoesNotMoveOnUntilResumed() {
        setOnline(false);
        SplashActivity splash = launch();
        started.get(0).pause();
        // Ten virtual seconds while paused, well over the offline countdown, must open nothing.
        assertNull(nextScreen(splash, 10));
        started.get(0).resume();
        // After resume the countdown still completes within 4 s.
        assertEquals(LanguageActivity.class.getName(), target(nextScreen(splash, 4)));
    }

    @Test
    public void savedLanguageGoesToIntroAndOldUserToLanguage() {
        setOnline(false);
        // as LanguageActivity's Done stores it
        appPrefs().edit().putBoolean("LANGUAGE", true).putString("selectedLanguage", "es").commit();
        // A chosen language with the intro not yet seen leads to the intro.
        assertEquals(IntroScreens.class.getName(), target(nextScreen(launch(), 5)));

        // an old user (intro seen) is sent to the language screen, which then goes on to main
        appPrefs().edit().putBoolean("INTRO", true).commit();
        assertEquals(LanguageActivity.class.getName(), target(nextScreen(launch(), 5)));
        assertTrue(AdController.navigateAfterLanguage);
    }

    @Test
    public void purchasedUserWaitsShortDelayWithoutConsentOrAds() {
        setOnline(true);
        // as the app's purchase code (FeedbackHelper.updatePurchaseState) writes a weekly subscription
        appPrefs().edit().putBoolean("inApp", true).putBoolean("weeklySub", true).commit();
        // Registers a weekly subscription with the billing test hook, so the purchase check agrees
        // with the stored flags.
        BillingClient.addTestPurchase("weekly", BillingClient.ProductType.SUBS);

        SplashActivity splash = launch();
        // Set during launch from the purchase state seeded above.
        assertTrue(AppController.inAppPurchased);
        // The remove-ads text is hidden for a paying user.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.tvRemoveAds).getVisibility());
        assertEquals(LanguageActivity.class.getName(), target(nextScreen(splash, 4)));
        // the consent flow never ran
        SharedPreferences sdk = app.getSharedPreferences("AD_SDK_PREFERENCES", 0);
        assertFalse(sdk.contains("CONSENT_SHOWN"));
        assertFalse(sdk.contains("CONSENT_NOT_REQUIRED"));
    }

    @Test
    public void onlineConsentNotRequiredIsSavedAndSplashGoesOn() {
        setOnline(true);
        SplashActivity splash = launch();
        // One idle lets the consent check run; the SDK's own preferences file then holds both
        // keys.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences sdk = app.getSharedPreferences("AD_SDK_PREFERENCES", 0);
        assertTrue(sdk.getBoolean("CONSENT_SHOWN", false));
        assertTrue(sdk.getBoolean("CONSENT_NOT_REQUIRED", false));
        // online and not purchased: the long countdown leaves time for an ad, then moves on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After 10 s nothing has opened, which shows the longer online countdown; nextScreen then
        // waits up to 10 more seconds.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(LanguageActivity.class.getName(), target(nextScreen(splash, 10)));
    }

    @Test
    public void requiredConsentShowsFormSavesAnswerAndSplashGoesOn() {
        setOnline(true);
        ConsentInformation.setConsentRequiredForTests(true);
        SplashActivity splash = launch();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences sdk = app.getSharedPreferences("AD_SDK_PREFERENCES", 0);
        assertTrue(sdk.getBoolean("CONSENT_SHOWN", false));
        // The default is true, so only a stored false passes.
        assertFalse(sdk.getBoolean("CONSENT_NOT_REQUIRED", true));
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                com.google.android.ump.UserMessagingPlatform.getConsentInformation(app).getConsentStatus());
        // the form's answer restarts the countdown: the splash still goes on
        assertEquals(LanguageActivity.class.getName(), target(nextScreen(splash, 20)));
    }

    @Test
    public void remoteConfigDefaultsReachAdControllerFlags() throws Exception {
        // Set to non-default values so the test can see remote-config defaults overwrite them; 99
        // also serves as the poll's sentinel.
        AdController.exitAdEnabled = false;
        AdController.nativeIntroEnabled = false;
        AdController.adDelaySeconds = 99;
        setOnline(true);
        // the system starts the manifest's providers (Firebase's init provider) before the app; Robolectric does not
        ManifestProviders.start();
        launch();
        // the splash fetches remote config on its IO dispatcher after 5 s of real time
        for (int i = 0; i < 300 && AdController.adDelaySeconds == 99; i++) {
            // Polls up to 300 × 100 ms of real time, about 30 s, until the sentinel 99 is
            // replaced.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // 6 is the default delay, the same value tearDown restores.
        assertEquals(6, AdController.adDelaySeconds);
        assertTrue(AdController.exitAdEnabled);
        assertTrue(AdController.nativeIntroEnabled);
    }

    @Test
    public void remoteConfigJsonMapsEachKeyAndFallsBackOnMissingOrBadValues() {
        // The callback is fed JSON directly, with no fetch; each key is expected in its own
        // AdController field.
        new RemoteConfigCallback(1).invoke("{\"val_app_open_l\":false,\"val_native_intro_l\":false,"
                + "\"valExitFullScreenCapping\":12,\"valMainNativeAdFailCapping\":30}");
        assertFalse(AdController.exitAdEnabled);
        assertFalse(AdController.nativeIntroEnabled);
        assertTrue(AdController.fullscreenAllClickEnabled);
        assertEquals(12, AdController.adDelaySeconds);
        assertEquals(30, AdController.preCacheDelaySeconds);

        // an empty value (key missing on the server) restores the defaults; broken JSON changes nothing
        new RemoteConfigCallback(1).invoke("");
        assertTrue(AdController.exitAdEnabled);
        assertEquals(6, AdController.adDelaySeconds);
        // Set to a non-default value, so an unchanged 12 shows the broken JSON was ignored rather
        // than reset to defaults.
        AdController.adDelaySeconds = 12;
        new RemoteConfigCallback(1).invoke("{not json");
        assertEquals(12, AdController.adDelaySeconds);
    }
}
