package app.ads3;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Process-wide slot for a loaded ad, cleared when an ad is dismissed.
 */
public abstract class AdHolder {
    public static AppOpenAd loadedAd;
    /** When loadedAd was loaded (epoch ms); like the app-open ad, it is usable for four hours. */
    public static long loadTimeMillis;
}
