/*
 * Decides whether to show a full-screen interstitial ad for one activity, then either loads one or
 * shows one that is already cached. The constructor creates a main-looper handler, calls
 * AdUtils.watchNetwork, and registers lifecycle callbacks on the application. showInterstitialAd
 * and showDialogBeforeInterstitialAdIfLoaded check the cap deadline in
 * AdConfigHolder.capUntilMillis, web view availability and connectivity before doing anything.
 * They then either load through Ads.createInterstitialAd or show a dialog and post a
 * ShowAdWhenReadyTask. showAdForKey shows the cached ad for a type by attaching a
 * FullScreenAdListener. State is shared through static fields: the three cached ad slots in Ads,
 * Ads.debugMode, AdUtils.dialog, and the AdState showing flags.
 */
package com.brilaro.adssdk.intertesialAds;

import kotlin.jvm.internal.Intrinsics;

import app.ui.AdUtils;

import B3.ScreenLifecycleCallbacks;

import tracking.AdConfigHolder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.constraintlayout.widget.ConstraintLayout;

import intrinsics.AdState;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.brilaro.adssdk.Ads;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function0;

import app.ads2.AdCallbackDispatcher;
import app.ads2.AdCallbackSet;
import app.ads2.AdTimeoutAction;
import app.ads2.AdTimeoutTimer;
import app.ads2.FullScreenAdListener;
import app.ads2.FullScreenAdManager;
import app.ads2.InterstitialAdCallbacks;
import app.ads2.ShowAdWhenReadyTask;

public final class InterstitialAdHelper {
   public final Activity activity;
   public final String screenName;
   public final Handler handler;
   public boolean isAdShowing;
   public AdTimeoutTimer countdownTimer;
   public final ScreenLifecycleCallbacks lifecycleCallbacks;

   /**
    * Runs once per helper and registers a new ScreenLifecycleCallbacks on the whole application.
    * Each instance therefore adds one more registration that stays in place until that callback
    * object is unregistered.
    */
   public InterstitialAdHelper(Activity activity, String screenName) {
      this.activity = activity;
      this.screenName = screenName;
      handler = new Handler(Looper.getMainLooper());
      Context applicationContext = activity.getApplicationContext();
      AdUtils.watchNetwork(applicationContext);
      lifecycleCallbacks = new ScreenLifecycleCallbacks(this);
      activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
   }

