/*
 * Handles a failed native ad load for one slot type. onLoadFailed logs the network, remote, debug
 * and web-view state. It then clears the pending ad, view and callback shared through AdState and
 * drops the loading flag of the slot picked by adType. Next it runs that slot's binder refusal
 * action if a binder is registered, and it ends by starting network watching through AdUtils. All
 * the state it changes is static in AdState, so its effects reach every other reader of those
 * fields.
 */
package ads.nativead;


import android.app.Application;
import android.view.ViewGroup;

import app.ui.AdUtils;
import kotlin.jvm.functions.Function0;

import intrinsics.AdState;
import kotlin.jvm.internal.Intrinsics;

import com.brilaro.adssdk.Ads;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;
import com.brilaro.adssdk.native_ad.NativeAdType;

import kotlin.NoWhenBranchMatchedException;

public final class NativeAdResetter {

    public final Application application;

    public final String nativeAdId;

    public final boolean remoteEnabled;

    public final ViewGroup container;

    public final NativeAdType adType;

    public final int adChoicesPlacement;

    /**
     * adType is not checked here; onLoadFailed calls ordinal() on it, so a null type fails there.
     */
    public NativeAdResetter(
            Application application,
            String nativeAdId,
            boolean remoteEnabled,
            ViewGroup container,
            NativeAdType adType,
            int adChoicesPlacement
    ) {

        Intrinsics.checkNotNullParameter(application, "activity");
        Intrinsics.checkNotNullParameter(nativeAdId, "nativeAdId");

        this.application = application;
        this.nativeAdId = nativeAdId;
        this.remoteEnabled = remoteEnabled;
        this.container = container;
        this.adType = adType;
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public final void onLoadFailed(boolean webViewEnabled) {

        NativeAdBinder binder;

        // Values are read at the moment of failure and joined into one DEBUG message in the
        // NativeAd category with no throwable attached; the purchased label carries Ads.debugMode.
        String msg = "can't load native ad network available:" + AdUtils.isInternetAvailable() + " remote enabled:" + remoteEnabled + " purchased:" + Ads.debugMode + " web view enabled:" + webViewEnabled;

        Logger.log(Level.DEBUG, Category.NativeAd, msg, null);

        // The shared pending ad, its view and its callback are cleared whatever the slot type.
        AdState.pendingNativeAd = null;
        AdState.pendingNativeAdView = null;
        AdState.pendingNativeAdCallback = null;

        NativeAdType nativeAdType = adType;

        // Ordinals 0, 1 and 2 select the default, pre-cache and exit loading flags. The switch
        // below uses the same order to pick the binder whose failure action runs. Adding or
        // reordering NativeAdType constants throws NoWhenBranchMatchedException.
        int type = nativeAdType.ordinal();

        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    throw new NoWhenBranchMatchedException();
                } else {
                    AdState.isExitNativeLoading = false;
                }
            } else {
                AdState.isPreCacheNativeLoading = false;
            }
        } else {
            AdState.isDefaultNativeLoading = false;
        }

        // Stays null when the slot has no binder in AdState, and the labeled block is then left
        // without invoking anything.
        Function0 action = null;

        runRefusedAction:
        {
            int slot = adType.ordinal();

            switch (slot) {
                case 0:
                    binder = AdState.defaultNativeBinder;

                    if (binder != null) {
                        action = binder.onAdRefusedAction;
                    }
                    break;
                case 1:
                    binder = AdState.preCacheNativeBinder;

                    if (binder != null) {
                        action = binder.onAdRefusedAction;
                    }
                    break;
                case 2:
                    binder = AdState.exitNativeBinder;

                    if (binder != null) {
                        action = binder.onAdRefusedAction;
                    }
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            if (action == null) {
                break runRefusedAction;
            }

            // This is the binder's onAdRefusedAction, not its onLoadFailedAction.
            action.invoke();
        }

        // Reached after the refusal action, so network watching starts even when no binder is
        // registered; an exception thrown by the action skips it.
        if (application != null) {
            AdUtils.watchNetwork(application);
        }
    }
}
