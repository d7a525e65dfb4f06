/*
 * Holds the two entry points of the purchase flow: startBillingConnection builds a Play Billing
 * client and hands it to BillingSetupListener, and updatePurchaseState turns a list of purchases
 * into premium flags. The flags are kept in two places, static AppController fields and
 * PreferenceStore. Each branch writes both copies together so the in-memory state and the stored
 * state agree after every purchase processed.
 */
package app.altitude;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.brilaro.adssdk.Ads;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController;

import app.ads.PreferenceStore;
import kotlin.jvm.functions.Function1;
import app.ui.util.PurchaseAwareActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public abstract class FeedbackHelper {


    public static final void startBillingConnection(PurchaseAwareActivity $this$startBillingConnection, Function1 callback) {
        Intrinsics.checkNotNullParameter($this$startBillingConnection, "<this>");
        // Pending purchases are enabled on the builder before build; UpdateInfoListener receives
        // purchase updates for this client while BillingSetupListener receives the connection
        // result.
        BillingClient billingClient = BillingClient.newBuilder($this$startBillingConnection).enablePendingPurchases().setListener(new UpdateInfoListener()).build();
        Intrinsics.checkNotNullExpressionValue(billingClient, "build(...)");
        billingClient.startConnection(new BillingSetupListener($this$startBillingConnection, billingClient, callback));
    }


    /**
     * Purchases are applied in list order and each one overwrites all flags, so the last entry
     * decides the final state: for a PURCHASED yearly followed by a PENDING weekly, the yearly
     * flags are set and then cleared by the pending entry. An empty list changes nothing.
     */
    public static final void updatePurchaseState(Activity $this$updatePurchaseState, List purchases) {
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        PreferenceStore preferenceStore = new PreferenceStore($this$updatePurchaseState);
        Iterator<Purchase> it = purchases.iterator();
        while (it.hasNext()) {
            Purchase purchase = it.next();
            // Only a purchase in the PURCHASED state counts, and only its first product id is
            // read; pending or unspecified purchases get null and fall through to the clearing
            // code.
            String str = purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED ? purchase.getProducts().get(0) : null;
            if (str != null) {
                // Each hash case is confirmed with equals, so a different id that shares the hash
                // breaks out to the clearing code instead of matching.
                switch (str.hashCode()) {
                    case -791707519:
                        if (str.equals("weekly")) {
                            // Each plan branch sets its own flag true and the other two false,
                            // plus inApp and Ads.debugMode true, so exactly one plan flag is true
                            // after it runs.
                            AppController.isYearly = false;
                            preferenceStore.putBoolean("yearlySub", false);
                            AppController.isMonthly = false;
                            Ads.debugMode = true;
                            preferenceStore.putBoolean("inApp", true);
                            AppController.isInApp = true;
                            preferenceStore.putBoolean("monthlySub", false);
                            AppController.isWeekly = true;
                            preferenceStore.putBoolean("weeklySub", true);
                            // continue skips the clearing code below; a plan branch that fell
                            // through would have its flags reset at once.
                            continue;
                        }
                        break;
                    case -734561654:
                        if (str.equals("yearly")) {
                            AppController.isYearly = true;
                            preferenceStore.putBoolean("yearlySub", true);
                            AppController.isMonthly = false;
                            Ads.debugMode = true;
                            preferenceStore.putBoolean("inApp", true);
                            AppController.isInApp = true;
                            preferenceStore.putBoolean("monthlySub", false);
                            AppController.isWeekly = false;
                            preferenceStore.putBoolean("weeklySub", false);
                            continue;
                        }
                        break;
                    case 1236635661:
                        if (str.equals("monthly")) {
                            AppController.isYearly = false;
                            preferenceStore.putBoolean("yearlySub", false);
                            AppController.isMonthly = true;
                            Ads.debugMode = true;
                            preferenceStore.putBoolean("inApp", true);
                            AppController.isInApp = true;
                            preferenceStore.putBoolean("monthlySub", true);
                            AppController.isWeekly = false;
                            preferenceStore.putBoolean("weeklySub", false);
                            continue;
                        }
                        break;
                }
            }
            // Unknown, missing or not yet completed product: clear every premium flag
            AppController.isYearly = false;
            preferenceStore.putBoolean("yearlySub", false);
            AppController.isMonthly = false;
            preferenceStore.putBoolean("monthlySub", false);
            AppController.isWeekly = false;
            preferenceStore.putBoolean("weeklySub", false);
            preferenceStore.putBoolean("inApp", false);
            AppController.isInApp = false;
            Ads.debugMode = false;
            Log.d("alexTesting", "no purchase i m here else");

        }
    }
}
