/*
 * Handles taps in MultiLayoutDialog: with action 0 it starts a view intent for
 * AppGlobals.transferUrl and closes the host's activities, and with any other value it just
 * dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.bumptech.glide.AppGlobals;
import android.content.Intent;
import android.net.Uri;

public final class ExitDialogClickListener implements View.OnClickListener {
    public final int action;
    public final MultiLayoutDialog owner;

    public ExitDialogClickListener(MultiLayoutDialog multiLayoutDialog, int action) {
        this.action = action;
        this.owner = multiLayoutDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Activity activity = (Activity) owner.activity;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppGlobals.transferUrl)));
                owner.dismiss();
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity; the dialog is dismissed first, while its window's activity still
                // exists.
                activity.finishAffinity();
                return;
            default:
                owner.dismiss();
                return;
        }
    }
}
