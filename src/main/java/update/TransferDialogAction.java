/*
 * Releases a transfer manager's dialog and application callbacks when its activity is destroyed.
 * It does this by being invoked with each destroyed activity, and it ignores every activity but
 * the manager's own.
 */
package update;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import transfer.AppTransferManager;

/**
 * Run for every destroyed activity (kind 1): when it is the transfer manager's activity, its
 * transfer dialog is dismissed and the manager's application callbacks are removed.
 */
public final class TransferDialogAction implements Function1<Object, Unit> {
    public final AppTransferManager manager;
    public final int kind;

    public TransferDialogAction(AppTransferManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object destroyed) {
        // The argument must be an Activity, or the cast throws ClassCastException.
        Activity activity = (Activity) destroyed;
        // This is an identity check, so a new instance of the same activity class does not trigger
        // the cleanup.
        if (activity == manager.activity) {
            // The dialog is dismissed only while it shows; the field is then cleared in every
            // case, so it never points at a dialog of a destroyed activity.
            if (manager.dialog != null && manager.dialog.isShowing()) {
                manager.dialog.dismiss();
            }
            manager.dialog = null;
            if (manager.lifecycleCallbacks != null) {
                // Unregistering through the destroyed activity's application stops the callbacks
                // from running for later activities.
                activity.getApplication().unregisterActivityLifecycleCallbacks(manager.lifecycleCallbacks);
            }
        }
        return Unit.INSTANCE;
    }
}
