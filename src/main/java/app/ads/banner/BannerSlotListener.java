/*
 * Turns AdListener callbacks for one banner load into updates of the shared static AdState fields
 * and calls on a screen's BannerAdListener. Each callback switches on bannerType to pick one slot,
 * and load or failure clears the loading flag that BannerLayoutListener set. Container and loader
 * views are held through references that can be cleared at any time, so they are re-read and
 * null-checked at each step. The ad view itself is never kept here; it is read from the slot field
 * when needed, and logging always comes before any view change.
 */
package app.ads.banner;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import intrinsics.AdState;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import java.lang.ref.Reference;

import kotlin.jvm.functions.Function0;

/**
 * AdMob listener for one banner slot. bannerType selects which shared AdState slot fields
 * (loading flag, container, loader, ad view) each callback touches: 0 Default, 1 Inline Adaptive,
 * 2 large, 3 medium, and any other value Collapsible. onAdClosed is the exception, where only 4
 * counts as Collapsible.
 */
public final class BannerSlotListener extends AdListener {
    /**
     * Read on every callback. It is never changed after construction, so one listener always
     * drives the same slot.
     */
    public final int bannerType;
    /**
     * BannerLayoutListener passes in the slot's AdState callback field as it stood when the
     * request was built, so a callback registered later for the slot does not reach this load.
     */
    public final BannerAdListener callback;
    /**
     * Read for bannerId whenever a load succeeds or fails, and for bannerAdHandle only on a medium
     * failure.
     */
    public final BannerAdLoader bannerAdLoader;
    /**
     * Load start time, passed to BannerAdLogger so the response time can be logged when the load
     * succeeds or fails.
     */
    public final long startTime;

    /**
     * The callback may be null, and every forward checks it. The loader must be non-null, because
     * its bannerId is read on load success and failure.
     */
    public BannerSlotListener(BannerAdListener bannerAdCallback, long startTime, BannerAdLoader bannerAdLoader, int bannerType) {
        this.bannerType = bannerType;
        this.callback = bannerAdCallback;
        // A System.currentTimeMillis value taken in BannerLayoutListener before the delayed
        // loadAd, so any duration measured from it covers that delay too.
        this.startTime = startTime;
        this.bannerAdLoader = bannerAdLoader;
    }

