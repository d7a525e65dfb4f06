package app.ads2;

import kotlin.jvm.functions.Function0;

/**
 * Forwards each ad event to its optional callback.
 */

public final class AdCallbackDispatcher implements AdCallbacks {
    /**
     * Callback invoked when an ad of the type is already loaded or loading.
     */
    public final Function0 onAlreadyLoaded;

    /**
     * Callback invoked when the ad is loaded.
     */
    public final Function0 onAdLoaded;

    /**
     * Callback invoked when the ad fails to load.
     */
    public final Function0 onLoadFailed;

    /**
     * Callback invoked when the load request is refused.
     */
    public final Function0 onLoadRefused;

    /**
     * The argument order is already-loaded, loaded, load-failed, refused, which differs from the
     * AdCallbacks method order. Swapping two at a call site still compiles, because all of them
     * are Function0.
     */
    public AdCallbackDispatcher(Function0 onAlreadyLoaded, Function0 onAdLoaded, Function0 onLoadFailed, Function0 onLoadRefused) {
        this.onAlreadyLoaded = onAlreadyLoaded;
        this.onAdLoaded = onAdLoaded;
        this.onLoadFailed = onLoadFailed;
        this.onLoadRefused = onLoadRefused;
    }

    /**
     * Called when the ad fails to load.
     * Invokes the provided {@code onLoadFailed} callback if it's not null.
     */

    @Override
    public void onLoadFailed() {
        // A null callback makes its event a no-op. This class does no dialog or timer handling.
        if (onLoadFailed != null) {
            onLoadFailed.invoke();
        }
    }

    /**
     * Called when the load request is refused.
     * Invokes the provided {@code onLoadRefused} callback if it's not null.
     */
    @Override
    public void onLoadRefused() {
        if (onLoadRefused != null) {
            onLoadRefused.invoke();
        }
    }

    /**
     * Called when an ad of the type is already loaded or loading.
     * Invokes the {@code onAlreadyLoaded} callback if defined.
     */

    @Override
    public void onAlreadyLoaded() {
        if (onAlreadyLoaded != null) {
            onAlreadyLoaded.invoke();
        }
    }

    /**
     * Called when the ad is loaded.
     * Invokes the {@code onAdLoaded} callback if defined.
     */
    @Override
    public void onAdLoaded() {
        if (onAdLoaded != null) {
            onAdLoaded.invoke();
        }
    }
}
