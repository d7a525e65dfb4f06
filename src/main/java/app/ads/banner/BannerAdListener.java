/*
 * Holds a screen's optional banner callbacks behind fixed method names, so ad code can report any
 * event without checking which functions the screen supplied. Each method invokes its function
 * when one is set and does nothing otherwise.
 */
package app.ads.banner;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The screen's callbacks for one banner, in the order screens pass them: clicked, failed to load,
 * refused (the request was not sent: offline, remote off, purchased or no WebView), impression,
 * loaded (receives the banner view), opened, closed. Any of them may be null.
 */
public final class BannerAdListener {
    public final Function0 onAdClicked;
    public final Function0 onBannerFailed;
    public final Function0 onAdRefused;
    public final Function0 onAdImpression;
    public final Function1 onBannerLoaded;
    public final Function0 onAdOpened;
    public final Function0 onAdClosed;

    /**
     * Six of the seven parameters share the Function0 type, so two of them passed in swapped order
     * still compile but each gets wired to the other's event.
     */
    public BannerAdListener(Function0 onAdClicked, Function0 onBannerFailed, Function0 onAdRefused, Function0 onAdImpression, Function1 onBannerLoaded, Function0 onAdOpened, Function0 onAdClosed) {
        this.onAdClicked = onAdClicked;
        this.onBannerFailed = onBannerFailed;
        this.onAdRefused = onAdRefused;
        this.onAdImpression = onAdImpression;
        this.onBannerLoaded = onBannerLoaded;
        this.onAdOpened = onAdOpened;
        this.onAdClosed = onAdClosed;
    }

    public void onAdClicked() {
        if (onAdClicked != null) onAdClicked.invoke();
    }

    /** The request was sent and failed. */
    public void onBannerFailed() {
        if (onBannerFailed != null) onBannerFailed.invoke();
    }

    /** The request was not sent. */
    public void onAdFailedToLoad() {
        // Although this method is named onAdFailedToLoad, it runs onAdRefused; BannerSlotListener
        // reports real load failures through onBannerFailed instead.
        if (onAdRefused != null) onAdRefused.invoke();
    }

    public void onAdImpression() {
        if (onAdImpression != null) onAdImpression.invoke();
    }

    public void onBannerLoaded(View adView) {
        // The view is handed on as given, null included.
        if (onBannerLoaded != null) onBannerLoaded.invoke(adView);
    }

    public void onAdOpened() {
        if (onAdOpened != null) onAdOpened.invoke();
    }

    public void onAdClosed() {
        if (onAdClosed != null) onAdClosed.invoke();
    }
}
