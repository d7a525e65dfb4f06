/*
 * Installs a fresh tickCallback each time the loading dialog is shown. DialogTimer.onTick then
 * calls it with the milliseconds left, and DialogDismissListener clears it again on dismissal.
 */
package app.ads3;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import app.callbacks.DispatchLambda;


public final class DialogShowListener
implements DialogInterface.OnShowListener {
    public final LoadingDialog dialog;

    public DialogShowListener(LoadingDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        LoadingDialog loadingDialog = this.dialog;
        Intrinsics.checkNotNullParameter(loadingDialog, "this$0");
        loadingDialog.tickCallback = new DispatchLambda(loadingDialog, 5);
    }
}
