package app.ads2;

/**
 * Listener interface to handle ad lifecycle and UI dialog events.
 * The names do not follow the events: AdLoadCallback and FullScreenAdManager call each method
 * for the outcome noted on it.
 */
public interface AdCallbacks {

    /**
     * Called when the ad fails to load.
     */
    void onTimedOut();

    /**
     * Called when the request is refused (ads off, offline, purchased or no WebView).
     */
    void onAdReady();

    /**
     * Called when an ad of the type is already loaded or loading.
     */
    void onAdClosed();

    /**
     * Called when an ad is loaded and ready to be shown.
     */
    void onAdLoadFailed();

}
