package app.ads2;

import kotlin.jvm.functions.Function0;

/**
 * A container for lifecycle callbacks used in ad event handling.
 * Includes optional hooks to respond to when an ad is shown, dismissed,
 * or fails to show.
 */

public final class AdCallbackSet {

    /**
     * Callback triggered when the ad is shown and visible to the user.
     */
    public final Function0 onImpression;

    /**
     * Callback triggered after the ad is dismissed by the user.
     * */
    public final Function0 onDismiss;

    /**
     * Callback triggered when the ad fails to display properly.
     */
    public final Function0 onFailed;

    /**
     * Any of the three stored callbacks may be null. FullScreenAdListener checks each one before
     * invoking it.
     */
    public AdCallbackSet(Function0 onImpression, Function0 onDismiss, Function0 onFailed, Function0 unusedCallback) {
        this.onImpression = onImpression;
        this.onDismiss = onDismiss;
        this.onFailed = onFailed;
    }
}
