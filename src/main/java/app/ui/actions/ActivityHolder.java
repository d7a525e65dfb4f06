/*
 * Wraps a fixed activity reference with two public mutable slots, a dialog and ad callbacks, left
 * null until assigned.
 */
package app.ui.actions;

import android.app.Activity;

import app.ads.callbacks.AdCallbacks;
import app.dialog.MultiLayoutDialog;

public final class ActivityHolder {
    public final Activity activity;
    public MultiLayoutDialog adLoader;
    public AdCallbacks adCallbacks;

    public ActivityHolder(final Activity activity) {
        this.activity = activity;
    }
}
