/*
 * Loads a banner ad of one named size into a host container, keeping the per-size container,
 * parent layout and callback in static weak references and fields on AdState. The constructor
 * validates the screen, starts network watching and, when remote loading is enabled, makes the new
 * container the current one for its size and empties it. loadBanner runs after construction: it
 * stores the callback for the size, then either hooks a BannerLayoutListener onto the container's
 * view tree observer, or reports failure, hides the views and logs the reason. Both methods pick
 * the AdState slot from the same five size strings, so they must stay in step.
 */
package app.ads.banner;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.AdUtils;
import kotlin.jvm.functions.Function0;

import intrinsics.AdState;

import com.brilaro.adssdk.Ads;
import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;
import com.brilaro.adssdk.utils.AdValidationType;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kotlin.Pair;


import strings.StringHelper;

/**
 * Loads one banner of a given size into a host container. Per-size containers, layouts and
 * callbacks are kept in static weak references on AdState, so creating a newer loader for
 * the same size replaces what an earlier one registered. Weak references keep the host views from
 * being held past their screen.
 */
public final class BannerAdLoader
{

    /**
     * May be null; the constructor and loadBanner check it before asking for a context or running
     * the WebView check.
     */
    public final Activity activity;
    public final ViewGroup container;
    public final String bannerId;
    /**
     * Expected to be one of "BANNER", "MEDIUM_RECTANGLE", "Collapse", "LARGE_BANNER" or
     * "INLINE_ADAPTIVE". The match is exact and case-sensitive, and any other value makes the
     * constructor and loadBanner's remote branch return early.
     */
    public final String adSize;
    public final View parentLayout;
    /**
     * Decides whether the constructor registers containers in AdState and whether loadBanner may
     * attempt a remote load at all.
     */
    public final boolean remoteEnabled;
    public  int adWidth;
    public  int adHeight;
    public Function0 bannerAdHandle;
    /**
     * Set by loadBanner to the observer and container it attached to. The failure branch of a
     * later call reads it to hide that container; before any successful attach it is null.
     */
    public Pair<ViewTreeObserver, ViewGroup> layoutTarget;

