/*
 * Runs the premium screen and the splash's purchase restore against the BillingClient's test
 * purchases, with a Wi-Fi network reported so the billing code sees a connection. The premium
 * tests read plan prices and launch a purchase flow that ends unpaid. They also deliver a bought
 * plan through the billing callbacks and check the result: acknowledged in the store, saved to the
 * app preferences, shown in the AppController flags and Ads.debugMode, and followed by the screen
 * named in the "Screen" extra. The restore tests seed a stored purchase, add or clear store
 * purchases, and check that the splash rewrites the flags to match. Billing work runs on
 * background coroutines, so waits poll a condition while advancing the main looper and sleeping
 * briefly.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.brilaro.adssdk.Ads;
import com.brilaro.adssdk.billing.BillingManager;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.GForceActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.SplashActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.exit.ExitActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerActivity;

import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.billing.BillingCallbacks;
import app.outline.AppPrefs;
import app.ui.AdUtils;
import prefs.PreferenceStore;

/** Issue 9: the premium screen's plans and purchase flow, acknowledging a bought plan, and restore at start. */
@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseTest {

    /**
     * The app's preferences file, reopened from each test's application in setUp.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(AppPrefs.getPrefsName(app), 0);
        // The app's own WebView check (AdUtils.checkWebViewAvailable) runs once per process and
        // keeps its answer in a singleton over this test's preferences: start it afresh.
        compat.ViewUtils.webViewChecked = false;
        PreferenceStore.instance = null;
        // The network watcher of an earlier test lost its holder when Robolectric reset the
        // connectivity service: let BillingManager start this test's own (AdUtils.watchNetwork).
        AdUtils.networkWatcher = null;
        // The WebView feature is declared so the app's WebView check passes, and the active
        // network gets Wi-Fi capabilities so connectivity checks see a connection.
        shadowOf(app.getPackageManager()).setSystemFeature("android.software.webview", true);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void tearDown() {
        // Test purchases live in the BillingClient across tests, so they are cleared to keep one
        // test's purchase out of a later restore.
        BillingClient.clearTestPurchases();
        compat.ViewUtils.webViewChecked = false;
        PreferenceStore.instance = null;
        Ads.debugMode = false;
        // Every purchase and plan flag the flow or the restore can set is static, so all of them
        // are reset for the next test.
        AppController.inAppPurchased = AppController.weeklySubscribed = AppController.monthlySubscribed = false;
        AppController.yearlySubscribed = AppController.isInApp = AppController.isInAppPurchased = false;
        AppController.isWeekly = AppController.isMonthly = AppController.isYearly = false;
        AppController.isPremium = false;
    }

    /**
     * Builds the intent that opens the premium screen: "Screen" names where to go on purchase or
     * back, and "comingFromPro" is set as the intro sets it.
     */
    private static Intent premiumIntent(String screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class);
        intent.putExtra("Screen", screen);
        intent.putExtra("comingFromPro", true);
        return intent;
    }

    /** Idles the main looper, giving the app's IO/Default coroutines short real waits, until done. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 rounds, each advancing the looper 100 ms and sleeping 10 ms of real time
        // so background coroutines can post results. That is at most about 2 s real and 20 s
        // looper time, and it returns quietly on timeout, so callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // A last 500 ms of looper time runs what the final background step posted, such as
        // navigation after a purchase.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void premiumScreenShowsTheThreePlansAtTheStorePrices() throws Exception {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class, premiumIntent("Main")).setup().get();
        // The test client prices every plan at "$1.00", and the yearly price appearing shows that
        // product details have loaded.
        idleUntil(() -> "$1.00".equals(text(activity, R.id.tvYearlyPrice)));

        assertEquals("$1.00", text(activity, R.id.tvWeeklyPrice));
        assertEquals("$1.00", text(activity, R.id.tvMonthlyPrice));
        assertEquals("$1.00", text(activity, R.id.tvYearlyPrice));
        // kept for the next start
        assertEquals("$1.00", prefs.getString("monthlyPrice", ""));
    }

    @Test
    public void continueOnAPlanRunsThePurchaseFlowWhichEndsUnpaid() throws Exception {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class, premiumIntent("RulerLevel")).setup().get();
        idleUntil(() -> "$1.00".equals(text(activity, R.id.tvYearlyPrice)));
        // Clearing the log leaves flowLaunched seeing only the launch that this tap causes.
        ShadowLog.clear();

        activity.findViewById(R.id.yearlyPlan).performClick();
        activity.findViewById(R.id.btnContinue).performClick();
        // The flow is launched with the yearly plan chosen first.
        idleUntil(() -> flowLaunched());
        assertTrue(flowLaunched());

        // The flow launches but no purchase follows, so nothing is saved, the flags stay off and
        // the screen stays open.
        assertFalse(prefs.getBoolean("inApp", false));
        assertFalse(prefs.getBoolean("yearlySub", false));
        assertFalse(AppController.yearlySubscribed);
        assertFalse(Ads.debugMode);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void continueOfflineOnlySaysSo() throws Exception {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class, premiumIntent("Main")).setup().get();
        idleUntil(() -> "$1.00".equals(text(activity, R.id.tvYearlyPrice)));
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Capabilities with no transport make the network look offline.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        ShadowLog.clear();

        activity.findViewById(R.id.btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Continue while offline shows only the toast and never launches the flow.
        assertEquals(activity.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(flowLaunched());
    }

    /**
     * A launched flow is detected only by the billing code's log line under the "Billing" tag with
     * response code 0, the billing library's OK code.
     */
    private static boolean flowLaunched() {
        return ShadowLog.getLogsForTag("Billing").stream().anyMatch(l -> l.msg.contains("launchBillingFlow response:0"));
    }

    @Test
    public void boughtPlanIsAcknowledgedSavedStopsAdsAndOpensTheScreenAsked() throws Exception {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class, premiumIntent("RulerLevel")).setup().get();
        idleUntil(() -> "$1.00".equals(text(activity, R.id.tvYearlyPrice)));
        activity.findViewById(R.id.yearlyPlan).performClick();

        // The store reports the bought plan through the client's PurchasesUpdatedListener.
        BillingClient.addTestPurchase("yearly", "subs");
        // The screen's private billing manager is reached by reflection, and the stored test
        // purchase is handed to a new BillingCallbacks over it, as if the store were reporting the
        // purchase.
        BillingManager manager = billingManager(activity);
        manager.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                (result, list) -> new BillingCallbacks(manager, 0).onPurchasesUpdated(result, list));
        // The screen finishes only after the purchase has been handled, so that is the signal to
        // stop waiting.
        idleUntil(activity::isFinishing);

        // Querying the store again shows the purchase was acknowledged there, not only saved
        // locally.
        assertTrue(storePurchases(manager).get(0).isAcknowledged());
        assertTrue(prefs.getBoolean("inApp", false));
        assertTrue(prefs.getBoolean("yearlySub", false));
        assertTrue(AppController.yearlySubscribed);
        assertTrue(Ads.debugMode);
        assertTrue(AppController.isPremium);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The "RulerLevel" extra makes a successful purchase open the ruler screen.
        assertEquals(RulerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backAndCloseGoOnByTheScreenExtraAndMissingExtraOnlyFinishes() {
        // Back with "Screen" set to "Main" opens the main screen and finishes; the close icon
        // below only finishes.
        ActivityController<PremiumActivity> toMain = Robolectric.buildActivity(PremiumActivity.class, premiumIntent("Main")).setup();
        toMain.get().getOnBackPressedDispatcher().onBackPressed();
        assertEquals(com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity.class.getName(),
                shadowOf(toMain.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(toMain.get().isFinishing());

        PremiumActivity closed = Robolectric.buildActivity(PremiumActivity.class, premiumIntent("Main")).setup().get();
        closed.findViewById(R.id.ivClose).performClick();
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getNextStartedActivity());

        // The exit screen and the main menu open the premium screen without a "Screen" extra.
        PremiumActivity fromExit = Robolectric.buildActivity(PremiumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class)).setup().get();
        fromExit.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(fromExit.isFinishing());
        assertNull(shadowOf(fromExit).getNextStartedActivity());
    }

    @Test
    public void restoreAtStartFindsTheSubscriptionAndWithNoneClearsTheFlags() throws Exception {
        // A purchase saved earlier, as the purchase code writes it, makes the splash check the store.
        prefs.edit().putBoolean("inApp", true).putBoolean("yearlySub", true).commit();
        BillingClient.addTestPurchase("monthly", "subs");
        // Starting the splash with a stored purchase triggers the restore, and the store holds a
        // monthly subscription.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> prefs.getBoolean("monthlySub", false));

        assertTrue(prefs.getBoolean("monthlySub", false));
        // The restore rewrites the flags from the store: the stale yearly flag is cleared, the
        // monthly flag set and "inApp" kept.
        assertFalse(prefs.getBoolean("yearlySub", true));
        assertTrue(prefs.getBoolean("inApp", false));
        assertTrue(AppController.isMonthly);
        assertTrue(Ads.debugMode);

        // With the store empty, the next restore clears "inApp" and "monthlySub" and sets
        // Ads.debugMode back to false.
        BillingClient.clearTestPurchases();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> !prefs.getBoolean("inApp", true));

        assertFalse(prefs.getBoolean("inApp", true));
        assertFalse(prefs.getBoolean("monthlySub", true));
        assertFalse(Ads.debugMode);
    }

    @Test
    public void restoreFallsBackToOneTimePurchases() throws Exception {
        prefs.edit().putBoolean("inApp", true).commit();
        // A one-time "inapp" product with no subscription: the restore must fall back to one-time
        // purchases to find it.
        BillingClient.addTestPurchase("remove_ads", "inapp");
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> AppController.isInAppPurchased);

        assertTrue(AppController.isInAppPurchased);
        assertTrue(prefs.getBoolean("inApp", false));
        assertTrue(Ads.debugMode);
    }

    @Test
    public void restoreThatFindsNothingLocksTheExitScreensPremiumToolsAgain() throws Exception {
        // (the exit screen's own gate, stored purchase or not, is ExitScreenTest's)
        prefs.edit().putBoolean("inApp", true).putBoolean("weeklySub", true).commit();
        BillingClient.addTestPurchase("weekly", "subs");
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> AppController.isWeekly);
        // Once the weekly subscription is restored, the galvanometer tile opens the G-force screen
        // directly.
        assertEquals(GForceActivity.class.getName(), tapExitGalvanometer());

        // the subscription has lapsed in the store: the next restore locks the tools again
        BillingClient.clearTestPurchases();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> !prefs.getBoolean("inApp", true));
        assertEquals(PremiumActivity.class.getName(), tapExitGalvanometer());
    }

    /**
     * Opens a new exit screen, taps the galvanometer tile and returns the class of the screen it
     * started, without idling the looper.
     */
    private static String tapExitGalvanometer() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.galvanometerImg).performClick();
        return shadowOf(exit).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The billing manager is a private field of the screen, read by reflection and asserted
     * non-null so a failed setup fails here.
     */
    private static BillingManager billingManager(PremiumActivity activity) throws Exception {
        Field field = PremiumActivity.class.getDeclaredField("billingManager");
        field.setAccessible(true);
        BillingManager manager = (BillingManager) field.get(activity);
        assertNotNull(manager);
        return manager;
    }

    /**
     * Collects the store's subscription purchases through the async query and waits until the list
     * is non-empty. If none arrive, the wait ends after its polls and an empty list comes back, so
     * get(0) in the caller fails.
     */
    private static List<Purchase> storePurchases(BillingManager manager) throws Exception {
        List<Purchase> found = new ArrayList<>();
        manager.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                (result, list) -> found.addAll(list));
        idleUntil(() -> !found.isEmpty());
        return found;
    }
}
