package app.ads2;

import app.ui.callbacks.Callback0;

/**
 * A container for lifecycle callbacks used in ad event handling.
 * Includes optional hooks to respond to when an ad is shown, dismissed,
 * or fails to show.
 */

public final class AdCallbackSet {

    /**
     * Callback triggered when the ad is shown and visible to the user.
     */
    public final Callback0 onImpression;

    /**
     * Callback triggered after the ad is dismissed by the user.
     * */
    public final Callback0 onDismiss;

    /**
     * Callback triggered when the ad fails to display properly.
     */
    public final Callback0 onFailed;

    /**
     * Any of the three stored callbacks may be null. FullScreenAdListener checks each one before
     * invoking it.
     */
    public AdCallbackSet(Callback0 onImpression, Callback0 onDismiss, Callback0 onFailed, Callback0 unusedCallback) {
        this.onImpression = onImpression;
        this.onDismiss = onDismiss;
        this.onFailed = onFailed;
    }
}
