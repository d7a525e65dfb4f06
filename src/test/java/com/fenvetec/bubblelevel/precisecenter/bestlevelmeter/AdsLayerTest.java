/*
 * Starts the app's real screens under Robolectric and checks ad behaviour through what a test can
 * observe: the views placed in ad frames, the next activity started, and the analytics events
 * logged since the test began. Many flags, cappings and held ads live in static fields, so
 * resetAdState runs before and after every test to keep one test's ads from leaking into the next.
 * Ad loads and analytics finish on background threads, so await and settle alternate between
 * advancing the main looper and sleeping in real time. The foreground and backgroundAndReturn
 * helpers drive the process lifecycle that the app-open ad follows, and they also shift its
 * wall-clock capping to match the looper time that has passed.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.BillingClient;
import com.brilaro.adssdk.Ads;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.LuxActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.SplashActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.bubble.BubbleActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.exit.ExitActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language.LanguageActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ads.AdController;
import app.ads3.AdHolder;
import app.ads3.AppOpenManager;
import app.ads3.CleanupAction;
import app.outline.AppPrefs;
import app.ui.AdUtils;
import compat.ViewUtils;
import intrinsics.AdState;
import prefs.PreferenceStore;
import tracking.AdConfigHolder;

/** Issue 4: the app's own ads layer (interstitial, native, banner, app-open) on the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class AdsLayerTest {

    /**
     * JUnit builds a new instance for each test, so this snapshot of the events already logged is
     * taken again before each test. newEvents compares against it by identity.
     */
    private final List<FirebaseAnalytics.LoggedEvent> before = FirebaseAnalytics.getLoggedEvents();
    /**
     * Every controller that start or foreground builds is recorded here, so tearDown can take it
     * through pause, stop and destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        resetAdState();
        // Reports the WebView system feature as present for the WebView check that resetAdState
        // causes to run again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.software.webview", true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            try {
                // The calls run in lifecycle order because a controller cannot be destroyed before
                // it has been paused and stopped.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app
            }
        }
        // Lets the work that destroy posts to the looper run before the static state is reset, so
        // that work cannot write into the next test's state.
        shadowOf(Looper.getMainLooper()).idle();
        // failLoadsForTests is a static switch that the failure tests turn on, so it has to be
        // turned off here or later tests would also see failed loads.
        MobileAds.failLoadsForTests = false;
        // Removes the subscription that purchasedUserGetsNoAdsAnywhere adds.
        BillingClient.clearTestPurchases();
        if (AdState.pendingAction != null) {
            AdState.pendingAction.invoke(); // detaches the test's AppOpenManager
            AdState.pendingAction = null;
        }
        // Running the reset a second time clears whatever the teardown steps above set.
        resetAdState();
    }

    /**
     * Puts every static that the ads layer reads back to its start value. A capping time of 0 is
     * already in the past, isFirstClick is true with a click count of 0, and no app-open, native
     * or held ad is kept.
     */
    private static void resetAdState() {
        Ads.debugMode = false;
        Ads.defaultAd = null;
        Ads.newInstanceAd = null;
        Ads.exitAd = null;
        Ads.resetLoadState();
        ViewUtils.webViewChecked = false; // the WebView check runs again, in this test's app
        PreferenceStore.instance = null;
        AdUtils.networkWatcher = null;
        AdUtils.dialog = null;
        AdConfigHolder.capUntilMillis = 0;
        AdState.fullScreenAdShowing = false;
        AdState.isShowingOpenAppAd = false;
        AdState.isLoadingAppOpen = false;
        AdState.appOpenAd = null;
        AdState.adsEnabled = false;
        AdState.defaultNativeAd = null;
        AdState.isDefaultNativeLoading = false;
        com.bumptech.glide.AppGlobals.toolNativePauseUntil = 0;
        AdController.exitAdPending = false;
        AdController.exitAdsRequested = false;
        AdController.isFirstClick = true;
        AdController.adShownOnce = false;
        AdController.clickCount = 0;
        AdController.showingInterstitial = false;
        AppController.inAppPurchased = false;
        AppController.isPremium = false;
        AdHolder.loadedAd = null;
    }

    private <T extends Activity> T start(Class<T> cls) {
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views and ad requests exist once this returns.
        ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
        started.add(c);
        return c.get();
    }

    /** Idles the main looper until the condition holds (5 s at most); the SDK start and analytics run on IO threads. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses real time, because the looper's clock only moves when idleFor moves
        // it. A condition that never holds therefore returns false after about 5 s, and the
        // callers turn that into an assertion failure.
        long deadline = System.nanoTime() + 5_000_000_000L;
        while (System.nanoTime() < deadline) {
            // Each round moves the looper 10 ms and then sleeps 5 ms, so posted callbacks can run
            // and background threads can deliver their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }

    /** Lets pending main-looper and IO work run before asserting that something did not happen. */
    private static void settle() throws InterruptedException {
        // Runs 100 rounds, which moves the looper 1 s and sleeps at least 500 ms in real time.
        // Tests call it before asserting that something did not happen.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /** Names of the analytics events logged since this test began (the stand-in keeps the latest 50). */
    private List<String> newEvents() {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.LoggedEvent e : FirebaseAnalytics.getLoggedEvents()) {
            // An event counts as new only if no snapshot element is the same object, so an event
            // logged again during the test with equal content is still counted. With a snapshot of
            // [A, B] and a current list of [A, B, C], only C's name is returned.
            if (before.stream().noneMatch(b -> b == e)) {
                names.add(e.name);
            }
        }
        return names;
    }

    private long count(String prefix, String suffix) {
        // A name matches when it starts with prefix and contains suffix anywhere. An empty suffix
        // matches every name, so count("ad_", "_requesting") counts each name of the form
        // ad_…_requesting.
        return newEvents().stream().filter(n -> n.startsWith(prefix) && n.contains(suffix)).count();
    }

    private boolean logged(String prefix, String suffix) {
        return count(prefix, suffix) > 0;
    }

    private void awaitEvent(String prefix, String suffix) throws InterruptedException {
        // The failure message lists every new event, which shows what was logged instead.
        assertTrue(prefix + "…" + suffix + " not logged in " + newEvents(), await(() -> logged(prefix, suffix)));
    }

    private static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns from the queue, while
        // peekNextStartedActivity only looks at it; the tests peek while they wait and take the
        // intent afterwards.
        return shadowOf(activity).getNextStartedActivity();
    }

    // ---- jobs ----

    @Test
    public void splashStartsSdkLoadsBannerThenShowsInterstitialBeforeNextScreen() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        ViewGroup frame = splash.findViewById(R.id.frameBanner);
        // Ads(...) initialises Mobile Ads; its completion (SplashCallback 4) preloads the splash
        // interstitial and loads the banner through Ads.createBannerAd(...).loadBanner(...)
        assertTrue("no banner in the splash frame", await(() -> frame.getChildCount() > 0));
        // The child must be an AdView, so the frame holds the banner itself and not a placeholder.
        assertTrue(frame.getChildAt(0) instanceof AdView);
        awaitEvent("splash_activity_adLoaded", "");
        // the countdown (on the looper's clock) ends, the cached ad shows and the next screen opens
        for (int s = 0; s < 20 && shadowOf(splash).peekNextStartedActivity() == null; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(LanguageActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        awaitEvent("splash_full_screen_ad_show", "");
        awaitEvent("splash_full_screen_ad_dismiss", "");
    }

    @Test
    public void splashPrecachesTheNativeAdThatTheLanguageScreenBinds() throws Exception {
        start(SplashActivity.class);
        assertTrue("splash precached no native ad", await(() -> AdState.defaultNativeAd != null));
        // The number of ad requests is recorded before the language screen opens; the last
        // assertion requires that it has not grown, which proves the screen used the precached ad.
        long requests = count("ad_", "_requesting");

        LanguageActivity language = start(LanguageActivity.class);
        ViewGroup frame = language.findViewById(R.id.nativeAdFrame);
        assertTrue("no native ad in the language frame", await(() -> frame.getChildCount() > 0));
        // The headline text shows that a loaded ad's content was bound into the NativeAdView's
        // views.
        assertEquals("Ad", ((TextView) ((NativeAdView) frame.getChildAt(0)).getHeadlineView()).getText().toString());
        assertEquals(requests, count("ad_", "_requesting"));
    }

    @Test
    public void mainScreenBindsNativeAdAndLoadsBanner() throws Exception {
        MainActivity main = start(MainActivity.class);
        ViewGroup nativeFrame = main.findViewById(R.id.frameLayoutMiddle);
        ViewGroup bannerFrame = main.findViewById(R.id.bannerContainer);
        assertTrue("no native ad in the main frame", await(() -> nativeFrame.getChildCount() > 0));
        NativeAdView adView = (NativeAdView) nativeFrame.getChildAt(0);
        assertEquals("Ad", ((TextView) adView.getHeadlineView()).getText().toString());
        // Waits for exactly one child, so a banner added twice would fail the test.
        assertTrue("no banner in the main frame", await(() -> bannerFrame.getChildCount() == 1));
        assertTrue(bannerFrame.getChildAt(0) instanceof AdView);
        // The banner's shimmer placeholder must be gone once the banner is in place.
        assertEquals(View.GONE, main.findViewById(R.id.bannerShimmer).getVisibility());
    }

    @Test
    public void mainTileTapShowsInterstitialThenOpensTheTool() throws Exception {
        Intent next = tapTableBalance();
        // The main screen's tile passes "2" in the "bubble" extra, while the exit screen's button
        // passes "1".
        assertEquals("2", next.getStringExtra("bubble"));
        awaitEvent("mainInterstitialAdShow", "");
        awaitEvent("mainInterstitialAdDismissed", "");
    }

    /** The first tap on the main screen waits for the swipe interstitial; returns the screen it opened. */
    private Intent tapTableBalance() throws InterruptedException {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ivTableMeter).performClick();
        // The message lists the events logged so far, which shows where the flow stopped if no
        // activity starts.
        assertTrue(newEvents().toString(), await(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent next = nextStarted(main);
        assertEquals(BubbleActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void exitToolClickShowsInterstitialThenOpensToolAndClosesExitScreen() throws Exception {
        ExitActivity exit = start(ExitActivity.class);
        exit.findViewById(R.id.btnStart).performClick();

        // The exit screen finishes only after the ad, so waiting for isFinishing also waits for
        // the ad to be dismissed.
        assertTrue("exit screen not closed after the ad", await(exit::isFinishing));
        Intent next = nextStarted(exit);
        assertEquals(BubbleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("bubble"));
        awaitEvent("Exit_fullScreenAdShow_feature_click", "");
        awaitEvent("Exit_fullScreenAdDismiss_feature_click", "");
        // The dialog held in AdUtils.dialog must be closed again after the ad flow.
        assertFalse(AdUtils.dialog.isShowing());
    }

    @Test
    public void nativeAdIsBoundIntoTheLuxFrameAndShimmerHides() throws Exception {
        LuxActivity lux = start(LuxActivity.class);
        ViewGroup frame = lux.findViewById(R.id.frameLayout);
        assertTrue("no native ad in the frame", await(() -> frame.getChildCount() > 0));
        NativeAdView adView = (NativeAdView) frame.getChildAt(0);
        assertEquals("Ad", ((TextView) adView.getHeadlineView()).getText().toString());
        // The frame must be visible as well as filled; the failure test checks that it is hidden
        // instead.
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.GONE, lux.findViewById(R.id.shimmerLayout).getVisibility());
        awaitEvent("lux_native_ad_loaded", "");
    }

    @Test
    public void appOpenAdShowsWhenTheAppReturnsToTheForeground() throws Exception {
        ActivityController<LuxActivity> lux = foreground(LuxActivity.class);
        // initOpenAppAd sets up the app-open manager that backgroundAndReturn later finds through
        // AdState.pendingAction.
        AdController.initOpenAppAd(lux.get());
        // the first return loads the ad, the next one shows it over the screen in front
        backgroundAndReturn(lux, 3);
        assertTrue(await(() -> AdState.appOpenAd != null));
        backgroundAndReturn(lux, 3);
        awaitEvent("open_ad_show_LuxActivity", "");
        awaitEvent("open_ad_dismiss", "");
    }

    /** ProcessLifecycleOwner's lifecycle, which the app-open ad follows; moved here as the system would. */
    private static LifecycleRegistry process() {
        // The cast relies on ProcessLifecycleOwner's lifecycle being a LifecycleRegistry, which
        // lets the test deliver process events by hand.
        return (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    }

    private <T extends Activity> ActivityController<T> foreground(Class<T> cls) {
        // Unlike start, this builds the activity without an explicit intent.
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        started.add(c);
        // The process is resumed only after the activity is up, so the screen in front already
        // exists when the app-open logic sees the foreground event.
        process().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        return c;
    }

    private static void backgroundAndReturn(ActivityController<?> c, int secondsAway) {
        // The steps run in this order: the activity stops, the process stops, the looper moves,
        // the capping moves back, then the activity and process resume, and a final idle lets the
        // show or load run.
        c.pause().stop();
        process().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondsAway));
        // the app times the stay in the background on the wall clock, which the looper does not move
        AppOpenManager manager = ((CleanupAction) AdState.pendingAction).manager;
        // The capped-until time moves back by exactly the time spent away: with 3 s it moves back
        // 3000 ms, while with 1 s the 2 s background cap is still running when the app returns.
        manager.setCappedUntilMillis(manager.getCappedUntilMillis() - secondsAway * 1000L);
        c.start().resume();
        process().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashAppOpenAdHeldWithinFourHoursShowsOnReturnWithoutANewRequest() throws Exception {
        // Loads an app-open ad directly and stores it with the current load time, as the splash
        // stores a held ad. The idle call after it delivers onAdLoaded.
        AppOpenAd.load(RuntimeEnvironment.getApplication(), "splash", new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AdHolder.loadedAd = ad;
                        AdHolder.loadTimeMillis = System.currentTimeMillis();
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<LuxActivity> lux = foreground(LuxActivity.class);
        AdController.initOpenAppAd(lux.get());
        backgroundAndReturn(lux, 3);
        awaitEvent("open_ad_show_LuxActivity", "");
        // No app-open request may be logged, because the held ad is shown instead of a newly
        // loaded one.
        assertFalse(logged("ad_oa_", "_requesting"));
    }

    // ---- rules and error paths ----

    @Test
    public void aCollectedNetworkWatcherIsBuiltAgainSoTheNativeAdStillLoads() throws Exception {
        // The watcher reference is present but returns null, so the app must notice the missing
        // watcher and build a new one before the native ad can load.
        AdUtils.networkWatcher = new WeakReference<>(null); // as the collector leaves it
        LuxActivity lux = start(LuxActivity.class);
        ViewGroup frame = lux.findViewById(R.id.frameLayout);
        assertTrue("no native ad in the frame", await(() -> frame.getChildCount() > 0));
    }

    @Test
    public void purchaseInThisSessionKeepsTheMainNativeSlotUnrequested() throws Exception {
        // as the premium screen's purchase sets them
        AppController.isPremium = true;
        Ads.debugMode = true;
        MainActivity main = start(MainActivity.class);
        // settle gives any request a chance to happen before the test asserts that none did.
        settle();
        assertFalse(newEvents().toString(), logged("main_screen_native_", ""));
        assertEquals(View.GONE, main.findViewById(R.id.frameLayoutMiddle).getVisibility());
    }

    @Test
    public void noAppOpenAdOverExcludedScreenOrAfterAShortBackground() throws Exception {
        // The exit screen is the excluded one, so a loaded app-open ad must still not show over
        // it.
        ActivityController<ExitActivity> exit = foreground(ExitActivity.class);
        AdController.initOpenAppAd(exit.get());
        backgroundAndReturn(exit, 3);
        // The result is not asserted here; the wait only gives the ad time to load before the
        // second return.
        await(() -> AdState.appOpenAd != null);
        backgroundAndReturn(exit, 3);
        settle();
        assertFalse(newEvents().toString(), logged("open_ad_show_", ""));

        // a non-excluded screen, but back within the 2 s background cap
        ActivityController<LuxActivity> lux = foreground(LuxActivity.class);
        backgroundAndReturn(lux, 1);
        awaitEvent("app_resumed_moved_frm_bg_capping_active", "");
        settle();
        assertFalse(logged("open_ad_show_", ""));
    }

    @Test
    public void failedInterstitialLoadStillOpensToolAndLogsFailure() throws Exception {
        // With loads failing, the exit button must still open the tool after the error is logged.
        MobileAds.failLoadsForTests = true;
        ExitActivity exit = start(ExitActivity.class);
        exit.findViewById(R.id.btnStart).performClick();

        assertTrue(await(() -> shadowOf(exit).peekNextStartedActivity() != null));
        assertEquals(BubbleActivity.class.getName(), nextStarted(exit).getComponent().getClassName());
        // Waits for an event whose name starts with ad_fs_ and contains _error_3.
        awaitEvent("ad_fs_", "_error_3");
        awaitEvent("Exit_fullScreenAdFailed_feature_click", "");
        assertFalse(AdUtils.dialog.isShowing());
        assertFalse(logged("Exit_fullScreenAdShow_feature_click", ""));
    }

    @Test
    public void failedLoadsStillOpenTheScreensThatWaitedOnSplashAndMain() throws Exception {
        MobileAds.failLoadsForTests = true;
        SplashActivity splash = start(SplashActivity.class);
        // Even with failing loads, the splash countdown must end and open the language screen
        // without showing an ad.
        for (int s = 0; s < 20 && shadowOf(splash).peekNextStartedActivity() == null; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(LanguageActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertFalse(logged("splash_full_screen_ad_show", ""));

        tapTableBalance();
        awaitEvent("mainInters_LAS_AdFailed", "");
        assertFalse(logged("mainInterstitialAdShow", ""));
    }

    @Test
    public void failedNativeLoadHidesTheFrameAndPausesRequests() throws Exception {
        MobileAds.failLoadsForTests = true;
        LuxActivity lux = start(LuxActivity.class);
        ViewGroup frame = lux.findViewById(R.id.frameLayout);
        // Both the screen's own failure event and the ads layer's error event must be logged.
        awaitEvent("lux_native_ad_failed", "");
        awaitEvent("ad_nt_", "_error_3");
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(0, frame.getChildCount());

        // within the retry pause the screen requests nothing, even once loads work again
        MobileAds.failLoadsForTests = false;
        // A second Lux screen opened while the retry pause is still running must request nothing,
        // although loads would now succeed.
        LuxActivity again = start(LuxActivity.class);
        settle();
        ViewGroup frame2 = again.findViewById(R.id.frameLayout);
        assertEquals(0, frame2.getChildCount());
        assertEquals(View.GONE, frame2.getVisibility());
    }

    @Test
    public void interstitialIsCappedAfterADismissedOne() throws Exception {
        ExitActivity exit = start(ExitActivity.class);
        exit.findViewById(R.id.btnStart).performClick();
        assertTrue(await(exit::isFinishing));

        // within the 3 s capping: the tool opens at once, no ad is requested
        long requests = count("ad_fs_", "_requesting");
        ExitActivity second = start(ExitActivity.class);
        second.findViewById(R.id.btnStart).performClick();
        // The intent is taken right after the click, without waiting, so the capped path must
        // start the tool at once.
        assertEquals(BubbleActivity.class.getName(), nextStarted(second).getComponent().getClassName());
        awaitEvent("Exit_fullScreenAdValidate_feature_click", "");
        // On the capped path the exit screen stays open; it finishes only after a shown ad.
        assertFalse(second.isFinishing());
        assertEquals(requests, count("ad_fs_", "_requesting"));

        // once the capping time has passed (the app reads the wall clock) the ad shows again
        AdConfigHolder.capUntilMillis -= 3000;
        ExitActivity third = start(ExitActivity.class);
        third.findViewById(R.id.btnStart).performClick();
        assertTrue(newEvents().toString(), await(third::isFinishing));
    }

    @Test
    public void purchasedUserGetsNoAdsAnywhere() throws Exception {
        // a yearly subscription, stored as the purchase code stores it; the splash hands it to
        // Ads(...), which sets Ads.debugMode, and its purchase restore confirms it
        BillingClient.addTestPurchase("yearly", BillingClient.ProductType.SUBS);
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(AppPrefs.getPrefsName(RuntimeEnvironment.getApplication()), Context.MODE_PRIVATE)
                .edit().putBoolean("inApp", true).putBoolean("yearlySub", true).commit();
        SplashActivity splash = start(SplashActivity.class);
        // the SDK's completion: the splash's native precache is refused (its "validate" callback)
        awaitEvent("language_pre_cache_native_ad_validate", "");
        // Ads.debugMode being true is what makes the later screens refuse to request ads.
        assertTrue(Ads.debugMode);
        // The splash banner frame stays empty, and no ad request of any kind is logged.
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.frameBanner)).getChildCount());
        assertFalse(logged("ad_", "_requesting"));

        assertRefusedEverywhere();
    }

    @Test
    public void offlineUserGetsNoAds() throws Exception {
        // Setting no active network makes the device look offline to ConnectivityManager.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertRefusedEverywhere();
        assertFalse(logged("ad_", "_requesting"));
    }

    /** Native (Lux, main) and interstitial (Exit) refuse: their "refused" callbacks hide the frame / open the tool at once. */
    private void assertRefusedEverywhere() throws Exception {
        // Checks the three screens in turn. The main screen's frames must stay empty after settle,
        // the Lux screen must log its validated callback and hide its frame, and the exit button
        // must open the tool at once without finishing the exit screen.
        MainActivity main = start(MainActivity.class);
        settle();
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.frameLayoutMiddle)).getChildCount());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.bannerContainer)).getChildCount());

        LuxActivity lux = start(LuxActivity.class);
        awaitEvent("lux_native_ad_validated", "");
        ViewGroup frame = lux.findViewById(R.id.frameLayout);
        assertEquals(0, frame.getChildCount());
        assertEquals(View.GONE, frame.getVisibility());

        ExitActivity exit = start(ExitActivity.class);
        exit.findViewById(R.id.btnStart).performClick();
        // The intent is taken right after the click, so a tool that opened only after a wait would
        // fail the assertNotNull.
        Intent next = nextStarted(exit);
        assertNotNull("tool not opened at once", next);
        assertEquals(BubbleActivity.class.getName(), next.getComponent().getClassName());
        awaitEvent("Exit_fullScreenAdValidate_feature_click", "");
        assertFalse(exit.isFinishing());
    }
}
