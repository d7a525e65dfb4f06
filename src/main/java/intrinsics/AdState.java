/*
 * Plain static fields that ad loaders, ad display code and screens read and write to share state:
 * whether an ad is loading, cached or on screen. Nothing here runs logic, so every rule lives with
 * the code that sets these fields. Each native slot pairs an ad with a loading flag and the binder
 * for it. Banner slots hold their container and placeholder through weak references so a destroyed
 * screen's views can be collected, while the AdView itself is held strongly.
 */
package intrinsics;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;

import ads.nativead.NativeAdBinder;
import app.ads.banner.BannerAdListener;
import kotlin.jvm.functions.Function0;

/**
 * The app's process-wide ad state: the app-open ad, which full-screen ad is showing, the cached
 * native ads with their binders and loading flags, and the registered banner slots.
 */
public final class AdState {

    // App-open ad
    /** Set while the main screen is being left for another screen or an outside app. */
    public static boolean screenTransition;
    /** Whether the app-open ad is enabled; AdController.initOpenAppAd turns it on. */
    public static boolean adsEnabled;
    /**
     * The loaded app-open ad, with its loading and showing flags beside it.
     */
    public static AppOpenAd appOpenAd;
    public static boolean isLoadingAppOpen;
    public static boolean isShowingOpenAppAd;
    /** Action of the latest AppOpenManager, run on process ON_CREATE or by the next manager. */
    public static Function0 pendingAction;

    // Interstitials (the cached ads themselves are held by Ads)
    /** True from the interstitial's show() until it is dismissed or fails to show. */
    public static boolean fullScreenAdShowing;

    // Native ads, one slot per NativeAdType
    public static NativeAd defaultNativeAd;
    public static NativeAd preCacheNativeAd;
    public static NativeAd exitNativeAd;
    public static boolean isDefaultNativeLoading;
    public static boolean isPreCacheNativeLoading;
    public static boolean isExitNativeLoading;
    /** The binder of the latest loadNativeAd call of each type. */
    public static NativeAdBinder defaultNativeBinder;
    public static NativeAdBinder preCacheNativeBinder;
    public static NativeAdBinder exitNativeBinder;
    /**
     * A native ad kept together with the view and callback to use for it; the three fields belong
     * together.
     */
    public static NativeAd pendingNativeAd;
    public static View pendingNativeAdView;
    public static Function0 pendingNativeAdCallback;

    // Banner slots: container, loading placeholder, shown ad view, loading flag and callback
    public static WeakReference<ViewGroup> defaultContainer;
    public static WeakReference<View> defaultLoader;
    /**
     * Strong reference: the AdView, and the context it was created with, stay reachable until this
     * field is cleared.
     */
    public static AdView defaultAdView;
    public static boolean defaultLoading;
    public static BannerAdListener defaultCallback;

    public static WeakReference<ViewGroup> inlineAdaptiveContainer;
    public static WeakReference<View> inlineAdaptiveLoader;
    public static AdView inlineAdaptiveAdView;
    public static boolean inlineAdaptiveLoading;
    public static BannerAdListener inlineAdaptiveCallback;

    public static WeakReference<ViewGroup> largeContainer;
    public static WeakReference<View> largeLoader;
    public static AdView largeAdView;
    public static boolean largeLoading;
    public static BannerAdListener largeCallback;

    public static WeakReference<ViewGroup> mediumContainer;
    public static WeakReference<View> mediumLoader;
    public static AdView mediumAdView;
    public static boolean mediumLoading;
    public static BannerAdListener mediumCallback;

    public static WeakReference<ViewGroup> collapsibleContainer;
    public static WeakReference<View> collapsibleLoader;
    public static AdView collapsibleAdView;
    public static boolean collapsibleLoading;
    public static BannerAdListener collapsibleCallback;

    private AdState() {
    }
}
