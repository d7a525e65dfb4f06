/*
 * Turns a button press in an OptionDialog into a Boolean answer and sends it to one receiver,
 * preferring the dialog's owner over its data.
 */
package app.dialog2;

import android.view.View;

import app.altitude.MainActivityAction;
import model.DialogData;

/**
 * A button of an OptionDialog: which 1 is the main action (update now, allow), 0 declines. The
 * dialog closes, then the answer goes to the dialog's owner action (permission cards) or to the
 * callback of its DialogData.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final OptionDialog dialog;
    public final int which;

    public ButtonClickListener(OptionDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Any which other than 1 counts as a refusal, not only 0.
        Boolean accepted = which == 1;
        Object owner = dialog.getOwner();
        // If the owner is not a MainActivityAction and the data is not a DialogData, the press
        // only closes the dialog.
        if (owner instanceof MainActivityAction) {
            ((MainActivityAction) owner).invoke(accepted);
        } else if (dialog.getData() instanceof DialogData) {
            ((DialogData) dialog.getData()).callback.invoke(accepted);
        }
    }
}
