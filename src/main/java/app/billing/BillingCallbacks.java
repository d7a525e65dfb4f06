/*
 * Receives the Play Billing callbacks for one BillingManager: product-detail responses, purchase
 * updates and acknowledgement results, with callbackType choosing how a detail response is
 * handled. Detail lists are not stored here directly. The matching list on the manager is cleared,
 * and a BillingUpdateTask refills it later on the manager's main handler. Purchased items are
 * acknowledged by token through a new instance of this class, and its acknowledgement callback
 * then notifies the listener activity on its UI thread.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.brilaro.adssdk.billing.BillingManager;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;

import app.notify.ActionRunnable;

import java.util.ArrayList;
import java.util.List;

public final class BillingCallbacks implements PurchasesUpdatedListener, ProductDetailsResponseListener, AcknowledgePurchaseResponseListener {
    // 1 handles subscription details, any other value product details
    public final int callbackType;
    public final BillingManager manager;

    /**
     * BillingSetupListener passes 1 for subscription queries and 2 for product queries, and
     * onPurchasesUpdated passes 3 for acknowledgements; onAcknowledgePurchaseResponse never reads
     * callbackType.
     */
    public BillingCallbacks(BillingManager billingManager, int callbackType) {
        this.callbackType = callbackType;
        this.manager = billingManager;
    }

    @Override // com.android.billingclient.api.ProductDetailsResponseListener
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        switch (this.callbackType) {
            case 1:
                BillingManager billingManager = this.manager;
                if (billingResult != null) {
                    try {
                        // Only an OK response is processed; any other code ends the call with
                        // nothing logged.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (!list.isEmpty()) {
                                Logger.log(Level.DEBUG, Category.Billing, "subs list size:" + list.size(), null);
                                Logger.log(Level.DEBUG, Category.Billing, "subs list details:" + list, null);
                                ArrayList subscriptionDetails = billingManager.subscriptionDetails;
                                if (subscriptionDetails != null) {
                                    // Clearing before the delayed refill makes each response
                                    // replace the previous details instead of adding to them: 3
                                    // old entries and a response of 2 leave 2 once the task runs.
                                    subscriptionDetails.clear();
                                }
                                // The refill runs about 100 ms later on the manager's main
                                // handler, and the (manager, list) constructor order builds the
                                // subscription-type task.
                                billingManager.mainHandler.postDelayed(new BillingUpdateTask(billingManager, list), 100L);
                            } else {
                                Logger.log(Level.DEBUG, Category.Billing, "no subscriptions available at store", null);
                            }
                        }
                    } catch (Throwable e) {
                        Logger.log(Level.ERROR, Category.Billing, "error querying subscription ids meta data:" + e.getMessage(), null);
                    }
                }
                return;
            default:
                BillingManager billing = this.manager;
                try {
                    // This branch decides on the list alone; a null list throws on isEmpty and
                    // ends in the catch below with an error log.
                    if (!list.isEmpty()) {
                        Logger.log(Level.DEBUG, Category.Billing, "products list size:" + list.size(), null);
                        ArrayList productDetails = billing.productDetails;
                        if (productDetails != null) {
                            productDetails.clear();
                        }
                        // The (list, manager) constructor order builds the product-type task,
                        // which stores the details without notifying the activity.
                        billing.mainHandler.postDelayed(new BillingUpdateTask(list, billing), 100L);
                        return;
                    }
                    Logger.log(Level.DEBUG, Category.Billing, "no products available at store", null);
                    return;
                } catch (Throwable e) {
                    Logger.log(Level.ERROR, Category.Billing, "error querying product ids meta data:" + e.getMessage(), null);
                    return;
                }
        }
    }

    @Override // com.android.billingclient.api.PurchasesUpdatedListener
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        List<Purchase> purchases = list;
        BillingManager billingManager = this.manager;
        // Any code other than 0 (OK), or a null list, ends here with a debug log.
        if (billingResult.getResponseCode() != 0 || purchases == null) {
            Logger.log(Level.DEBUG, Category.Billing, "no old purchase found", null);
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase == null) {
                return;
            }
            // Pending or unspecified purchases are skipped; only PURCHASED ones are acknowledged,
            // using their purchase token.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            try {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                BillingClient billingClient = billingManager.billingClient;
                if (billingClient != null) {
                    int i = 3;
                    // Each acknowledgement gets its own callback object tied to the same manager;
                    // nothing is sent while the client is null.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new BillingCallbacks(billingManager, i));
                }
            } catch (Throwable e) {
                Logger.log(Level.ERROR, Category.Billing, "error verifySubPurchase:" + e.getMessage(), null);
            }
        }
    }

    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BillingManager billingManager = this.manager;
        // Only an OK acknowledgement notifies the listener, which is cast to PremiumActivity and
        // given an ActionRunnable with code 21 on its UI thread.
        if (billingResult.getResponseCode() == 0) {
            Logger.log(Level.INFO, Category.Billing, "purchase or subscription done", null);
            PremiumActivity premiumActivity = (PremiumActivity) billingManager.billingListener;
            premiumActivity.runOnUiThread(new ActionRunnable(premiumActivity, 21));
        }
    }
}
