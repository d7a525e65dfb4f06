/*
 * Receives the result of connecting to Google Play Billing and, once the connection is ready,
 * starts the purchase check that ends in the supplied callback. On success it queries subscription
 * purchases, and a PurchaseCheckCallback built from the same activity, client and callback takes
 * the answer, so the three fields must describe one connection. A disconnect is only logged;
 * nothing here reconnects or reports it to the callback.
 */
package app.altitude;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import kotlin.jvm.functions.Function1;
import app.ui.util.PurchaseAwareActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import kotlin.jvm.internal.Intrinsics;

public final class BillingSetupListener implements BillingClientStateListener {
    public final FragmentActivity fragment;
    public final BillingClient billingClient;
    public final Function1 callback;

    public BillingSetupListener(PurchaseAwareActivity purchaseAwareActivity, BillingClient billingClient, Function1 callback) {

        this.fragment = purchaseAwareActivity;
        this.billingClient = billingClient;
        this.callback = callback;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        AdvertAnalytics.logFirebaseItemSelect("PremiumDialogBillingDisconnected", "PremiumDialogBillingDisconnectedPlan-->Called");
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        AdvertAnalytics.logFirebaseItemSelect("PremiumDialogBillingSetUpFinished", "PremiumDialogBillingSetUpFinishedPlan-->Called");
        // Response code 0 is BillingClient.BillingResponseCode.OK; on any other result the setup
        // is logged above but the callback is never invoked.
        if (billingResult.getResponseCode() == 0) {
            Function1 callback = this.callback;
            FragmentActivity fragment = this.fragment;
            BillingClient billingClient = this.billingClient;
            PurchaseCheckCallback onResponse = new PurchaseCheckCallback(fragment, billingClient, callback);
            if (billingClient != null) {
                // Subscriptions are checked first; PurchaseCheckCallback falls back to one-time
                // products only when this query reports no purchase.
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType("subs").build();
                billingClient.queryPurchasesAsync(params, new PurchaseQueryListener(fragment, onResponse, 0));
            }

        }
    }
}
