/*
 * Receives whether the subscription query found a purchase and decides whether to stop there or
 * run a second query. A true answer goes straight to the caller's callback. A false one starts an
 * in-app product query on the same client, whose result reaches the callback through a
 * DispatchLambda. So the callback is either invoked here or handed on, never both.
 */
package app.altitude;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;

import app.callbacks.DispatchLambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseCheckCallback implements Function1 {
    public final Function1 callback;
    public final FragmentActivity fragment;
    public final BillingClient billingClient;


    public PurchaseCheckCallback(FragmentActivity fragment, BillingClient billingClient, Function1 callback) {
        this.callback = callback;
        this.fragment = fragment;
        this.billingClient = billingClient;

    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a non-null Boolean; anything else fails with a cast or null pointer
        // exception.
        boolean hasPurchase = ((Boolean) p0).booleanValue();
        Function1 $callback = this.callback;
        Intrinsics.checkNotNullParameter($callback, "$callback");
        FragmentActivity $this_checkOldPurchases = this.fragment;
        Intrinsics.checkNotNullParameter($this_checkOldPurchases, "$this_checkOldPurchases");
        BillingClient $billingClient = this.billingClient;
        Intrinsics.checkNotNullParameter($billingClient, "$billingClient");
        if (hasPurchase) {
            $callback.invoke(Boolean.valueOf(true));
        } else {
            // No active subscription: fall back to one-time in-app purchases
            DispatchLambda responseLambda = new DispatchLambda($callback, 8);
            // PurchaseQueryListener gets 1 here, where the subscription query in
            // BillingSetupListener passed 0.
            $billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchaseQueryListener($this_checkOldPurchases, responseLambda, 1));
        }
        return Unit.INSTANCE;
    }
}
