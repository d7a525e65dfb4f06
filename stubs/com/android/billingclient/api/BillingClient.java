// Stand-in for Google Play Billing's BillingClient (not served here; there is no Play Store to talk
// to). It connects at once; product queries answer with details for exactly the ids and type asked
// for (a subscription gets one offer priced in a plain formatted price); purchase queries answer only
// the purchases a test added with addTestPurchase, so none by default; a purchase flow ends unpaid
// (USER_CANCELED, no purchases); acknowledgePurchase answers OK. Every listener is called on the main
// thread through a main-Looper Handler.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public final class BillingClient {

  /** Response codes of BillingResult. */
  public @interface BillingResponseCode {
    /**
     * Only three of Play Billing's response codes are defined here, with the library's values; the
     * library also has codes such as ERROR and ITEM_ALREADY_OWNED.
     */
    int SERVICE_DISCONNECTED = -1;
    int OK = 0;
    int USER_CANCELED = 1;
  }

  /** Product types of queries. */
  public @interface ProductType {
    String INAPP = "inapp";
    String SUBS = "subs";
  }

  /** The price every product is offered at, in micros of PRICE_CURRENCY. */
  private static final long PRICE_AMOUNT_MICROS = 1_000_000L;

  private static final String PRICE_CURRENCY = "USD";

  /** Purchases added by tests; shared by every client, as the store account would be. */
  private static final List<Purchase> testPurchases = new ArrayList<>();

  private final PurchasesUpdatedListener purchasesUpdatedListener;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Set once and never cleared: this stub has no endConnection, which Play Billing's client offers
   * to close its connection.
   */
  private volatile boolean ready;

  private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
    this.purchasesUpdatedListener = purchasesUpdatedListener;
  }

  /**
   * For tests only: makes later purchase queries of productType ("subs" or "inapp") answer a
   * purchase of productId (state PURCHASED, not acknowledged). The app never calls this, so no
   * purchase exists unless a test adds one.
   */
  public static void addTestPurchase(String productId, String productType) {
    synchronized (testPurchases) {
      String token = "test-purchase-" + productType + "-" + productId + "-" + testPurchases.size();
      testPurchases.add(new Purchase(productId, productType, token));
    }
  }

  /** For tests only: removes every purchase addTestPurchase added (static state outlives a test). */
  public static void clearTestPurchases() {
    synchronized (testPurchases) {
      testPurchases.clear();
    }
  }

  public static Builder newBuilder(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("context missing");
    }
    return new Builder();
  }

  public boolean isReady() {
    return ready;
  }

  /**
   * Always reports OK once the main looper runs the posted task, and never calls
   * onBillingServiceDisconnected, whereas Play Billing's client can fail to set up or lose its
   * connection to the Play service.
   */
  public void startConnection(BillingClientStateListener listener) {
    mainHandler.post(
        () -> {
          ready = true;
          listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
  }

  public void queryProductDetailsAsync(
      QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
    if (!ready) {
      post(() -> listener.onProductDetailsResponse(notConnected(), new ArrayList<>()));
      return;
    }
    List<ProductDetails> details = new ArrayList<>();
    for (QueryProductDetailsParams.Product product : params.getProductList()) {
      details.add(describe(product.getProductId(), product.getProductType()));
    }
    post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
  }

  public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
    if (!ready) {
      post(() -> listener.onQueryPurchasesResponse(notConnected(), new ArrayList<>()));
      return;
    }
    List<Purchase> purchases = new ArrayList<>();
    synchronized (testPurchases) {
      for (Purchase purchase : testPurchases) {
        if (purchase.getProductType().equals(params.getProductType())) {
          purchases.add(purchase);
        }
      }
    }
    post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
  }

  /**
   * Shows no payment screen: the flow is taken as launched and then cancelled by the user, so the
   * PurchasesUpdatedListener gets USER_CANCELED and no purchases.
   */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    if (!ready) {
      return notConnected();
    }
    post(
        () ->
            purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "user cancelled the purchase"), null));
    return result(BillingResponseCode.OK, "");
  }

  public void acknowledgePurchase(
      AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
    if (!ready) {
      post(() -> listener.onAcknowledgePurchaseResponse(notConnected()));
      return;
    }
    synchronized (testPurchases) {
      for (Purchase purchase : testPurchases) {
        if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
          purchase.setAcknowledged();
        }
      }
    }
    post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
  }

  private void post(Runnable callback) {
    mainHandler.post(callback);
  }

  private static ProductDetails describe(String productId, String productType) {
    if (!ProductType.SUBS.equals(productType)) {
      return new ProductDetails(productId, productType, null);
    }
    NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
    format.setCurrency(Currency.getInstance(PRICE_CURRENCY));
    String formattedPrice = format.format(PRICE_AMOUNT_MICROS / 1_000_000.0);
    ProductDetails.PricingPhase phase =
        new ProductDetails.PricingPhase(formattedPrice, PRICE_AMOUNT_MICROS, PRICE_CURRENCY);
    ProductDetails.SubscriptionOfferDetails offer =
        new ProductDetails.SubscriptionOfferDetails(
            "offer-" + productId,
            new ProductDetails.PricingPhases(Collections.singletonList(phase)));
    return new ProductDetails(productId, productType, Collections.singletonList(offer));
  }

  private static BillingResult notConnected() {
    return result(BillingResponseCode.SERVICE_DISCONNECTED, "client is not connected");
  }

  private static BillingResult result(int responseCode, String debugMessage) {
    return BillingResult.newBuilder()
        .setResponseCode(responseCode)
        .setDebugMessage(debugMessage)
        .build();
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;
    private boolean pendingPurchasesEnabled;

    private Builder() {}

    public Builder enablePendingPurchases() {
      pendingPurchasesEnabled = true;
      return this;
    }

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public BillingClient build() {
      if (listener == null) {
        throw new IllegalArgumentException("a PurchasesUpdatedListener is required");
      }
      if (!pendingPurchasesEnabled) {
        throw new IllegalArgumentException("pending purchases must be enabled");
      }
      return new BillingClient(listener);
    }
  }
}
