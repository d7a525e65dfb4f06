package com.bumptech.glide;

/**
 * The app's ad timers (the app's own class, not Glide's). {@code f}: the time in milliseconds
 * before which screens request no native ad, set after a failed native load.
 */
public final class c_2 {
    public static long f;
    /** Design of the app's update dialog (the OptionDialog variant). */
    public static long h;
    /** App transfer: whether to ask users to move to the app at {@code j}. */
    public static boolean i;
    /** App transfer: the store address of the app to move to. */
    public static String j = "";
    /** App transfer: 0 lets the user close the transfer dialog. */
    public static long k;
    /** App transfer: which dialog design to show. */
    public static long l;
    /** Added by the ads layer: time before which no exit/feature interstitial is shown again (b), the
     * splash native pause (c), the pre-cache native pause (d) and the main banner pause (e). */
    public static long b;
    public static long c;
    public static long d;
    public static long e;

    private c_2() {
    }
}
