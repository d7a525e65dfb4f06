// Stand-in for Google Mobile Ads' AdSize (not usable from the served artifact): a banner's size in
// dp, with the fixed sizes whose names the app's banner loader uses.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    /**
     * Private here, whereas the SDK's constructor is public so apps can build custom banner sizes.
     */
    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
