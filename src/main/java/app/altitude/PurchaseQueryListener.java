/*
 * Turns a billing purchase query into one Boolean answer for a caller-supplied callback, with kind
 * choosing the subscription path or the one-time purchase path. Both paths treat only response
 * code 0 with a non-empty list as success. The subscription path hands the purchases to
 * FeedbackHelper.updatePurchaseState and copies AppController.isInApp into isPremium. The purchase
 * path writes the inApp preference and the AppController flags itself, and on an empty list it
 * also clears the yearly, monthly and weekly flags. A failed query changes no stored state in
 * either path.
 */
package app.altitude;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController;

import app.outline.AppPrefs;

import java.util.List;

public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final int kind;
    public final Activity activity;
    /**
     * Receives the Boolean result of each response.
     */
    public final Function1 callback;

    public PurchaseQueryListener(FragmentActivity activity, Function1 callback, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        int kind = this.kind;
        Function1 callback = this.callback;
        Activity this_checkSubscriptions = activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this_checkSubscriptions, "$this_checkSubscriptions");
                Intrinsics.checkNotNullParameter(callback, "$result");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(purchases, "list");
                try {
                    Boolean hasSubscription;
                    // Code 0 is the billing library's OK response; any other code is logged with
                    // its debug message and reported as FALSE.
                    if (billingResult.getResponseCode() == 0) {
                        if (!purchases.isEmpty()) {
                            FeedbackHelper.updatePurchaseState(this_checkSubscriptions, purchases);
                            // Premium (read by the exit screen) follows what the restore found.
                            AppController.isPremium = AppController.isInApp;
                            hasSubscription = Boolean.TRUE;
                        } else {
                            Log.d("jordanTesting", "no Old subscription found");
                            hasSubscription = Boolean.FALSE;
                        }
                    } else {
                        Log.e("Billing", "Error querying subscription: " + billingResult.getDebugMessage());
                        hasSubscription = Boolean.FALSE;
                    }
                    // The answer is given after all state is updated, so the callback sees the new
                    // flags.
                    callback.invoke(hasSubscription);
                    return;
                } catch (Exception e) {
                    callback.invoke(Boolean.FALSE);
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(this_checkSubscriptions, "$this_checkPurchases");
                Intrinsics.checkNotNullParameter(callback, "$result");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(purchases, "list");
                Boolean hasPurchases;
                if (billingResult.getResponseCode() == 0) {
                    if (!purchases.isEmpty()) {
                        // Mode 0 is MODE_PRIVATE, and the file name comes from
                        // AppPrefs.getPrefsName for this activity.
                        SharedPreferences.Editor editor = this_checkSubscriptions.getSharedPreferences(AppPrefs.getPrefsName(this_checkSubscriptions), 0).edit();
                        editor.putBoolean("inApp", true).apply();
                        AppController.isInAppPurchased = true;
                        AppController.isPremium = true;
                        com.brilaro.adssdk.Ads.debugMode = true;
                        hasPurchases = Boolean.TRUE;
                    } else {
                        Log.d("jordanTesting", "no OldPurchases found");
                        // An empty list counts as no purchase: each flag is reset both in memory
                        // and through its own editor, and apply() writes each one asynchronously.
                        SharedPreferences prefs = this_checkSubscriptions.getSharedPreferences(AppPrefs.getPrefsName(this_checkSubscriptions), 0);
                        prefs.edit().putBoolean("inApp", false).apply();
                        AppController.isYearlySub = false;
                        prefs.edit().putBoolean("yearlySub", false).apply();
                        AppController.isMonthlySub = false;
                        prefs.edit().putBoolean("monthlySub", false).apply();
                        AppController.isWeeklySub = false;
                        prefs.edit().putBoolean("weeklySub", false).apply();
                        AppController.isInAppPurchased = false;
                        AppController.isPremium = false;
                        com.brilaro.adssdk.Ads.debugMode = false;
                        hasPurchases = Boolean.FALSE;
                    }
                } else {
                    Log.e("Billing", "Error querying purchases: " + billingResult.getDebugMessage());
                    hasPurchases = Boolean.FALSE;
                }
                callback.invoke(hasPurchases);
                return;
        }
    }
}
