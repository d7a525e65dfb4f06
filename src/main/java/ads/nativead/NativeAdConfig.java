/*
 * Holds the settings for one native ad slot: the application, the NativeAdView to fill, the ad
 * unit id, an enable flag, the container and the AdChoices placement. The constructor requires a
 * non-null application and nativeAdId, stores every value and then passes the id to Ads.validate
 * under the given log tag.
 */
package ads.nativead;

import kotlin.jvm.internal.Intrinsics;


import android.app.Application;
import android.view.ViewGroup;

import com.brilaro.adssdk.Ads;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.brilaro.adssdk.utils.AdValidationType;

public final class NativeAdConfig {

    public final Application application;
    public final NativeAdView adView;
    public final String nativeAdId;
    public final boolean adEnabled;

    public final ViewGroup container;
    public final int adChoicesPlacement;

    public NativeAdConfig(
            String logTag,
            Application application,
            NativeAdView adView,
            String nativeAdId,
            boolean adEnabled,
            ViewGroup container,
            int adChoicesPlacement
    ) {

        AdValidationType type = AdValidationType.NATIVE_AD;

        // A null application or nativeAdId throws, and the application is reported under the name
        // "activity".
        Intrinsics.checkNotNullParameter(application, "activity");
        Intrinsics.checkNotNullParameter(nativeAdId, "nativeAdId");

        this.application = application;
        this.adView = adView;
        this.nativeAdId = nativeAdId;
        this.adEnabled = adEnabled;
        this.container = container;
        this.adChoicesPlacement = adChoicesPlacement;
        // Validation runs last, after all fields are assigned, using the NATIVE_AD type chosen
        // above.
        Ads.validate(logTag, type, nativeAdId);
    }
}
