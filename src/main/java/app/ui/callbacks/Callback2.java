/*
 * Callback with two untyped arguments and an untyped result.
 */
package app.ui.callbacks;

import app.runtime.BaseCallback;

public interface Callback2 extends BaseCallback {
    Object invoke(final Object first, final Object second);
}