    /**
     * Only screenName is null-checked here. activity may be null, while container is later
     * dereferenced without a check when remoteEnabled is false and loading fails.
     */
    public BannerAdLoader(Activity activity, ConstraintLayout parentLayout, FrameLayout container, String screenName, String bannerId, String adSize, boolean remoteEnabled)
    {
        AdValidationType adValidationType = AdValidationType.BANNER_AD;
        // Throws NullPointerException for a null screenName before any field is assigned.
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        this.activity = activity;
        this.container = container;
        this.bannerId = bannerId;
        this.adSize = adSize;
        this.remoteEnabled = remoteEnabled;
        this.parentLayout = parentLayout;
        Activity virtualActivity = activity;
        if (virtualActivity != null)
        {
            // Network watching uses the application context, so it does not depend on this
            // activity's lifetime.
            Context applicationContext = virtualActivity.getApplicationContext();
            if (applicationContext != null)
            {
                AdUtils.watchNetwork(applicationContext);
            }
        }
        // Runs whether or not remoteEnabled is set, so a size string outside the five known values
        // still reaches validation.
        Ads.validate(screenName, adValidationType, bannerId);
        if (remoteEnabled)
        {
            // Detach the previous container of this ad size and remember the new one
            ViewGroup viewGroup;
            // Each size branch follows one pattern: look at the container stored for that size,
            // then replace the stored parent and container with this loader's own. A new loader
            // for a size therefore takes over from any earlier one.
            if (Intrinsics.areEqual(adSize, "BANNER"))
            {
                Reference<ViewGroup> reference = AdState.defaultContainer;
                if (reference != null)
                {
                    ViewGroup viewGroup2 = (ViewGroup) reference.get();
                    // The isAlive check comes first because calling listener methods on a
                    // ViewTreeObserver that is no longer alive throws IllegalStateException.
                    if (viewGroup2 != null && viewGroup2.getViewTreeObserver().isAlive())
                    {
                        viewGroup2.getViewTreeObserver().removeOnGlobalLayoutListener(null);
                    }
                }
                // Kept as weak references so the stored layouts can be collected once their screen
                // is gone.
                AdState.defaultLoader = new WeakReference<>(parentLayout);
                AdState.defaultContainer = new WeakReference<>(container);
                // Read back at once; it is null only when a null container was passed in.
                viewGroup = AdState.defaultContainer.get();
            }
            else if (Intrinsics.areEqual(adSize, "MEDIUM_RECTANGLE"))
            {
                Reference<ViewGroup> reference2 = AdState.mediumContainer;
                if (reference2 != null)
                {
                    ViewGroup viewGroup3 = (ViewGroup) reference2.get();
                    if (viewGroup3 != null && viewGroup3.getViewTreeObserver().isAlive())
                    {
                        viewGroup3.getViewTreeObserver().removeOnGlobalLayoutListener(null);
                    }
                }

                AdState.mediumLoader = new WeakReference<>(parentLayout);
                AdState.mediumContainer = new WeakReference<>(container);
                viewGroup = AdState.mediumContainer.get();
            }
            else if (Intrinsics.areEqual(adSize, "Collapse"))
            {
                Reference<ViewGroup> reference = AdState.collapsibleContainer;
                if (reference != null)
                {
                    ViewGroup viewGroup2 = (ViewGroup) reference.get();
                    if (viewGroup2 != null && viewGroup2.getViewTreeObserver().isAlive())
                    {
                        viewGroup2.getViewTreeObserver().removeOnGlobalLayoutListener(null);
                    }
                }
                AdState.collapsibleLoader = new WeakReference<>(parentLayout);
                AdState.collapsibleContainer = new WeakReference<>(container);
                viewGroup = AdState.collapsibleContainer.get();
            }
            else if (Intrinsics.areEqual(adSize, "LARGE_BANNER"))
            {
                Reference<ViewGroup> reference3 = AdState.largeContainer;
                if (reference3 != null)
                {
                    ViewGroup viewGroup4 = (ViewGroup) reference3.get();
                    if (viewGroup4 != null && viewGroup4.getViewTreeObserver().isAlive())
                    {
                        viewGroup4.getViewTreeObserver().removeOnGlobalLayoutListener(null);
                    }
                }
                AdState.largeLoader = new WeakReference<>(parentLayout);
                AdState.largeContainer = new WeakReference<>(container);
                viewGroup = AdState.largeContainer.get();
            }
            else
            {
                // An unknown size leaves every AdState slot untouched and skips clearing the
                // container.
                if (!Intrinsics.areEqual(adSize, "INLINE_ADAPTIVE"))
                {
                    return;
                }
                Reference<ViewGroup> reference4 = AdState.inlineAdaptiveContainer;
                if (reference4 != null)
                {
                    ViewGroup viewGroup5 = (ViewGroup) reference4.get();
                    if (viewGroup5 != null && viewGroup5.getViewTreeObserver().isAlive())
                    {
                        viewGroup5.getViewTreeObserver().removeOnGlobalLayoutListener(null);
                    }
                }
                AdState.inlineAdaptiveLoader = new WeakReference<>(parentLayout);
                AdState.inlineAdaptiveContainer = new WeakReference<>(container);
                viewGroup = AdState.inlineAdaptiveContainer.get();
            }
            if (viewGroup == null)
            {
                return;
            }
            // Empties the new container so that views from an earlier banner in the same host do
            // not stay on screen.
            viewGroup.removeAllViews();
        }
    }

