package app.ads2;

import kotlin.jvm.functions.Function0;

/**
 * Forwards each ad event to its optional callback.
 */

public final class AdCallbackDispatcher implements AdCallbacks {
    /**
     * Callback invoked when the ad closes successfully.
     */
    public final Function0 onAdClosed;

    /**
     * Callback invoked when the ad fails to load.
     */
    public final Function0 onAdLoadFailed;

    /**
     * Callback invoked when the ad times out before ready display.
     */
    public final Function0 onTimedOut;

    /**
     * Callback invoked when the ad is ready to display.
     */
    public final Function0 onAdReady;

    /**
     * The argument order is closed, load-failed, timed-out, ready, which differs from the
     * AdCallbacks method order. Swapping two at a call site still compiles, because all of them
     * are Function0.
     */
    public AdCallbackDispatcher(Function0 onAdClosed, Function0 onAdLoadFailed, Function0 onTimedOut, Function0 onAdReady) {
        this.onAdClosed = onAdClosed;
        this.onAdLoadFailed = onAdLoadFailed;
        this.onTimedOut = onTimedOut;
        this.onAdReady = onAdReady;
    }

    /**
     * Called when the ad ready display is timed out.
     * Invokes the provided {@code onTimedOut} callback if it's not null.
     */

    @Override
    public void onTimedOut() {
        // A null callback makes its event a no-op. This class does no dialog or timer handling.
        if (onTimedOut != null) {
            onTimedOut.invoke();
        }
    }

    /**
     * Called when the ad is ready to show.
     * Invokes the provided {@code onAdReady} callback if it's not null.
     */
    @Override
    public void onAdReady() {
        if (onAdReady != null) {
            onAdReady.invoke();
        }
    }

    /**
     * Called after the ad has been closed.
     * Invokes the {@code onAdClosed} callback if defined.
     */

    @Override
    public void onAdClosed() {
        if (onAdClosed != null) {
            onAdClosed.invoke();
        }
    }

    /**
     * Called if the ad fails to load.
     * Invokes the {@code onAdLoadFailed} callback if defined.
     */
    @Override
    public void onAdLoadFailed() {
        if (onAdLoadFailed != null) {
            onAdLoadFailed.invoke();
        }
    }
}
