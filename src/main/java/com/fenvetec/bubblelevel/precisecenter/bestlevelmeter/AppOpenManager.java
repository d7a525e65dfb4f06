/*
 * Loads and shows a full-screen app-open ad whenever the whole app process returns to the
 * foreground. The constructor subscribes to two sources: per-activity callbacks, which keep
 * currentActivity pointing at the most recently started or resumed screen, and process lifecycle
 * events, which drive onStart. On each process start, onStart either shows the cached ad over
 * currentActivity (but not over the splash screen) or calls loadAd to fetch one. loadAd's callback
 * stores the ad and its load time, and isAdAvailable treats that ad as usable for four hours.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.adhelper.core.ads.callbacks.AdState;
import com.adhelper.core.ads.callbacks.AppOpenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.SplashActivity;

import f.d.b.b.a.z.b.h1;
import f.d.b.b.d.k;
import f.d.b.b.g.a.bt;
import f.d.b.b.g.a.er;
import f.d.b.b.g.a.es;
import f.d.b.b.g.a.fr;
import f.d.b.b.g.a.gs;
import f.d.b.b.g.a.lr;
import f.d.b.b.g.a.ru;
import f.d.b.b.g.a.sl;
import f.d.b.b.g.a.su;
import f.d.b.b.g.a.vr;
import f.d.b.b.g.a.w60;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every instance reads one flag. onStart checks it to avoid stacking a second ad;
     * this class only reads it.
     */
    public static boolean isShowingAd = false;
    public final AppController appController;
    /**
     * currentActivity is the ad's host in onStart. splashActivity is only a throwaway instance
     * used to obtain the splash screen's class.
     */
    public Activity currentActivity, splashActivity;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Load time in epoch milliseconds. Together with appOpenAd it decides freshness in
     * isAdAvailable.
     */
    public long loadTime = 0;


    public AppOpenManager(AppController appController) {
        this.appController = appController;
        this.appController.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    /**
     * Loading is asynchronous: this method only starts the request, and the result reaches
     * appOpenAd later through loadCallback.
     */
    public void loadAd() {
        // Do not load ad if there is an unused ad.

        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Replacing appOpenAd and loadTime together restarts the four-hour window
                        // for the new ad.
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }



                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };

        ru requestBuilder = new ru();
        requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
        su request = new su(requestBuilder);

        Application context = appController;
        // The ad unit id comes from the openAppId string resource, so changing the unit needs no
        // code edit.
        String adUnitId = context.getResources().getString(R.string.openAppId);
        AppOpenAd.AppOpenAdLoadCallback callback = loadCallback;
        k.l(context, "Context cannot be null.");
        k.l(adUnitId, "adUnitId cannot be null.");
        w60 adapterCreator = new w60();
        er requestConverter = er.a;
        try {
            fr adConfig = fr.s();
            es clientApi = gs.f.b;
            bt adManager = (bt) new vr(clientApi, context, adConfig, adUnitId, adapterCreator).d(context, false);
            lr orientation = new lr(1);
            // When this is null, none of the calls below run, and this method never passes the
            // callback on, so no ad arrives.
            if (adManager != null) {
                adManager.Z2(orientation);
                adManager.t3(new sl(callback, adUnitId));
                adManager.X2(requestConverter.a(context, request));
            }
        } catch (RemoteException e) {
            // The exception is logged and swallowed, so loadAd returns normally without an ad.
            h1.l("#007 Could not call remote method.", e);
        }

    }

      public boolean isAdAvailable() {

        // The window is 4 × 3,600,000 = 14,400,000 ms, i.e. four hours. For example, an ad loaded
        // at time t is still shown at t+3h, but at t+5h this returns false and loadAd fetches a
        // replacement.
        return appOpenAd != null && (new Date()).getTime() - loadTime < (4 * 3600000);
    }

    /**
     * Fires on the process-level start, when the app's first activity becomes visible, not on
     * every activity change.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // While AdState.skipAppOpenAd is true, both showing and reloading are suppressed.
        if (!AdState.skipAppOpenAd){
            if (!isShowingAd && isAdAvailable()) {
                Log.d("AppOpenManager", "Will show ad.");

                AppOpenContentCallback fullScreenContentCallback =
                        new AppOpenContentCallback(this);

                splashActivity = new SplashActivity();
                // If the visible screen is the splash activity, nothing is shown and the ad stays
                // cached for a later start.
                if (!currentActivity.getClass().toString().equalsIgnoreCase(splashActivity.getClass().toString())) {
                    appOpenAd.show(currentActivity);
                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                }


            } else {
                Log.d("AppOpenManager", "Can not show ad.");
                // This runs when an ad is already showing or none is fresh. loadAd itself returns
                // early if a fresh ad exists.
                loadAd();
            }

        }

        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Updating on both start and resume makes the latest visible activity the ad host.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that was not current.
        currentActivity = null;
    }
}
