/*
 * Dismiss listener that records in shared AdConfigHolder state that a dialog has closed, with kind
 * choosing which dialog name is stored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.brilaro.adssdk.advert.ItemAnalytics;

import tracking.AdConfigHolder;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Every kind sets dismissed to true. Only kind 0 also logs an analytics event, kind 1
        // stores loadingDialog, and kinds 2 and up clear the name to an empty string.
        switch (kind) {
            case 0:
                AdConfigHolder.currentDialogName = "AppUpdateDialog";
                AdConfigHolder.dialogDismissed = true;
                ItemAnalytics.logItemEvent("app_update_dialog_dismiss", "app_update_dialog_dismiss");
                break;
            case 1:
                AdConfigHolder.currentDialogName = "loadingDialog";
                AdConfigHolder.dialogDismissed = true;
                break;
            case 2:
                AdConfigHolder.currentDialogName = "";
                AdConfigHolder.dialogDismissed = true;
                break;
            case 3:
                AdConfigHolder.currentDialogName = "";
                AdConfigHolder.dialogDismissed = true;
                break;
            default:
                AdConfigHolder.currentDialogName = "";
                AdConfigHolder.dialogDismissed = true;
                break;
        }
    }
}
