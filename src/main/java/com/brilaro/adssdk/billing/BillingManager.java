/*
 * Builds and connects a Play Billing client for one activity, and starts subscription purchase
 * flows. The constructor starts network watching, then builds a BillingClient with pending
 * purchases enabled and a BillingCallbacks listener, then starts its connection with a
 * BillingSetupListener. A failure in either billing step is logged rather than thrown. The product
 * and subscription lists are kept as given, while productDetails and subscriptionDetails start
 * empty. launchSubscription goes no further until subscriptionDetails has entries, so it must be
 * filled before a purchase can start. launchSubFlow turns one ProductDetails into flow params and
 * posts the flow to the main looper.
 */
package com.brilaro.adssdk.billing;

import kotlin.jvm.internal.Intrinsics;


import kotlin.jvm.functions.Function1;

import app.billing.BillingCallbacks;
import billing.BillingListener;
import app.billing.BillingSetupListener;

import app.premium.ui.PremiumUnitLambda;

import tasks.IndexedRunnable;

import app.ui.AdUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.google.common.collect.ImmutableList;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public final class BillingManager {

  public final BillingListener billingListener;
  public final FragmentActivity context;
  /**
   * Stays null when context is null or when building the client throws; the connection step then
   * does nothing.
   */
  public BillingClient billingClient;
  public final ArrayList products;
  public final ArrayList subscriptions;
  /**
   * Starts empty. launchSubscription treats an empty list as "no subscription available" and stops
   * there.
   */
  public final ArrayList<ProductDetails> subscriptionDetails;
  public final ArrayList productDetails;

  public final Handler mainHandler;

  public BillingManager(
      FragmentActivity context,
      ArrayList products,
      ArrayList subscriptions,
      BillingListener billing6Listener) {
    Intrinsics.checkNotNullParameter(billing6Listener, "billing6Listener");
    this.context = context;
    this.products = products;
    this.subscriptions = subscriptions;
    this.billingListener = billing6Listener;
    this.productDetails = new ArrayList();
    this.subscriptionDetails = new ArrayList();
    this.mainHandler = new Handler(Looper.getMainLooper());

    // Network watching uses the application context and is skipped when no activity was given.
    Context appCtx = context == null ? null : context.getApplicationContext();
    if (appCtx != null) {
      AdUtils.watchNetwork(appCtx);
    }

    Category tag = Category.Billing;
    Level lvl = Level.ERROR;

    // With a null activity no client is built, so billingClient stays null.
    if (this.context != null) {
      try {
        this.billingClient =
            BillingClient.newBuilder(this.context)
                .enablePendingPurchases()
                .setListener(new BillingCallbacks(this, 0))
                .build();
      } catch (Throwable e) {
        Logger.log(lvl, tag, "error billingSetup:" + e.getMessage(), null);
      }
    }

    // This runs even when building failed, and the null check turns it into a no-op then. Errors
    // from starting the connection are logged, not thrown.
    try {
      BillingClient client = this.billingClient;
      if (client != null) {
        client.startConnection(new BillingSetupListener(this));
      }
    } catch (Throwable e) {
      Logger.log(lvl, tag, "establishConnection() -> error start billing connection:" + e.getMessage(), null);
    }
  }

  /**
   * Uses only the first offer's token. Null or empty offers, a null first offer or a null token
   * return without calling onError. Only thrown errors reach it.
   */
  public static final void launchSubFlow(BillingManager billingManager, ProductDetails pdItem, Function1 onError) {
    try {
      List<ProductDetails.SubscriptionOfferDetails> offers = pdItem.getSubscriptionOfferDetails();
      if (offers == null) return;
      if (offers.isEmpty()) return;

      BillingFlowParams.ProductDetailsParams.Builder pdParamsBuilder =
          BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(pdItem);

      // The offer list is read and null-checked again before index 0 is taken. The isEmpty check
      // above keeps get(0) in range.
      List<ProductDetails.SubscriptionOfferDetails> offerList = pdItem.getSubscriptionOfferDetails();
      if (offerList == null) return;
      ProductDetails.SubscriptionOfferDetails firstOffer = offerList.get(0);
      if (firstOffer == null) return;
      String offerToken = firstOffer.getOfferToken();
      if (offerToken == null) return;

      // Only the first offer's token goes into the params, so later offers in the list are never
      // offered.
      ImmutableList pdParamsList = ImmutableList.of(pdParamsBuilder.setOfferToken(offerToken).build());

      // ImmutableList.of with one element has size 1, so this branch runs whenever a token was
      // found.
      if (pdParamsList.size() > 0) {
        BillingFlowParams flowParams =
            BillingFlowParams.newBuilder().setProductDetailsParamsList(pdParamsList).build();
        Intrinsics.checkNotNullExpressionValue(flowParams, "build(...)");

        // The flow is posted to run 300 ms later on the main looper. Errors raised once it runs
        // never reach onError.
        new Handler(Looper.getMainLooper())
            .postDelayed(new IndexedRunnable(10, billingManager, flowParams), 300L);
      }
    } catch (Throwable e) {
      // Catches Throwable, so errors thrown while building the params are logged and then passed
      // to onError when one is given.
      Logger.log(Level.ERROR, Category.Billing, "launchSubFlow() -> error launching subscription flow:" + e.getMessage(), null);
      if (onError != null) onError.invoke(e);
    }
  }

  /**
   * Proceeds only when AdUtils.isInternetAvailable() is true and subscriptionDetails is non-empty.
   * Otherwise it logs a reason, and onWebViewDisabled is not invoked on those paths.
   */
  public static void launchSubscription(
      BillingManager billingManager, String productID, PremiumUnitLambda onWebViewDisabled) {
    Category tag = Category.Billing;
    Level lvl = Level.ERROR;

    Intrinsics.checkNotNullParameter(productID, "productID");

    try {
      String msg;
      boolean online = AdUtils.isInternetAvailable();
      if (online) {
        // Read directly from the field. An empty list leads to the "No Subscription" log below.
        ArrayList available = billingManager.subscriptionDetails;
        if (available != null && !available.isEmpty()) {
          FragmentActivity activity = billingManager.context;
          // When the manager holds no activity, this returns without starting anything and without
          // logging.
          if (activity != null) {
            Billing6PlaySubscriptionKt.startSubscription(activity, billingManager, productID, onWebViewDisabled);
          }
          return;
        }
        msg = "No Subscription is available or getting invalid item";
      } else {
        // Logged whenever AdUtils.isInternetAvailable() returns false.
        msg = "No Internet Connection";
      }
      Logger.log(lvl, tag, msg, null);
    } catch (Exception e) {
      // Only Exception is caught here, while launchSubFlow catches Throwable.
      Logger.log(lvl, tag, "exception launching subscription flow:" + e.getMessage(), null);
    }
  }
}
