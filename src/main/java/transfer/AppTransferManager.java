/*
 * Holds one activity and the two things that must be released with it: the transfer dialog and the
 * lifecycle callbacks registered on the application.
 */
package transfer;

import android.app.Activity;
import android.app.Application;

import app.dialog.MultiLayoutDialog;

/**
 * The app-transfer prompt of one activity: the dialog asking users to move to the app named by
 * the remote config, and the application callbacks that drop it with the activity.
 */
public final class AppTransferManager {
    /**
     * This reference is what TransferDialogAction compares destroyed activities against.
     */
    public final Activity activity;
    public MultiLayoutDialog dialog;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public AppTransferManager(Activity activity) {
        this.activity = activity;
    }
}
