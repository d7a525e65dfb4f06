// Stand-in for Google Play Billing's QueryPurchasesParams (not served here): the product type ("subs"
// or "inapp") whose purchases BillingClient.queryPurchasesAsync lists.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
  private final String productType;

  private QueryPurchasesParams(String productType) {
    this.productType = productType;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  String getProductType() {
    return productType;
  }

  public static final class Builder {
    private String productType;

    private Builder() {}

    public Builder setProductType(String productType) {
      this.productType = productType;
      return this;
    }

    public QueryPurchasesParams build() {
      if (productType == null) {
        throw new IllegalArgumentException("product type missing");
      }
      return new QueryPurchasesParams(productType);
    }
  }
}
