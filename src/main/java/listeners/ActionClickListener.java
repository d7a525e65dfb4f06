/*
 * Routes clicks to an action on the target according to a fixed index; unknown indices do nothing.
 * The index and the target are fixed at construction, so one instance serves one button.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * One click listener for several screens, the action chosen by index; target has the type the
 * index's case casts to.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public ActionClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // An index below 14 or above 16 reaches default, and the click is ignored.
        switch (index) {
            case 14:
                // The exit screen's exit button closes the app: every activity of its task finishes.
                ((Activity) target).finishAffinity();
                return;
            case 15:
            case 16: {
                // Distance meters without camera permission: the notice's action opens this app's
                // settings page, where the permission can be granted.
                Activity activity = (Activity) target;
                // The package: URI sends the system settings screen to this app's own details page
                // rather than the list of all apps.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                // NEW_TASK starts the settings screen in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            }
            default:
                return;
        }
    }
}