    /**
     * On failure, clears the slot's loading flag, logs the failure, tidies the container and hides
     * the loader view. For the medium slot it also runs the loader's bannerAdHandle, and then it
     * notifies the callback.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Every callback copies the final fields into locals first; since they cannot change, this
        // only shortens the branches.
        int type = this.bannerType;
        BannerAdListener bannerAdCallback = this.callback;
        long startTime = this.startTime;
        BannerAdLoader bannerAdLoader = this.bannerAdLoader;
        // Each branch ends in return, so no case falls through into the next slot's code.
        switch (type) {
            case 0: {
                // Throws before any state changes if the SDK hands over a null error, so the
                // loading flag stays set in that case.
                Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                // Logged before any state change, so if the logger throws, the loading flag stays
                // set and no view is touched.
                BannerAdLogger.logLoadFailure(startTime, bannerAdLoader.bannerId, loadAdError, "Default");
                // Cleared first, so a new load can start even if a later view step finds the views
                // already collected.
                AdState.defaultLoading = false;
                // The container is fetched through its reference again at each step rather than
                // held across steps, so every step copes with the view having been collected in
                // between.
                Reference weakReference = AdState.defaultContainer;
                ViewGroup container;
                // The container is kept visible when it still has children,
                // for example an ad shown earlier, or when its reference is missing or cleared.
                // Only a live, empty container is collapsed.
                if (weakReference == null || (container = (ViewGroup) weakReference.get()) == null || container.getChildCount() != 0) {
                    // Reached when the reference is missing, its view has been collected, or the
                    // container has children. Only in the last case is there a view to make
                    // visible, so in the first two nothing happens here.
                    Reference weakReference2 = AdState.defaultContainer;
                    if (weakReference2 != null) {
                        // The reference must hold a ViewGroup: the cast throws ClassCastException
                        // otherwise, and nothing in this method catches it.
                        View view = (ViewGroup) weakReference2.get();
                        if (view != null) {
                            // Set whatever the current visibility, so children already in the
                            // container stay on screen after a failed refresh.
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // The container is empty, so it is cleared and set to GONE so it takes no
                    // layout space.
                    Reference weakReference3 = AdState.defaultContainer;
                    if (weakReference3 != null) {
                        ViewGroup group = (ViewGroup) weakReference3.get();
                        if (group != null) {
                            group.removeAllViews();
                        }
                    }
                    Reference weakReference4 = AdState.defaultContainer;
                    if (weakReference4 != null) {
                        View view = (ViewGroup) weakReference4.get();
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
                // The loader view is hidden on every failure path, whichever branch ran above.
                Reference weakReference5 = AdState.defaultLoader;
                if (weakReference5 != null) {
                    View loader = (View) weakReference5.get();
                    if (loader != null) {
                        // Hidden with GONE, so the loader's space is released whether the
                        // container above was kept or collapsed.
                        loader.setVisibility(View.GONE);
                    }
                }
                // The callback runs last, after the views are already settled.
                if (bannerAdCallback != null) {
                    // onBannerFailed, not onAdFailedToLoad: in BannerAdListener the latter runs
                    // onAdRefused, which is meant for requests that were never sent.
                    bannerAdCallback.onBannerFailed();
                    return;
                }
                return;
            }
            case 1: {
                // Same steps as type 0, applied to the Inline Adaptive slot fields.
                Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                // The Inline Adaptive label is what tells this slot's failures apart in the log;
                // the other logging arguments keep the same order as in type 0.
                BannerAdLogger.logLoadFailure(startTime, bannerAdLoader.bannerId, loadAdError, "Inline Adaptive");
                AdState.inlineAdaptiveLoading = false;
                Reference weakReference6 = AdState.inlineAdaptiveContainer;
                ViewGroup container;
                // Example: a live container with one child from an earlier banner has childCount 1
                // and stays VISIBLE, while a live container with none is emptied and set to GONE.
                if (weakReference6 == null || (container = (ViewGroup) weakReference6.get()) == null || container.getChildCount() != 0) {
                    Reference weakReference7 = AdState.inlineAdaptiveContainer;
                    if (weakReference7 != null) {
                        View view = (ViewGroup) weakReference7.get();
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Reference weakReference8 = AdState.inlineAdaptiveContainer;
                    if (weakReference8 != null) {
                        ViewGroup group = (ViewGroup) weakReference8.get();
                        if (group != null) {
                            group.removeAllViews();
                        }
                    }
                    Reference weakReference9 = AdState.inlineAdaptiveContainer;
                    if (weakReference9 != null) {
                        View view = (ViewGroup) weakReference9.get();
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
                Reference weakReference10 = AdState.inlineAdaptiveLoader;
                if (weakReference10 != null) {
                    View loader = (View) weakReference10.get();
                    if (loader != null) {
                        loader.setVisibility(View.GONE);
                    }
                }
                if (bannerAdCallback != null) {
                    bannerAdCallback.onBannerFailed();
                    return;
                }
                return;
            }
            case 2: {
                // Same steps as type 0, applied to the large slot fields.
                Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                // Example: a large-banner failure writes only large fields; the default, inline
                // adaptive, medium and collapsible fields keep their values.
                BannerAdLogger.logLoadFailure(startTime, bannerAdLoader.bannerId, loadAdError, "large");
                AdState.largeLoading = false;
                Reference weakReference11 = AdState.largeContainer;
                ViewGroup container;
                if (weakReference11 == null || (container = (ViewGroup) weakReference11.get()) == null || container.getChildCount() != 0) {
                    Reference weakReference12 = AdState.largeContainer;
                    if (weakReference12 != null) {
                        View view = (ViewGroup) weakReference12.get();
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Reference weakReference13 = AdState.largeContainer;
                    if (weakReference13 != null) {
                        ViewGroup group = (ViewGroup) weakReference13.get();
                        if (group != null) {
                            group.removeAllViews();
                        }
                    }
                    Reference weakReference14 = AdState.largeContainer;
                    if (weakReference14 != null) {
                        View view = (ViewGroup) weakReference14.get();
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
                Reference weakReference15 = AdState.largeLoader;
                if (weakReference15 != null) {
                    View loader = (View) weakReference15.get();
                    if (loader != null) {
                        loader.setVisibility(View.GONE);
                    }
                }
                if (bannerAdCallback != null) {
                    bannerAdCallback.onBannerFailed();
                    return;
                }
                return;
            }
            case 3: {
                // Same steps as type 0, applied to the medium slot fields, plus the bannerAdHandle
                // call below.
                Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                BannerAdLogger.logLoadFailure(startTime, bannerAdLoader.bannerId, loadAdError, "medium");
                // Cleared before bannerAdHandle runs below, so the handle already sees
                // mediumLoading as false.
                AdState.mediumLoading = false;
                Reference weakReference16 = AdState.mediumContainer;
                ViewGroup container;
                if (weakReference16 == null || (container = (ViewGroup) weakReference16.get()) == null || container.getChildCount() != 0) {
                    Reference weakReference17 = AdState.mediumContainer;
                    if (weakReference17 != null) {
                        View view = (ViewGroup) weakReference17.get();
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Reference weakReference18 = AdState.mediumContainer;
                    if (weakReference18 != null) {
                        ViewGroup group = (ViewGroup) weakReference18.get();
                        if (group != null) {
                            group.removeAllViews();
                        }
                    }
                    Reference weakReference19 = AdState.mediumContainer;
                    if (weakReference19 != null) {
                        View view = (ViewGroup) weakReference19.get();
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
                // The medium loader is hidden before bannerAdHandle and the callback run, so both
                // see it GONE.
                Reference weakReference20 = AdState.mediumLoader;
                if (weakReference20 != null) {
                    View loader = (View) weakReference20.get();
                    if (loader != null) {
                        loader.setVisibility(View.GONE);
                    }
                }
                // Only the medium slot runs this handle on failure, and it runs before
                // onBannerFailed.
                Function0 bannerAdHandle = bannerAdLoader.bannerAdHandle;
                if (bannerAdHandle != null) {
                    // Called with no arguments and its result ignored; if it throws,
                    // onBannerFailed is not reached and the exception leaves this method.
                    bannerAdHandle.invoke();
                }
                if (bannerAdCallback != null) {
                    bannerAdCallback.onBannerFailed();
                    return;
                }
                return;
            }
            default: {
                // Same steps as type 0, applied to the Collapsible slot fields. Every type other
                // than 0 to 3 lands here.
                Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                // Example: a stray bannerType of 7 is logged with the Collapsible label and clears
                // collapsibleLoading, exactly like 4.
                BannerAdLogger.logLoadFailure(startTime, bannerAdLoader.bannerId, loadAdError, "Collapsible");
                AdState.collapsibleLoading = false;
                Reference weakReference21 = AdState.collapsibleContainer;
                ViewGroup container;
                if (weakReference21 == null || (container = (ViewGroup) weakReference21.get()) == null || container.getChildCount() != 0) {
                    Reference weakReference22 = AdState.collapsibleContainer;
                    if (weakReference22 != null) {
                        View view = (ViewGroup) weakReference22.get();
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Reference weakReference23 = AdState.collapsibleContainer;
                    if (weakReference23 != null) {
                        ViewGroup group = (ViewGroup) weakReference23.get();
                        if (group != null) {
                            group.removeAllViews();
                        }
                    }
                    Reference weakReference24 = AdState.collapsibleContainer;
                    if (weakReference24 != null) {
                        View view = (ViewGroup) weakReference24.get();
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
                Reference weakReference25 = AdState.collapsibleLoader;
                if (weakReference25 != null) {
                    View loader = (View) weakReference25.get();
                    if (loader != null) {
                        loader.setVisibility(View.GONE);
                    }
                }
                // Every failure branch ends with this same callback. The branches differ only in
                // the log label and the AdState fields they write, plus the medium handle.
                if (bannerAdCallback != null) {
                    bannerAdCallback.onBannerFailed();
                    return;
                }
                return;
            }
        }
    }

    /**
     * On success, moves the slot's stored ad view into its container, hides the loader and passes
     * that view to the callback. Each step reads the shared slot fields at the moment the step
     * runs.
     */
    @Override
    public final void onAdLoaded() {
        // Used only by the catch blocks; success itself is logged through BannerAdLogger.
        Category category = Category.BannerAd;
        int type = this.bannerType;
        BannerAdListener bannerAdCallback = this.callback;
        BannerAdLoader bannerAdLoader = this.bannerAdLoader;
        // Used only by the medium branch below; the other branches declare their own parent locals
        // inside their try blocks.
        ViewGroup viewGroup = null;
        long startTime = this.startTime;
        switch (type) {
            case 0:
                try {
                    // The argument order here is (id, label, time), unlike logLoadFailure, which
                    // takes (time, id, label, error).
                    BannerAdLogger.logLoadSuccess(bannerAdLoader.bannerId, "Default", startTime);
                    // Cleared right after the success log and before any view work, so a later
                    // throw in this try still leaves defaultLoading false.
                    AdState.defaultLoading = false;
                    // A View can have only one parent, so the ad view is detached from any
                    // previous parent before addView below. Without this, adding a view that is
                    // still attached elsewhere throws.
                    View view = AdState.defaultAdView;
                    // A null slot view skips removal. With a live container, though, the addView
                    // below then receives null, which throws and lands in the catch.
                    ViewParent parent = view != null ? view.getParent() : null;
                    ViewGroup viewGroup2 = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (viewGroup2 != null) {
                        // Removal re-reads the field instead of using view, which matters only if
                        // defaultAdView changed between the two reads.
                        viewGroup2.removeView(AdState.defaultAdView);
                    }
                    // Anything else in the container is cleared, so the container ends up holding
                    // only this ad view.
                    Reference weakReference = AdState.defaultContainer;
                    if (weakReference != null) {
                        ViewGroup container = (ViewGroup) weakReference.get();
                        if (container != null) {
                            // If the ad view was this container's own child, it was detached
                            // above, so only other children remain to be removed here.
                            container.removeAllViews();
                        }
                    }
                    // Here and in the inline adaptive slot, the loader is hidden before the ad is
                    // added. If addView then throws, the loader is already gone and the container
                    // stays empty.
                    Reference weakReference2 = AdState.defaultLoader;
                    if (weakReference2 != null) {
                        View loader = (View) weakReference2.get();
                        if (loader != null) {
                            loader.setVisibility(View.GONE);
                        }
                    }
                    // If the container reference is missing or cleared, the ad view stays
                    // detached, but the callback below still receives it.
                    Reference weakReference3 = AdState.defaultContainer;
                    if (weakReference3 != null) {
                        ViewGroup container = (ViewGroup) weakReference3.get();
                        if (container != null) {
                            // Re-reads AdState.defaultAdView rather than the view this listener
                            // was set on. The two differ if a newer BannerLayoutListener run has
                            // replaced the slot's view, and then the newer view is the one
                            // attached.
                            container.addView(AdState.defaultAdView);
                        }
                    }
                    // The callback is reached only if every step above succeeded.
                    if (bannerAdCallback != null) {
                        // onBannerLoaded receives AdState.defaultAdView as read at this moment,
                        // and BannerAdListener forwards it unchanged to the screen's function.
                        bannerAdCallback.onBannerLoaded(AdState.defaultAdView);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Any exception is logged and swallowed, so onBannerLoaded is skipped. The
                    // loading flag has already been cleared unless logging itself threw.
                    Level level = Level.ERROR;
                    // Only the message text is logged; the exception type and stack are not
                    // passed, and null goes as the last argument.
                    Logger.log(level, category, "default banner exception in onAdLoaded -> " + e.getMessage(), null);
                    return;
                }
            case 1:
                try {
                    // Same sequence as type 0, applied to the Inline Adaptive slot fields.
                    BannerAdLogger.logLoadSuccess(bannerAdLoader.bannerId, "Inline Adaptive", startTime);
                    AdState.inlineAdaptiveLoading = false;
                    View view2 = AdState.inlineAdaptiveAdView;
                    ViewParent parent2 = view2 != null ? view2.getParent() : null;
                    ViewGroup viewGroup3 = parent2 instanceof ViewGroup ? (ViewGroup) parent2 : null;
                    if (viewGroup3 != null) {
                        viewGroup3.removeView(AdState.inlineAdaptiveAdView);
                    }
                    Reference weakReference4 = AdState.inlineAdaptiveContainer;
                    if (weakReference4 != null) {
                        ViewGroup container = (ViewGroup) weakReference4.get();
                        if (container != null) {
                            container.removeAllViews();
                        }
                    }
                    Reference weakReference5 = AdState.inlineAdaptiveLoader;
                    if (weakReference5 != null) {
                        View loader = (View) weakReference5.get();
                        if (loader != null) {
                            loader.setVisibility(View.GONE);
                        }
                    }
                    Reference weakReference6 = AdState.inlineAdaptiveContainer;
                    if (weakReference6 != null) {
                        ViewGroup container = (ViewGroup) weakReference6.get();
                        if (container != null) {
                            // If inlineAdaptiveAdView is null and the container is live, this
                            // throws, and the catch skips onBannerLoaded after the loader was
                            // already hidden.
                            container.addView(AdState.inlineAdaptiveAdView);
                        }
                    }
                    if (bannerAdCallback != null) {
                        bannerAdCallback.onBannerLoaded(AdState.inlineAdaptiveAdView);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Logged at ERROR with the slot label, so failures in this branch can be told
                    // apart from the other slots' catch blocks.
                    Logger.log(Level.ERROR, category, "inline adaptive banner exception in onAdLoaded -> " + e.getMessage(), null);
                    return;
                }
            case 2:
                try {
                    // Same sequence as type 0, applied to the large slot fields. Here the view is
                    // added before the loader is hidden.
                    BannerAdLogger.logLoadSuccess(bannerAdLoader.bannerId, "large", startTime);
                    AdState.largeLoading = false;
                    View view3 = AdState.largeAdView;
                    ViewParent parent3 = view3 != null ? view3.getParent() : null;
                    ViewGroup viewGroup4 = parent3 instanceof ViewGroup ? (ViewGroup) parent3 : null;
                    if (viewGroup4 != null) {
                        viewGroup4.removeView(AdState.largeAdView);
                    }
                    Reference weakReference7 = AdState.largeContainer;
                    if (weakReference7 != null) {
                        ViewGroup container = (ViewGroup) weakReference7.get();
                        if (container != null) {
                            container.removeAllViews();
                        }
                    }
                    // The container reference is read a second time; if it was collected after
                    // removeAllViews, the ad is left detached and the callback still receives it.
                    Reference weakReference8 = AdState.largeContainer;
                    if (weakReference8 != null) {
                        ViewGroup container = (ViewGroup) weakReference8.get();
                        if (container != null) {
                            // Added before the loader is hidden, so if addView throws, the catch
                            // runs with the large loader still visible.
                            container.addView(AdState.largeAdView);
                        }
                    }
                    Reference weakReference9 = AdState.largeLoader;
                    if (weakReference9 != null) {
                        View loader = (View) weakReference9.get();
                        if (loader != null) {
                            loader.setVisibility(View.GONE);
                        }
                    }
                    if (bannerAdCallback != null) {
                        // The callback receives the field's current value, which is the view just
                        // attached when the container reference was live.
                        bannerAdCallback.onBannerLoaded(AdState.largeAdView);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Logger.log(Level.ERROR, category, "large banner exception in onAdLoaded -> " + e.getMessage(), null);
                    return;
                }
            // This branch is not inside a try block, so an exception from any step here leaves
            // onAdLoaded and skips the callback.
            case 3: {
                // There is no try here, so an exception from the logger or a view call propagates
                // out to the code that invoked onAdLoaded instead of being logged by this class.
                BannerAdLogger.logLoadSuccess(bannerAdLoader.bannerId, "medium", startTime);
                AdState.mediumLoading = false;
                View view4 = AdState.mediumAdView;
                ViewParent parent4 = view4 != null ? view4.getParent() : null;
                // The method-wide viewGroup local starts as null, so a parent that is not a
                // ViewGroup leaves removal skipped.
                if (parent4 instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent4;
                }
                if (viewGroup != null) {
                    viewGroup.removeView(AdState.mediumAdView);
                }
                Reference weakReference10 = AdState.mediumContainer;
                if (weakReference10 != null) {
                    ViewGroup container = (ViewGroup) weakReference10.get();
                    if (container != null) {
                        // A mediumAdView that was this container's child was already detached
                        // above, so after this call the container is empty.
                        container.removeAllViews();
                    }
                }
                Reference weakReference11 = AdState.mediumContainer;
                if (weakReference11 != null) {
                    ViewGroup container = (ViewGroup) weakReference11.get();
                    if (container != null) {
                        // If mediumAdView is null and the container is live, addView throws here
                        // uncaught, leaving the medium loader visible and skipping the callback.
                        container.addView(AdState.mediumAdView);
                    }
                }
                Reference weakReference12 = AdState.mediumLoader;
                if (weakReference12 != null) {
                    View loader = (View) weakReference12.get();
                    if (loader != null) {
                        loader.setVisibility(View.GONE);
                    }
                }
                if (bannerAdCallback != null) {
                    bannerAdCallback.onBannerLoaded(AdState.mediumAdView);
                    return;
                }
                return;
            }
            default:
                try {
                    // Same sequence as type 2, applied to the Collapsible slot fields. Every type
                    // other than 0 to 3 lands here.
                    BannerAdLogger.logLoadSuccess(bannerAdLoader.bannerId, "Collapsible", startTime);
                    // Example: a request built under BannerLayoutListener's Collapse case (type 4)
                    // lands here and clears collapsibleLoading, which that class set to true.
                    AdState.collapsibleLoading = false;
                    View view5 = AdState.collapsibleAdView;
                    ViewParent parent5 = view5 != null ? view5.getParent() : null;
                    ViewGroup viewGroup5 = parent5 instanceof ViewGroup ? (ViewGroup) parent5 : null;
                    if (viewGroup5 != null) {
                        viewGroup5.removeView(AdState.collapsibleAdView);
                    }
                    Reference weakReference13 = AdState.collapsibleContainer;
                    if (weakReference13 != null) {
                        ViewGroup container = (ViewGroup) weakReference13.get();
                        if (container != null) {
                            container.removeAllViews();
                        }
                    }
                    Reference weakReference14 = AdState.collapsibleContainer;
                    if (weakReference14 != null) {
                        ViewGroup container = (ViewGroup) weakReference14.get();
                        if (container != null) {
                            // Added before the collapsible loader is hidden, so a throw here
                            // leaves that loader visible and goes to the catch below.
                            container.addView(AdState.collapsibleAdView);
                        }
                    }
                    Reference weakReference15 = AdState.collapsibleLoader;
                    if (weakReference15 != null) {
                        View loader = (View) weakReference15.get();
                        if (loader != null) {
                            loader.setVisibility(View.GONE);
                        }
                    }
                    if (bannerAdCallback != null) {
                        bannerAdCallback.onBannerLoaded(AdState.collapsibleAdView);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Logger.log(Level.ERROR, category, "collapsible banner exception in onAdLoaded -> " + e.getMessage(), null);
                    return;
                }
        }
    }

    /**
     * Logs the click with the slot label, then forwards it to the callback if one is set.
     */
    @Override
    public final void onAdClicked() {
        // Clicks touch no AdState field in any slot; each branch only logs its slot label and
        // forwards.
        Category category = Category.BannerAd;
        int type = this.bannerType;
        BannerAdListener bannerAdCallback = this.callback;
        switch (type) {
            case 0:
                // Logged at DEBUG before forwarding, so the log line exists even with no callback.
                Logger.log(Level.DEBUG, category, "Default banner ad clicked", null);
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdClicked();
                    return;
                }
                return;
            case 1:
                Logger.log(Level.DEBUG, category, "Inline Adaptive banner ad clicked", null);
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdClicked();
                    return;
                }
                return;
            case 2:
                Logger.log(Level.DEBUG, category, "large banner ad clicked", null);
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdClicked();
                    return;
                }
                return;
            case 3:
                Logger.log(Level.DEBUG, category, "medium banner ad clicked", null);
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdClicked();
                    return;
                }
                return;
            default:
                Logger.log(Level.DEBUG, category, "collapsible banner ad clicked", null);
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdClicked();
                    return;
                }
                return;
        }
    }

    /**
     * Only type 4 forwards the close to the callback. Every other value, including 0 to 3 and
     * out-of-range types, goes to the base AdListener.
     */
    @Override
    public final void onAdClosed() {
        // Example: when a large banner (type 2) closes, only super.onAdClosed is reached, so the
        // screen's onAdClosed function is not called for it.
        switch (this.bannerType) {
            case 4:
                // Only type 4 produces a close log line; this method logs nothing for any other
                // type.
                Logger.log(Level.DEBUG, Category.BannerAd, "collapsible banner ad closed", null);
                BannerAdListener bannerAdCallback = this.callback;
                if (bannerAdCallback != null) {
                    // Forwarded after the log through BannerAdListener, which runs the screen's
                    // onAdClosed function if one was supplied.
                    bannerAdCallback.onAdClosed();
                    return;
                }
                return;
            default:
                super.onAdClosed();
                return;
        }
    }

    /**
     * Hides the slot's loader again on impression, then forwards the impression to the callback.
     */
    @Override
    public final void onAdImpression() {
        // Impressions change only the loader's visibility; the loading flag, container and ad view
        // are left as they are.
        Category category = Category.BannerAd;
        int type = this.bannerType;
        BannerAdListener bannerAdCallback = this.callback;
        switch (type) {
            case 0: {
                // Logged before the hide, so the impression is recorded even if the loader lookup
                // finds nothing.
                Logger.log(Level.DEBUG, category, "Default banner ad impression", null);
                // A repeat of the hide done in onAdLoaded. It covers an impression that arrives
                // while the loader is still shown.
                Reference weakReference = AdState.defaultLoader;
                if (weakReference != null) {
                    View loader = (View) weakReference.get();
                    if (loader != null) {
                        loader.setVisibility(View.GONE);
                    }
                }
                // Forwarded after the hide, so the callback sees the loader already GONE when its
                // reference is still live.
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdImpression();
                    return;
                }
                return;
            }
            case 1: {
                Logger.log(Level.DEBUG, category, "Inline Adaptive banner ad impression", null);
                // Same hide-then-forward order as the default slot, using the inline adaptive
                // loader reference.
                Reference weakReference2 = AdState.inlineAdaptiveLoader;
                if (weakReference2 != null) {
                    View loader = (View) weakReference2.get();
                    if (loader != null) {
                        loader.setVisibility(View.GONE);
                    }
                }
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdImpression();
                    return;
                }
                return;
            }
            case 2: {
                Logger.log(Level.DEBUG, category, "large banner ad impression", null);
                Reference weakReference3 = AdState.largeLoader;
                if (weakReference3 != null) {
                    View loader = (View) weakReference3.get();
                    if (loader != null) {
                        loader.setVisibility(View.GONE);
                    }
                }
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdImpression();
                    return;
                }
                return;
            }
            case 3: {
                // The medium slot, like the others, only hides its loader and forwards;
                // bannerAdHandle plays no part in impressions.
                Logger.log(Level.DEBUG, category, "medium banner ad impression", null);
                Reference weakReference4 = AdState.mediumLoader;
                if (weakReference4 != null) {
                    View loader = (View) weakReference4.get();
                    if (loader != null) {
                        loader.setVisibility(View.GONE);
                    }
                }
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdImpression();
                    return;
                }
                return;
            }
            default: {
                // Type 4 and every unknown value hide the collapsible loader here.
                Logger.log(Level.DEBUG, category, "collapsible banner ad impression", null);
                Reference weakReference5 = AdState.collapsibleLoader;
                if (weakReference5 != null) {
                    View loader = (View) weakReference5.get();
                    if (loader != null) {
                        loader.setVisibility(View.GONE);
                    }
                }
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdImpression();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Logs and forwards the open. Only type 0 also calls the base implementation.
     */
    @Override
    public final void onAdOpened() {
        Category category = Category.BannerAd;
        int type = this.bannerType;
        BannerAdListener bannerAdCallback = this.callback;
        // Opening changes no slot state; each branch logs its label and forwards, and type 0 alone
        // adds the base call.
        switch (type) {
            case 0:
                Logger.log(Level.DEBUG, category, "Default banner ad opened", null);
                if (bannerAdCallback != null) {
                    // Unlike the other branches, there is no return after forwarding, which is
                    // what lets control reach the base call.
                    bannerAdCallback.onAdOpened();
                }
                // Runs after the callback, and runs even when the callback is null.
                super.onAdOpened();
                return;
            case 1:
                Logger.log(Level.DEBUG, category, "Inline Adaptive banner ad opened", null);
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdOpened();
                    return;
                }
                return;
            case 2:
                Logger.log(Level.DEBUG, category, "large banner ad opened", null);
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdOpened();
                    return;
                }
                return;
            case 3:
                Logger.log(Level.DEBUG, category, "medium banner ad opened", null);
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdOpened();
                    return;
                }
                return;
            // Type 4 and every unknown value are logged as collapsible and forwarded.
            default:
                Logger.log(Level.DEBUG, category, "collapsible banner ad opened", null);
                if (bannerAdCallback != null) {
                    bannerAdCallback.onAdOpened();
                    return;
                }
                return;
        }
    }
}
