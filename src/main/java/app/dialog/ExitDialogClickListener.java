package app.dialog;

import android.app.Activity;
import android.view.View;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

/**
 * Action 0 exits the whole task; any other value only dismisses the dialog.
 */
public final class ExitDialogClickListener implements View.OnClickListener {
    public final int action;
    public final MultiLayoutDialog owner;

    public ExitDialogClickListener(MultiLayoutDialog multiLayoutDialog, int action) {
        this.action = action;
        this.owner = multiLayoutDialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MultiLayoutDialog multiLayoutDialog = this.owner;
        switch (action) {
            case 0:
                // Fails with ClassCastException for a loading-constructor dialog, whose activity
                // field holds a layout.
                Activity activity = (Activity) multiLayoutDialog.activity;
                d_2.E(activity, c_2.j);
                multiLayoutDialog.dismiss();
                activity.finishAffinity();
                return;
            default:
                multiLayoutDialog.dismiss();
                return;
        }
    }
}