   /**
    * Has three outcomes. If a gate fails, the ad is refused. If the cached slot for the requested
    * type is empty, it loads under a 7000 ms timer. If the slot holds an ad, it shows the dialog
    * and then that ad after 1000 ms.
    */
   public static void showInterstitialAd(
         InterstitialAdHelper helper,
         String adUnitId,
         boolean isEnabled,
         long cooldownMillis,
         Function0 readyToNavigate,
         ConstraintLayout container ,
         Function0  onAdLoaded,
         Function0  onLoadFailed,
         Function0  onLoadRefused,
         Function0  onAdShown,
         Function0  onAdDismissed,
         Function0  onAdFailedToShow,
         Function0  onAdNotShown,
         InterstitialAdType adType,
         int defaultMask) {
      // bits of defaultMask mark the parameters left at their default values
      if((defaultMask & 8) != 0) {
         // 8 is 1 << 3. Counting helper as the first parameter, cooldownMillis is the fourth.
         cooldownMillis = 0L;
      }
      // Bit 15 (32768) resets adType to DEFAULT_AD. A caller that sets this bit may therefore pass
      // null for adType and still pass the null check below.
      if((defaultMask & 32768) != 0) {
         adType = InterstitialAdType.DEFAULT_AD;
      }
      // Throws when adType is still null at this point, before any ad state is read.
      Intrinsics.checkNotNullParameter(adType, "adType");
      Activity activity = helper.activity;
      boolean webViewEnabled = AdUtils.checkWebViewAvailable(activity);
      // capUntilMillis is an epoch-millisecond deadline. For example, now + 60000 blocks full
      // screen ads for one minute.
      boolean isSuppressed =
            AdConfigHolder.capUntilMillis > System.currentTimeMillis();
      // All five gates must pass: no active cap, web view available, internet available, isEnabled
      // true and debugMode off. If any one fails, control goes to the refusal branch.
      if (!isSuppressed && webViewEnabled && AdUtils.isInternetAvailable() && isEnabled && !Ads.debugMode) {
         // adTypeValue is reused as a 0/1 flag for each slot. Each flag also requires a different
         // adType, so at most one of the three can be true.
         int adTypeValue =0;
         if (Ads.defaultAd != null && adType == InterstitialAdType.DEFAULT_AD) {
            adTypeValue =1;
         }
         boolean isDefaultAdLoaded = adTypeValue != 0;
         if (Ads.newInstanceAd != null && adType == InterstitialAdType.NEW_INSTANCE_AD) {
            adTypeValue = 1;
         }else adTypeValue = 0;
         boolean isNewInstanceAdLoaded = (adTypeValue != 0);

         if (Ads.exitAd != null && adType == InterstitialAdType.EXIT_AD) {
            adTypeValue = 1;
         }else adTypeValue = 0;
         boolean isExitAdLoaded = adTypeValue != 0;

         // No ad is cached for the requested type, so one must be loaded. The dialog stays up
         // while the load runs.
         if (!isDefaultAdLoaded && !isNewInstanceAdLoaded && !isExitAdLoaded) {
            AdUtils.showDialog(activity, container , true, null);
            Dialog dialog = AdUtils.dialog;
            if (dialog != null) {
               dialog.show();
            }

            // The 7000 ms timer carries the same show callbacks as the load callbacks. It is
            // stored on the helper and started before loadAd begins.
            helper.countdownTimer =
                  new AdTimeoutTimer(
                        7000L,
                        helper,
                        new AdTimeoutAction(helper,
                              readyToNavigate,adUnitId , isEnabled , cooldownMillis , onAdShown ,
                              onAdDismissed , onAdFailedToShow ,
                              onAdNotShown , adType
                        ));
            helper.countdownTimer.start();
            // InterstitialAdCallbacks gets both the load callbacks and the show callbacks, so a
            // successful load can go straight on to showing the ad.
            Ads.createInterstitialAd(activity, adType, helper.getScreenName(),adUnitId).loadAd(
                  new InterstitialAdCallbacks(
                        helper,
                        onAdLoaded,readyToNavigate , adUnitId , isEnabled , cooldownMillis ,onAdShown ,
                        onAdDismissed , onAdFailedToShow ,
                        onAdNotShown , adType,onLoadFailed , onLoadRefused
                       ),
                  isEnabled);
         } else {
            Handler handler = helper.handler;
            // Passing null clears every runnable and message pending on this helper's handler. If
            // this is called again quickly, an earlier ShowAdWhenReadyTask is dropped and only the
            // newest one fires.
            handler.removeCallbacksAndMessages(null);
            AdUtils.showDialog(activity, container , true, null);
            Dialog dialog = AdUtils.dialog;
            if (dialog != null) {
               dialog.show();
            }

            // Waits 1000 ms with the dialog visible, then the task shows the cached ad with the
            // given cooldown and callbacks.
            handler.postDelayed(
                  new ShowAdWhenReadyTask(
                        helper,readyToNavigate,adUnitId , isEnabled , cooldownMillis , onAdShown ,
                        onAdDismissed , onAdFailedToShow ,
                        onAdNotShown , adType),
                  1000L);
         }
      } else {
         Category category = Category.FullScreenAd;
         if (isSuppressed) {
            AdConfigHolder.logCapping(category);
         } else {
            // Logs the value of each gate so the failing one can be seen. The "purchased" label
            // reports Ads.debugMode.
            String message = "can't load " + adType + " full screen ad network connected:" + AdUtils.isInternetAvailable() + " remote:" + isEnabled + " purchased:" + Ads.debugMode + " web view enabled:" + webViewEnabled;
            Level level = Level.DEBUG;
            Logger.log(level, category, message, null);
         }
         // Skipped while isAdShowing is true. Otherwise readyToNavigate runs before onLoadRefused.
         if (!helper.isAdShowing) {
            readyToNavigate.invoke();
            onLoadRefused.invoke();
         }
      }
   }

