/*
 * Starts product lookups once the Play Billing connection is ready. On an OK setup result it turns
 * the manager's subscription ids and in-app product ids into two separate detail queries.
 * Subscription results come back to a BillingCallbacks of type 1 and product results to one of
 * type 2, which is how each response is later routed. A failed setup or a disconnect only produces
 * a debug log.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.brilaro.adssdk.billing.BillingManager;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import java.util.ArrayList;

public final class BillingSetupListener implements BillingClientStateListener {
    public final BillingManager billing;

    public BillingSetupListener(BillingManager billingManager) {
        this.billing = billingManager;
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public final void onBillingServiceDisconnected() {
        Logger.log(Level.DEBUG, Category.Billing, "billing service disconnected", null);
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Logger.log(Level.DEBUG, Category.Billing, "billing setup finished with OK response", null);
            BillingManager billingManager = this.billing;
            ArrayList<String> productIds = billingManager.products;
            ArrayList<String> subscriptionIds = billingManager.subscriptions;
            try {
                ArrayList<QueryProductDetailsParams.Product> subscriptionProductList = new ArrayList<>();
                Level level = Level.ERROR;
                // Each list is built in its own try, so a failure in one does not stop the other.
                // A failure midway keeps the entries already added: if the third of five ids
                // throws, the first two are still queried.
                try {
                    // A null id list throws on size and is caught below, which leaves this list
                    // empty so no subscription query is sent.
                    if (subscriptionIds.size() > 0) {
                        for (String productId : subscriptionIds) {
                            // "subs" is the billing library's subscription product type.
                            subscriptionProductList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs").build());
                        }
                    }
                } catch (Throwable e) {
                    Logger.log(level, Category.Billing, "error building subscription ids:" + e.getMessage(), null);
                }
                ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                try {
                    if (productIds.size() > 0) {
                        for (String productId : productIds) {
                            // "inapp" is the billing library's one-time product type.
                            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build());
                        }
                    }
                } catch (Throwable e) {
                    Logger.log(level, Category.Billing, "error building product ids:" + e.getMessage(), null);
                }
                // Empty lists are not queried, so a manager with no subscription ids sends only
                // the product query, and the reverse.
                if (subscriptionProductList.size() > 0) {
                    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(subscriptionProductList).build();
                    BillingClient billingClient = billingManager.billingClient;
                    if (billingClient != null) {
                        billingClient.queryProductDetailsAsync(params, new BillingCallbacks(billingManager, 1));
                    }
                }
                if (productList.size() > 0) {
                    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                    BillingClient billingClient = billingManager.billingClient;
                    if (billingClient != null) {
                        billingClient.queryProductDetailsAsync(params, new BillingCallbacks(billingManager, 2));
                    }
                }
            } catch (Throwable e) {
                // The outer catch covers building the query params and starting both queries; a
                // throw from the subscription query skips the product query too.
                Logger.log(Level.ERROR, Category.Billing, "showProducts() -> error:" + e.getMessage(), null);
            }
        } else {
            Logger.log(Level.DEBUG, Category.Billing, "billing setup response not okay:" + billingResult.getResponseCode(), null);
        }
    }
}