    /**
     * The callback must be non-null, because the failure branch calls it directly. refreshTime is
     * only handed on to the layout listener.
     */
    public final void loadBanner(BannerAdListener callback, int refreshTime)
    {
        String virtualAdSize = adSize;
        // The callback is stored per size, so the most recent loadBanner for a size replaces the
        // earlier one. An unknown size stores nothing.
        if (Intrinsics.areEqual(virtualAdSize, "BANNER"))
        {
            AdState.defaultCallback = callback;
        }
        else if (Intrinsics.areEqual(virtualAdSize, "MEDIUM_RECTANGLE"))
        {
            AdState.mediumCallback = callback;
        }
        else if (Intrinsics.areEqual(virtualAdSize, "Collapse"))
        {
            AdState.collapsibleCallback = callback;
        }
        else if (Intrinsics.areEqual(virtualAdSize, "LARGE_BANNER"))
        {
            AdState.largeCallback = callback;
        }
        else if (Intrinsics.areEqual(virtualAdSize, "INLINE_ADAPTIVE"))
        {
            AdState.inlineAdaptiveCallback = callback;
        }

        // Despite its name, this flag holds the result of the WebView check, and it is true only
        // when an activity exists.
        boolean isNetworkAvailable = false;
        Activity currentActivity = activity;
        if (currentActivity != null && AdUtils.checkWebViewAvailable(currentActivity))
        {
            isNetworkAvailable = true;
        }

        boolean remoteActivated = remoteEnabled;
        Category logCategory = Category.BannerAd;

        // All four conditions must hold. For example, with a WebView, internet and remoteEnabled
        // but Ads.debugMode true, control goes to the failure branch.
        if (isNetworkAvailable && AdUtils.isInternetAvailable() && remoteActivated && !Ads.debugMode)
        {
            Logger.log(Level.DEBUG, logCategory, "loading " + virtualAdSize + " remote Enabled: " + remoteActivated + " bannerId:" + bannerId, null);
            Pair<ViewTreeObserver, ViewGroup> pair;
            String bannerAdId = bannerId;
            Intrinsics.checkNotNullParameter(bannerAdId, "id");
            // Builds the analytics key as "ad_bn_", then the event form of the id, then
            // "_requesting". The same string is passed as both arguments.
            String bannerAdItemId = "ad_bn_" + StringHelper.toEventKey(bannerAdId) + "_requesting";
            ItemAnalytics.logItemEvent(bannerAdItemId, bannerAdItemId);

            // Each size branch clears the stored container, then pairs its observer with the
            // container. If the reference or its view is missing, the method returns here without
            // calling the callback or hiding anything.
            if(Intrinsics.areEqual(virtualAdSize, "BANNER"))
            {
                Reference<ViewGroup> viewGroupReference = AdState.defaultContainer;
                if (viewGroupReference != null)
                {
                    ViewGroup viewGroup4 = (ViewGroup) viewGroupReference.get();
                    if (viewGroup4 != null)
                    {
                        viewGroup4.removeAllViews();
                    }
                }

                // The stored reference is read again here rather than reusing the one above; it
                // can only be set by a constructor, so the value does not change between the two
                // reads.
                Reference<ViewGroup> reference = AdState.defaultContainer;
                if (reference == null)
                {
                    return;
                }

                ViewGroup viewGroup5 = (ViewGroup) reference.get();
                if (viewGroup5 == null)
                {
                    return;
                }

                ViewTreeObserver viewTreeObserver = viewGroup5.getViewTreeObserver();
                if (viewTreeObserver == null)
                {
                    return;
                }

                Reference<ViewGroup> reference2 = AdState.defaultContainer;
                if (reference2 == null)
                {
                    return;
                }

                ViewGroup viewGroup6 = (ViewGroup) reference2.get();
                if (viewGroup6 == null)
                {
                    return;
                }

                pair = new Pair<>(viewTreeObserver, viewGroup6);
            }
            else if(Intrinsics.areEqual(virtualAdSize, "MEDIUM_RECTANGLE"))
            {
                // Same rule as the other sizes, written as nested checks: any missing link ends
                // the method silently.
                Reference<ViewGroup> viewGroupReference2 = AdState.mediumContainer;
                if (viewGroupReference2 != null)
                {
                    ViewGroup viewGroup10 = (ViewGroup) viewGroupReference2.get();
                    if (viewGroup10 != null)
                    {
                        viewGroup10.removeAllViews();
                    }
                }

                Reference<ViewGroup> reference3 = AdState.mediumContainer;
                if (reference3 != null)
                {
                    ViewGroup viewGroup11 = (ViewGroup) reference3.get();
                    if (viewGroup11 != null)
                    {
                        ViewTreeObserver viewTreeObserver2 = viewGroup11.getViewTreeObserver();
                        if (viewTreeObserver2 != null)
                        {
                            Reference<ViewGroup> reference4 = AdState.mediumContainer;
                            if (reference4 != null)
                            {
                                ViewGroup viewGroup12 = (ViewGroup) reference4.get();
                                if (viewGroup12 != null)
                                {
                                    pair = new Pair<>(viewTreeObserver2, viewGroup12);
                                }
                                else
                                {
                                    return;
                                }
                            }
                            else
                            {
                                return;
                            }
                        }
                        else
                        {
                            return;
                        }
                    }
                    else
                    {
                        return;
                    }
                }
                else
                {
                    return;
                }
            }
            else if(Intrinsics.areEqual(virtualAdSize, "Collapse"))
            {
                Reference<ViewGroup> viewGroupReference3 = AdState.collapsibleContainer;
                if (viewGroupReference3 != null)
                {
                    ViewGroup viewGroup13 = (ViewGroup) viewGroupReference3.get();
                    if (viewGroup13 != null)
                    {
                        viewGroup13.removeAllViews();
                    }
                }

                // A reference is stored here only if a loader for this size was built with
                // remoteEnabled true.
                Reference<ViewGroup> reference5 = AdState.collapsibleContainer;
                if (reference5 == null)
                {
                    return;
                }

                ViewGroup viewGroup14 = (ViewGroup) reference5.get();
                if (viewGroup14 == null)
                {
                    return;
                }

                ViewTreeObserver viewTreeObserver3 = viewGroup14.getViewTreeObserver();
                if (viewTreeObserver3 == null)
                {
                    return;
                }

                Reference<ViewGroup> reference6 = AdState.collapsibleContainer;
                if (reference6 == null)
                {
                    return;
                }

                ViewGroup viewGroup15 = (ViewGroup) reference6.get();
                if (viewGroup15 == null)
                {
                    return;
                }
                pair = new Pair<>(viewTreeObserver3, viewGroup15);
            }
            else if(Intrinsics.areEqual(virtualAdSize, "LARGE_BANNER"))
            {
                // The large size follows the same clear-then-pair sequence as the default size.
                Reference<ViewGroup> reference7 = AdState.largeContainer;
                if (reference7 != null)
                {
                    ViewGroup viewGroup16 = (ViewGroup) reference7.get();
                    if (viewGroup16 != null)
                    {
                        viewGroup16.removeAllViews();
                    }
                }
                Reference<ViewGroup> reference8 = AdState.largeContainer;
                if (reference8 == null)
                {
                    return;
                }
                ViewGroup viewGroup17 = (ViewGroup) reference8.get();
                if (viewGroup17 == null)
                {
                    return;
                }
                ViewTreeObserver viewTreeObserver4 = viewGroup17.getViewTreeObserver();
                if (viewTreeObserver4 == null)
                {
                    return;
                }
                Reference<ViewGroup> reference9 = AdState.largeContainer;
                if (reference9 == null)
                {
                    return;
                }
                ViewGroup viewGroup18 = (ViewGroup) reference9.get();
                if (viewGroup18 == null)
                {
                    return;
                }
                pair = new Pair<>(viewTreeObserver4, viewGroup18);
            }
            else
            {
                // An unknown size returns after the debug log and the requesting analytics event
                // have already been sent, so no listener is attached.
                if(!Intrinsics.areEqual(virtualAdSize, "INLINE_ADAPTIVE"))
                {
                    return;
                }

                // Clearing here removes any banner a previous load left in the inline adaptive
                // container.
                Reference<ViewGroup> reference10 = AdState.inlineAdaptiveContainer;
                if (reference10 != null) {
                    ViewGroup viewGroup19 = reference10.get();
                    if (viewGroup19 != null) {
                        viewGroup19.removeAllViews();
                    }
                }
                Reference<ViewGroup> reference11 = AdState.inlineAdaptiveContainer;

                if (reference11 == null)
                {
                    return;
                }

                ViewGroup viewGroup21 = (ViewGroup) reference11.get();
                if (viewGroup21 == null)
                {
                    return;
                }

                ViewTreeObserver viewTreeObserver5 = viewGroup21.getViewTreeObserver();
                if (viewTreeObserver5 == null)
                {
                    return;
                }

                Reference<ViewGroup> reference12 = AdState.inlineAdaptiveContainer;
                if (reference12 == null)
                {
                    return;
                }

                ViewGroup viewGroup22 = (ViewGroup) reference12.get();
                if (viewGroup22 == null)
                {
                    return;
                }

                pair = new Pair<>(viewTreeObserver5, viewGroup22);
            }

            // Saved before the aliveness check, so a later failure can still hide this container
            // even if no listener gets attached now.
            layoutTarget = pair;
            ViewTreeObserver observer = pair.getFirst();
            // The listener is added only to a live observer, since a dead one would throw
            // IllegalStateException.
            if (observer != null && observer.isAlive())
            {
                Pair<ViewTreeObserver, ViewGroup> target = layoutTarget;
                if (target != null)
                {
                    ViewTreeObserver observerOfTarget = target.getFirst();
                    if (observerOfTarget != null)
                    {
                        // The listener gets this loader and refreshTime. This method ends here,
                        // and loading continues from that listener once the observer dispatches a
                        // global layout pass.
                        observerOfTarget.addOnGlobalLayoutListener(new BannerLayoutListener(this, refreshTime));
                    }
                }
            }
        }
        else
        {
            // The callback is told first, then the views are hidden, so the callback runs while
            // the views are still visible.
            callback.onAdFailedToLoad();
            View parent = parentLayout;
            // With remote loading on, the hidden container is the one from layoutTarget, set by an
            // earlier successful call. On the first failure it is null and only the parent is
            // hidden.
            if (remoteActivated)
            {
                Pair<ViewTreeObserver, ViewGroup> target = layoutTarget;
                if (target != null)
                {
                    ViewGroup targetContainer = target.getSecond();
                    if (targetContainer != null)
                    {
                        targetContainer.setVisibility(View.GONE);
                    }
                }
                if (parent != null)
                {
                    parent.setVisibility(View.GONE);
                }
            }
            else
            {
                // Without remote loading, no container was registered, so this loader's own
                // container is hidden directly.
                container.setVisibility(View.GONE);
                if (parent != null)
                {
                    parent.setVisibility(View.GONE);
                }
            }

            // Produces, for example, "can't load banner ad network available:true remote
            // enabled:false purchased:false web view enabled:true". The "purchased" field reports
            // Ads.debugMode, and "web view enabled" reports the WebView check.
            StringBuilder error = new StringBuilder().append("can't load banner ad");
            // Internet availability is queried again here rather than reused, so the logged value
            // may differ from the one tested above.
            boolean networkAvail = AdUtils.isInternetAvailable();
            StringBuilder networkError = error.append(" network available:")
                    .append(networkAvail)
                    .append(" remote enabled:").append(remoteActivated)
                    .append(" purchased:").append(Ads.debugMode)
                    .append(" web view enabled:").append(isNetworkAvailable);
            String finalError = networkError.toString();

            Logger.log(Level.ERROR, logCategory, finalError, null);

            if (currentActivity != null)
            {
                // Network watching starts again after each failure, here using the activity itself
                // rather than its application context as the constructor does.
                AdUtils.watchNetwork(currentActivity);
            }
        }
    }
}
