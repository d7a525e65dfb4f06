// Stand-in for Google Play Billing's BillingFlowParams (not served here): the products (details plus
// the chosen offer's token) that BillingClient.launchBillingFlow is asked to sell.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingFlowParams {
  private final List<ProductDetailsParams> productDetailsParamsList;

  private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
    this.productDetailsParamsList = productDetailsParamsList;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private List<ProductDetailsParams> productDetailsParamsList;

    private Builder() {}

    public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
      this.productDetailsParamsList = productDetailsParamsList;
      return this;
    }

    public BillingFlowParams build() {
      if (productDetailsParamsList == null || productDetailsParamsList.isEmpty()) {
        throw new IllegalArgumentException("no products to buy");
      }
      return new BillingFlowParams(
          Collections.unmodifiableList(new ArrayList<>(productDetailsParamsList)));
    }
  }

  public static final class ProductDetailsParams {
    private final ProductDetails productDetails;
    private final String offerToken;

    private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
      this.productDetails = productDetails;
      this.offerToken = offerToken;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private ProductDetails productDetails;
      private String offerToken;

      private Builder() {}

      public Builder setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
        return this;
      }

      public Builder setOfferToken(String offerToken) {
        this.offerToken = offerToken;
        return this;
      }

      public ProductDetailsParams build() {
        if (productDetails == null) {
          throw new IllegalArgumentException("product details missing");
        }
        if (productDetails.getSubscriptionOfferDetails() != null && offerToken == null) {
          throw new IllegalArgumentException("a subscription needs an offer token");
        }
        return new ProductDetailsParams(productDetails, offerToken);
      }
    }
  }
}
