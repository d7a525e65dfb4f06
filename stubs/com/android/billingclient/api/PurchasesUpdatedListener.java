// Stand-in for Google Play Billing's PurchasesUpdatedListener (not served here): gets the outcome of a
// purchase flow (the stand-in's flows end with USER_CANCELED and no purchases).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
  void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
