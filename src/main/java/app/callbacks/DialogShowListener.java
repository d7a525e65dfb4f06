/*
 * Show listener, the counterpart to DialogDismissListener with the same kind values, marking a
 * dialog as open in AdConfigHolder.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.brilaro.adssdk.advert.ItemAnalytics;

import tracking.AdConfigHolder;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;

    public DialogShowListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Only kinds 0 and 1 change state, naming the dialog and clearing dismissed; kind 0 also
        // logs a show event. Other kinds do nothing.
        switch (kind) {
            case 0:
                AdConfigHolder.currentDialogName = "AppUpdateDialog";
                AdConfigHolder.dialogDismissed = false;
                ItemAnalytics.logItemEvent("app_update_dialog_show", "app_update_dialog_show");
                break;
            case 1:
                AdConfigHolder.currentDialogName = "loadingDialog";
                AdConfigHolder.dialogDismissed = false;
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;
        }
    }
}
