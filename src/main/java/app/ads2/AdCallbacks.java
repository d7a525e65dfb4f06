package app.ads2;

/**
 * Listener interface to handle ad lifecycle and UI dialog events.
 */
public interface AdCallbacks {

    /**
     * Called when waiting for the ad times out.
     */
    void onTimedOut();

    /**
     * Called when an ad is successfully loaded and ready to be shown.
     */
    void onAdReady();

    /**
     * Called after the ad has been closed or dismissed by the user.
     */
    void onAdClosed();

    /**
     * Called if the ad fails to load.
     */
    void onAdLoadFailed();

}
