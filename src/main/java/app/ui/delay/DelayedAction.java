/*
 * A Runnable that is posted to run later and ends a restore on the main screen. It closes that
 * screen's loading dialog and then reacts to the restored flag fixed at construction: true shows a
 * toast, false opens PremiumActivity.
 */
package app.ui.delay;

import android.content.Intent;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;

import app.dialog.MultiLayoutDialog;

/**
 * The end of the drawer's purchase restore, run on the main screen's handler a moment after the
 * store answered (kind 2): the loading dialog goes away; a restored purchase is announced, and
 * with none the premium screen opens.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final boolean restored;

    public DelayedAction(int kind, MainActivity activity, boolean restored) {
        this.kind = kind;
        this.activity = activity;
        this.restored = restored;
    }

    @Override
    public void run() {
        // By the time this runs the dialog may be missing or already closed, so it is dismissed
        // only when present and still showing.
        MultiLayoutDialog loadingDialog = activity.getLoadingDialog();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (restored) {
            activity.showToast(activity, activity.getString(R.string.you_are_pro_version));
        } else {
            // The activity itself serves as the Context for the Intent, so the premium screen
            // opens on top of the main screen.
            activity.startActivity(new Intent(activity, PremiumActivity.class));
        }
    }
}
