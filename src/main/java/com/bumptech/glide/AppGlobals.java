/*
 * Static fields shared across the whole process, with no synchronisation and no instances. Each
 * pause field is a time in milliseconds since the epoch and is compared with
 * System.currentTimeMillis. The default of 0 therefore means no pause: LuxActivity requests an ad
 * whenever toolNativePauseUntil is not later than now.
 */
package com.bumptech.glide;

/**
 * The app's ad pause times and its update and app-transfer settings (the app's own class, not
 * Glide's). {@code toolNativePauseUntil}: the time in milliseconds before which the tool screens
 * request no native ad, set after a failed native load.
 */
public final class AppGlobals {
    public static long toolNativePauseUntil;
    /** Design of the app's update dialog (the OptionDialog variant). */
    public static long updateDialogDesign;
    /** App transfer: whether to ask users to move to the app at {@code transferUrl}. */
    public static boolean transferEnabled;
    /** App transfer: the store address of the app to move to. */
    public static String transferUrl = "";
    /** App transfer: 0 lets the user close the transfer dialog. */
    public static long transferFlexible;
    /** App transfer: which dialog design to show. */
    public static long transferDialogDesign;
    /** Time before which no exit/feature interstitial is shown again, the splash native pause, the
     * pre-cache native pause and the main banner pause. */
    public static long fullScreenPauseUntil;
    public static long splashNativePauseUntil;
    public static long preCacheNativePauseUntil;
    public static long mainBannerPauseUntil;

    /**
     * The private constructor blocks instantiation, since only the static fields are used.
     */
    private AppGlobals() {
    }
}
