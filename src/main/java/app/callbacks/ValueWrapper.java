package app.callbacks;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Pairs a value with a kind tag. AppUpdateManager passes itself with kind 0: when its activity is
 * destroyed, the update client stops reporting to it and its dialog is dismissed.
 */
public final class ValueWrapper implements Function1<Object, Unit> {
    public final int kind;
    public final Object value;

    public ValueWrapper(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Unit invoke(Object destroyed) {
        AppUpdateManager manager = (AppUpdateManager) value;
        if ((Activity) destroyed == manager.activity) {
            if (manager.appUpdateManager != null) {
                manager.appUpdateManager.unregisterListener(manager.stateListener);
            }
            if (manager.updateDialog != null && manager.updateDialog.isShowing()) {
                manager.updateDialog.dismiss();
            }
        }
        return Unit.INSTANCE;
    }
}
