/*
 * Applies store product details to the premium screen once they arrive. run checks the kind, the
 * list and the activity's state, then finds one display price per product and compares the product
 * id with the screen's three plan ids. A match stores the price and shows it in that plan's text.
 * Products that match no plan, or have no price, are skipped.
 */
package runnables;

import com.android.billingclient.api.ProductDetails;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;

import app.ads.PreferenceStore;
import databinding.ActivityPremiumBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * UI step run on the activity's thread, selected by kind. Kind 11 fills the premium screen's plan
 * prices from the subscription details the store answered, and keeps each price under the key the
 * screen reads on its next start ("weeklyPrice", "monthlyPrice", "yearlyPrice").
 */
public final class ListUiRunnable implements Runnable {
    public final int kind;
    public final List list;
    public final PremiumActivity activity;

    public ListUiRunnable(int kind, List list, PremiumActivity activity) {
        this.kind = kind;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any other kind, or a null list, does nothing.
        if (this.kind != 11 || this.list == null) {
            return;
        }
        PremiumActivity activity = this.activity;
        // The store's answer can come after the screen has closed; its views are then left
        // untouched.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ActivityPremiumBinding binding = activity.getBinding();
        PreferenceStore priceConfig = activity.getPriceConfig();
        for (Object item : this.list) {
            // Each element must be a ProductDetails; any other type throws ClassCastException.
            ProductDetails details = (ProductDetails) item;
            String price = recurringPrice(details);
            if (price == null) {
                continue;
            }
            String productId = details.getProductId();
            // Intrinsics.areEqual is a null-safe equals that treats two nulls as equal and never
            // throws. Because this is an else-if chain, an id equal to several plan ids is applied
            // only to the first of them.
            if (Intrinsics.areEqual(productId, activity.weeklyProductId)) {
                priceConfig.putString("weeklyPrice", price);
                binding.tvWeeklyPrice.setText(price);
                // The old weekly price shows the same value as the current weekly price, as on
                // the screen's start.
                binding.tvOldWeeklyPrice.setText(price);
            } else if (Intrinsics.areEqual(productId, activity.monthlyProductId)) {
                priceConfig.putString("monthlyPrice", price);
                binding.tvMonthlyPrice.setText(price);
            } else if (Intrinsics.areEqual(productId, activity.yearlyProductId)) {
                priceConfig.putString("yearlyPrice", price);
                binding.tvYearlyPrice.setText(price);
            }
        }
    }

    /**
     * The formatted price of the first offer's last pricing phase (the recurring one, after any
     * trial or intro phase); null when the product has no offer or phase.
     */
    private static String recurringPrice(ProductDetails details) {
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty() || offers.get(0) == null) {
            return null;
        }
        List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
        if (phases == null || phases.isEmpty()) {
            return null;
        }
        // For a free trial phase followed by a weekly phase this gives the weekly price string,
        // already formatted with its currency.
        return phases.get(phases.size() - 1).getFormattedPrice();
    }
}
