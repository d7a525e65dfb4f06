/*
 * Waits for the banner container's layout, then takes the slot's dp width and AdSize from the
 * BannerAdLoader. It stores a new AdView and a set loading flag in the matching AdState slot. It
 * then attaches a BannerSlotListener carrying that slot's registered callback and schedules loadAd
 * on the container.
 */
package app.ads.banner;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import intrinsics.AdState;
import kotlin.Pair;

/**
 * Sends the banner request once the slot's container has been laid out: measures the container,
 * builds the AdView of the loader's size, registers it in the slot, and loads it refreshTime ms
 * later. Runs once: it removes itself from the observer first.
 */
public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BannerAdLoader loader;
    /**
     * Milliseconds to wait before loadAd; a negative value is treated as 0.
     */
    public final int refreshTime;

    public BannerLayoutListener(BannerAdLoader loader, int refreshTime) {
        this.loader = loader;
        this.refreshTime = refreshTime;
    }

    @Override
    public void onGlobalLayout() {
        Pair<ViewTreeObserver, ViewGroup> target = loader.layoutTarget;
        // Returning here leaves the listener registered, so it runs again on the next layout pass.
        if (target == null || loader.activity == null) {
            return;
        }
        ViewTreeObserver observer = target.getFirst();
        // Removing a listener from an observer that is no longer alive throws, hence the isAlive
        // check.
        if (observer != null && observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }
        ViewGroup container = target.getSecond();
        if (container == null) {
            return;
        }
        // An observer taken before the container was attached has been merged into the window's.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        float density = container.getResources().getDisplayMetrics().density;
        // A width of 0 means the container is not sized yet, so the screen width stands in.
        // Example: 1080 px at density 2.75 gives adWidth 392 dp after truncation.
        int widthPx = container.getWidth() > 0 ? container.getWidth() : container.getResources().getDisplayMetrics().widthPixels;
        loader.adWidth = (int) (widthPx / density);

        // The adaptive and collapsible slots use the fixed BANNER size.
        AdSize size;
        int bannerType;
        String adSize = loader.adSize;
        // The literal comes first, so a null adSize reaches the final else, as does any unknown
        // string: BANNER in slot 0.
        if ("LARGE_BANNER".equals(adSize)) {
            size = AdSize.LARGE_BANNER;
            bannerType = 2;
        } else if ("MEDIUM_RECTANGLE".equals(adSize)) {
            size = AdSize.MEDIUM_RECTANGLE;
            bannerType = 3;
        } else if ("INLINE_ADAPTIVE".equals(adSize)) {
            size = AdSize.BANNER;
            bannerType = 1;
        } else if ("Collapse".equals(adSize)) {
            size = AdSize.BANNER;
            bannerType = 4;
        } else {
            size = AdSize.BANNER;
            bannerType = 0;
        }
        // getHeight gives dp: 50 for BANNER, 100 for LARGE_BANNER and 250 for MEDIUM_RECTANGLE.
        loader.adHeight = size.getHeight();

        AdView adView = new AdView(loader.activity);
        adView.setAdSize(size);
        adView.setAdUnitId(loader.bannerId);
        BannerAdListener callback;
        // These numbers must match the bannerType cases of BannerSlotListener. Each case
        // overwrites the slot's previous AdView and takes the callback registered for the slot at
        // this moment.
        switch (bannerType) {
            case 1:
                AdState.inlineAdaptiveAdView = adView;
                AdState.inlineAdaptiveLoading = true;
                callback = AdState.inlineAdaptiveCallback;
                break;
            case 2:
                AdState.largeAdView = adView;
                AdState.largeLoading = true;
                callback = AdState.largeCallback;
                break;
            case 3:
                AdState.mediumAdView = adView;
                AdState.mediumLoading = true;
                callback = AdState.mediumCallback;
                break;
            case 4:
                AdState.collapsibleAdView = adView;
                AdState.collapsibleLoading = true;
                callback = AdState.collapsibleCallback;
                break;
            default:
                AdState.defaultAdView = adView;
                AdState.defaultLoading = true;
                callback = AdState.defaultCallback;
                break;
        }
        // Taken before the delayed post, so any response time measured from it includes
        // refreshTime.
        long startTime = System.currentTimeMillis();
        adView.setAdListener(new BannerSlotListener(callback, startTime, loader, bannerType));
        container.postDelayed(() -> adView.loadAd(new AdRequest.Builder().build()), Math.max(0, refreshTime));
    }
}
