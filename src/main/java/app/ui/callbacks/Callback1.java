/*
 * Callback with one untyped argument and an untyped result.
 */
package app.ui.callbacks;

import app.runtime.BaseCallback;

public interface Callback1 extends BaseCallback {
    Object invoke(final Object argument);
}
