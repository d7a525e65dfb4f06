/*
 * Copies a batch of product or subscription details into the matching list on the BillingManager,
 * running on the manager's main handler after BillingCallbacks has cleared that list. The
 * constructor used sets taskType: (manager, list) gives subscriptions and (list, manager) gives
 * products. Only the subscription path notifies the listener activity afterwards.
 */
package app.billing;

import com.brilaro.adssdk.billing.BillingManager;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;

import runnables.ListUiRunnable;

import java.util.ArrayList;
import java.util.List;

public final class BillingUpdateTask implements Runnable {
    // 0 stores product details, 1 stores subscription details
    public final int taskType;
    public final List detailsList;
    public final BillingManager manager;

    public BillingUpdateTask(BillingManager billingManager, List list) {
        this.taskType = 1;
        this.manager = billingManager;
        this.detailsList = list;
    }

    @Override
    public final void run() {
        int type = this.taskType;
        List list = this.detailsList;
        BillingManager billingManager = this.manager;
        switch (type) {
            case 0:
                Logger.log(Level.DEBUG, Category.Billing, "products list :" + list, null);
                ArrayList localProductList = billingManager.productDetails;
                if (localProductList != null) {
                    // addAll appends onto the list that BillingCallbacks emptied before posting
                    // this task.
                    localProductList.addAll(list);
                }
                return;
            default:
                ArrayList localSubsList = billingManager.subscriptionDetails;
                if (localSubsList != null) {
                    localSubsList.addAll(list);
                }
                PremiumActivity activity = (PremiumActivity) billingManager.billingListener;
                // The activity gets a ListUiRunnable with code 11 and the subscription list, run
                // on its UI thread.
                activity.runOnUiThread(new ListUiRunnable(11, localSubsList, activity));
                return;
        }
    }

    public BillingUpdateTask(List list, BillingManager billingManager) {
        this.taskType = 0;
        this.detailsList = list;
        this.manager = billingManager;
    }
}
