package app.altitude;

import android.content.DialogInterface;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;

/**
 * Dismisses the dialog whichever button was pressed, and does nothing else.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = MainActivity.DEFAULT_VALUE;
        dialogInterface.dismiss();
    }
}
