/*
 * Clears the dialog's tickCallback when the dialog is dismissed, so DialogTimer.onTick stops
 * forwarding the remaining time to a closed dialog; DialogShowListener sets the callback again on
 * the next show.
 */
package app.ads3;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;


public final class DialogDismissListener
implements DialogInterface.OnDismissListener {
    public final LoadingDialog dialog;

    public DialogDismissListener(LoadingDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LoadingDialog loadingDialog = this.dialog;
        Intrinsics.checkNotNullParameter(loadingDialog, "this$0");
        loadingDialog.tickCallback = null;
    }
}
