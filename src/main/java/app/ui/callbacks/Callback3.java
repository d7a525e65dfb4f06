/*
 * Callback with three untyped arguments and an untyped result.
 */
package app.ui.callbacks;

import app.runtime.BaseCallback;

public interface Callback3 extends BaseCallback {
    Object invoke(final Object first, final Object second, final Object third);
}
