// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (not served here): gets the
// answer to BillingClient.acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
  void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
