package app.callbacks;

import android.content.DialogInterface;

import com.brilaro.adssdk.advert.ItemAnalytics;

import tracking.AdConfigHolder;

import app.dialog.MultiLayoutDialog;
import app.dialog2.OptionDialog;

/**
 * kind selects the dialog. Kinds 0 and 1 record the dialog name and clear the shared dismissed
 * flag. Other kinds change no state.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;

    public DialogShowListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                AdConfigHolder.currentDialogName = "AppUpdateDialog";
                AdConfigHolder.dialogDismissed = false;
                // Only the update dialog logs a show event.
                ItemAnalytics.logItemEvent("app_update_dialog_show", "app_update_dialog_show");
                break;
            case 1:
                int defaultType = MultiLayoutDialog.DEFAULT_TYPE;
                AdConfigHolder.currentDialogName = "loadingDialog";
                AdConfigHolder.dialogDismissed = false;
                break;
            case 2:
                int defaultKind = OptionDialog.DEFAULT_KIND;
                break;
            case 3:
                int defaultKind2 = OptionDialog.DEFAULT_KIND;
                break;
            default:
                int defaultKind3 = OptionDialog.DEFAULT_KIND;
                break;
        }
    }
}
