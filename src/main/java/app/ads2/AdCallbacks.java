package app.ads2;

/**
 * Listener interface to handle ad lifecycle and UI dialog events.
 */
public interface AdCallbacks {

    /**
     * Called when the ad fails to load.
     */
    void onLoadFailed();

    /**
     * Called when the request is refused (ads off, offline, purchased or no WebView).
     */
    void onLoadRefused();

    /**
     * Called when an ad of the type is already loaded or loading.
     */
    void onAlreadyLoaded();

    /**
     * Called when an ad is loaded and ready to be shown.
     */
    void onAdLoaded();

}
