// Stand-in for Google Play Billing's Purchase (not served here): a purchase that only a test adds
// (BillingClient.addTestPurchase); it is PURCHASED and stays unacknowledged until
// BillingClient.acknowledgePurchase names its token.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
  /** Purchase states; the stand-in's purchases are all PURCHASED. */
  public @interface PurchaseState {
    int UNSPECIFIED_STATE = 0;
    int PURCHASED = 1;
    int PENDING = 2;
  }

  private final String productId;
  private final String productType;
  private final String purchaseToken;
  private volatile boolean acknowledged;

  Purchase(String productId, String productType, String purchaseToken) {
    this.productId = productId;
    this.productType = productType;
    this.purchaseToken = purchaseToken;
  }

  public List<String> getProducts() {
    return Collections.singletonList(productId);
  }

  public int getPurchaseState() {
    return PurchaseState.PURCHASED;
  }

  public String getPurchaseToken() {
    return purchaseToken;
  }

  public boolean isAcknowledged() {
    return acknowledged;
  }

  String getProductType() {
    return productType;
  }

  /**
   * Sets the flag on this object in place, whereas a real Purchase is built from fixed purchase
   * JSON and keeps the acknowledged value it was read with until purchases are queried again.
   */
  void setAcknowledged() {
    acknowledged = true;
  }

  @Override
  public String toString() {
    return "Purchase{products=" + getProducts() + ", purchaseToken='" + purchaseToken
        + "', acknowledged=" + acknowledged + "}";
  }
}
