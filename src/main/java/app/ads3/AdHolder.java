package app.ads3;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Process-wide slot for a loaded ad, cleared when an ad is dismissed.
 */
public abstract class AdHolder {
    public static AppOpenAd loadedAd;
}