   /**
    * Loads only and never shows: it is loadInterstitialAd fixed to DEFAULT_AD.
    */
   public static void showDefaultInterstitialAd(InterstitialAdHelper helper, String adUnitId, boolean isEnabled, Function0 onAlreadyLoaded, Function0 onAdLoaded, Function0 onLoadFailed, Function0 onLoadRefused) {
      InterstitialAdType adType = InterstitialAdType.DEFAULT_AD;
      helper.loadInterstitialAd(adUnitId, isEnabled, onAlreadyLoaded, onAdLoaded, onLoadFailed, onLoadRefused, adType);
   }

   /**
    * The dialog and the 2000 ms delayed show on the main looper happen only when a
    * DEFAULT_AD is cached. In every other case onAdNotShown runs, then readyToNavigate, right away.
    */
   public static void showDialogBeforeInterstitialAdIfLoaded(InterstitialAdHelper helper, String adUnit, ConstraintLayout container, Function0 readyToNavigate, Function0 onAdShown, Function0 onAdDismissed, Function0 onAdFailedToShow, Function0 onAdNotShown) {
      Long delay = 2000L;
      InterstitialAdType adType = InterstitialAdType.DEFAULT_AD;
      InterstitialAd ad = null;
      // Maps the type's ordinal to its cached slot, and any ordinal outside 0 to 2 throws. adType
      // is fixed above, so only one branch is ever taken.
      switch(adType.ordinal()) {
         case 0:
            ad = Ads.defaultAd;
            break;
         case 1:
            ad = Ads.newInstanceAd;
            break;
         case 2:
            ad = Ads.exitAd;
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }
      Activity activity = helper.activity;
      boolean webViewEnabled = AdUtils.checkWebViewAvailable(activity);
      boolean isSuppressed = AdConfigHolder.capUntilMillis > System.currentTimeMillis();
      // Unlike showInterstitialAd, there is no isEnabled gate here, and the posted task always
      // gets isEnabled true and a cooldown of 0.
      if (!isSuppressed && webViewEnabled && AdUtils.isInternetAvailable()) {
         if (!Ads.debugMode && ad != null) {
            AdUtils.showDialog(activity, container , true, null);

            Dialog shownDialog = AdUtils.dialog;
            if (shownDialog != null) {
               shownDialog.show();
            }
            // After the delay, on the main thread, the cached ad is shown while the dialog is up.
            helper.handler.postDelayed(
                  new ShowAdWhenReadyTask(
                  helper,
                  readyToNavigate,
                  adUnit,
                  true,
                  0L,
                  onAdShown,
                  onAdDismissed,
                  onAdFailedToShow,
                  onAdNotShown,
                  adType), delay);
            // Returning here skips the fallback callbacks below; from now on only the posted task
            // reports the outcome.
            return;
         }
      } else if (isSuppressed) {
         AdConfigHolder.logCapping(Category.FullScreenAd);
      }

      onAdNotShown.invoke();
      readyToNavigate.invoke();
   }

   /**
    * Logs on every call, at WARN when screenName is null and at INFO otherwise. A null name
    * becomes "NO_SCREEN_NAME_PROVIDED", so loads and shows never receive null.
    */
   public final String getScreenName() {
      String name = this.screenName;
      String fallbackName = "NO_SCREEN_NAME_PROVIDED";
      String message;
      Level level;
      if (name == null) {
         level = Level.WARN;
         message = "Ad validation screen Name not set";
      }else {
         level = Level.INFO;
         message = "Ad validation screen Name " +  name;
      }
      Category category = Category.FullScreenAd;
      Logger.log(level, category, message, null);
      return name == null ? fallbackName : name;
   }

   /**
    * Starts a load and passes no show callbacks. AdCallbackDispatcher receives only the four load
    * outcomes, and isEnabled is passed on to loadAd.
    */
   public final void loadInterstitialAd(String adsKey, boolean isEnabled, Function0 onAlreadyLoaded, Function0 onAdLoaded, Function0 onLoadFailed, Function0 onLoadRefused, InterstitialAdType adType) {
      String screenName= getScreenName();
      Ads.createInterstitialAd(this.activity, adType , screenName, adsKey).loadAd(
            new AdCallbackDispatcher (onAlreadyLoaded ,onAdLoaded , onLoadFailed , onLoadRefused),
            isEnabled);
   }

