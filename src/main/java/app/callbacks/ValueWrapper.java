package app.callbacks;

import runtime.KotlinIntrinsics;

/**
 * Pairs a value with a kind tag. AppUpdateManager passes itself with kind 0.
 */
public final class ValueWrapper extends KotlinIntrinsics {
    public final int kind;
    public final Object value;

    public ValueWrapper(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }
}
