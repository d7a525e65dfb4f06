/*
 * Callback with no arguments, returning an untyped result from invoke.
 */
package app.ui.callbacks;

import app.runtime.BaseCallback;

public interface Callback0 extends BaseCallback {
    Object invoke();
}
