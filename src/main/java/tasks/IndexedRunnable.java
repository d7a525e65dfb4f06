/*
 * Carries everything a billing call needs so the call can run later, such as when posted to the
 * main thread. Only index 10 does anything; other indices return at once.
 */
package tasks;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.brilaro.adssdk.billing.BillingManager;

/**
 * Deferred billing step, selected by index. Index 10 launches the purchase flow of the params on
 * the manager's activity; the result comes back through the client's PurchasesUpdatedListener.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final BillingManager manager;
    public final BillingFlowParams params;

    public IndexedRunnable(int index, BillingManager manager, BillingFlowParams params) {
        this.index = index;
        this.manager = manager;
        this.params = params;
    }

    @Override
    public final void run() {
        if (this.index == 10) {
            // The client and the activity are read when run executes, not when the runnable was
            // built, so a change to the manager in between is seen here.
            BillingClient billingClient = this.manager.billingClient;
            // Without a client or an activity no flow can be shown.
            if (billingClient == null || this.manager.context == null) {
                return;
            }
            // launchBillingFlow takes an Activity, so the manager's context field has to be
            // declared as one.
            BillingResult result = billingClient.launchBillingFlow(this.manager.context, this.params);
            // Only the response code is logged; OK means the flow was shown, not that a purchase
            // was made.
            Log.d("Billing", "launchBillingFlow response:" + result.getResponseCode());
        }
    }
}
