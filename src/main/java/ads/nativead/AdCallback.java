/*
 * Adapts one Kotlin Function0 so that a single class can stand in for each native ad event
 * callback, forwarding invoke to the wrapped function while callbackId decides how a null callback
 * is treated.
 */
package ads.nativead;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;



/**
 * One callback type serves several events, chosen by callbackId. invoke always returns
 * Unit.INSTANCE.
 */
public final class AdCallback implements Function0 {

    public final int callbackId;
    /**
     * May be null only for ids 2, 3 and 4; every other id fails when invoke runs with a null
     * callback.
     */
    public final Function0 callback;

    public AdCallback(Function0 callback, int callbackId) {
        this.callbackId = callbackId;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {

        // The wrapped callback's own return value is discarded and Unit is returned in its place.
        Unit unit = Unit.INSTANCE;

        // Ids 0 and 1 and any id outside 0 to 4 require a non-null callback and throw otherwise,
        // naming the parameter in the message; ids 2, 3 and 4 quietly skip a null callback.
        switch (callbackId) {

            case 0: {
                Function0 callback = this.callback;
                Intrinsics.checkNotNullParameter(callback, "$adLoaded");
                callback.invoke();
                return unit;
            }

            case 1: {
                Function0 callback = this.callback;
                Intrinsics.checkNotNullParameter(callback, "$adFailed");
                callback.invoke();
                return unit;
            }

            case 2: {
                if (callback != null) {
                    callback.invoke();
                }
                return unit;
            }

            case 3: {
                if (callback != null) {
                    callback.invoke();
                }
                return unit;
            }

            case 4: {
                if (callback != null) {
                    callback.invoke();
                }
                return unit;
            }

            default: {
                Function0 callback = this.callback;
                Intrinsics.checkNotNullParameter(callback, "$callback");
                callback.invoke();
                return unit;
            }
        }
    }
}