   /**
    * Shows an already cached ad without loading one. isEnabled false skips the show and calls
    * onAdNotShown.
    */
   public final void showAdForKey(String adsKey, boolean isEnabled, long cooldownMillis, Function0 onAdShown, Function0 onAdDismissed, Function0 onAdFailedToShow, Function0 onAdNotShown, InterstitialAdType adType) {
      // Both checks throw on null before the cap is checked, so no callback runs for a null adsKey
      // or adType.
      Intrinsics.checkNotNullParameter(adsKey, "adsKey");
      Intrinsics.checkNotNullParameter(adType, "adType");

      // While suppressed, onAdNotShown runs before the suppression is reported.
      if (AdConfigHolder.capUntilMillis > System.currentTimeMillis()) {
         if (onAdNotShown != null) {
            onAdNotShown.invoke();
         }

         AdConfigHolder.logCapping(Category.FullScreenAd);
      } else {
         String  screenName= getScreenName();

         // reloadAfterDismiss is set to false before the manager is handed to FullScreenAdListener
         // below.
         FullScreenAdManager manager = Ads.createInterstitialAd(activity,adType , screenName,adsKey);
         manager.reloadAfterDismiss = false;
         AdCallbackSet callbacks = new AdCallbackSet(onAdShown,onAdDismissed,onAdFailedToShow,onAdNotShown);
         // From here on, the type and activity come from the manager, not from the parameters. A
         // manager without an activity makes the call return with no callback.
         InterstitialAdType managerAdType = manager.adType;
         Activity activity = manager.activity;
         if (activity != null) {
            // Any Exception inside this block is swallowed, and no callback runs for it.
            try {
               // While either flag is set, this returns without calling any callback, not even
               // onAdNotShown.
               if (AdState.fullScreenAdShowing || AdState.isShowingOpenAppAd) {
                  return;
               }

               InterstitialAd ad = null;
               int ordinal = managerAdType.ordinal();
               switch(ordinal) {
                  case 0:
                     ad = Ads.defaultAd;
                     break;
                  case 1:
                     ad = Ads.newInstanceAd;
                     break;
                  case 2:
                     ad = Ads.exitAd;
                     break;
                  default:
                     throw new NoWhenBranchMatchedException();
               }

               boolean webViewEnabled = AdUtils.checkWebViewAvailable(activity);
               // Shows only when the slot holds an ad, isEnabled is true, debug mode is off and a
               // web view is available. Otherwise onAdNotShown runs.
               if (ad != null && isEnabled && !Ads.debugMode && webViewEnabled) {

                  // The listener is attached before show(), so it already holds cooldownMillis and
                  // the callback set when content events arrive.
                  ad.setFullScreenContentCallback(new FullScreenAdListener(manager , cooldownMillis , callbacks , isEnabled));
                  // The flag is set before show(), so another call made meanwhile stops at the
                  // early return above.
                  AdState.fullScreenAdShowing = true;

                  // Reads the slot for the manager's type again just before showing; a null slot
                  // returns without showing.
                  InterstitialAd ad1 = null;
                  ordinal = managerAdType.ordinal();
                  switch(ordinal) {
                     case 0:
                        ad1 = Ads.defaultAd;
                        if (ad1 == null) {
                           return;
                        }
                        break;
                     case 1:
                        ad1 = Ads.newInstanceAd;
                        if (ad1 == null) {
                           return;
                        }
                        break;
                     case 2:
                        ad1 = Ads.exitAd;
                        if (ad1 == null) {
                           return;
                        }
                        break;
                     default:
                        throw new NoWhenBranchMatchedException();
                  }

                  ad1.show(activity);
               } else {
                  // Clears the shared flag and reports onAdNotShown if it was supplied; a null
                  // callback is skipped.
                  AdState.fullScreenAdShowing = false;
                  if (onAdNotShown != null) {
                     onAdNotShown.invoke();
                  }
               }
            } catch (Exception ignored) {

            }
         }
      }
   }

}
