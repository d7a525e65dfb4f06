// Stand-in for Google Play in-app update's AppUpdateManager (needs the Play Store, not usable here):
// the update info reports no update available unless a test sets one; starting a flow only marks
// it started; listeners are kept; completing the update completes.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.ArrayList;
import java.util.List;

public final class AppUpdateManager {

    private static volatile boolean updateAvailable;

    /** For tests only: makes appUpdateInfo report an update available (or not) from now on. */
    public static void setUpdateAvailableForTests(boolean available) {
        updateAvailable = available;
    }

    private final Context context;
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    AppUpdateManager(Context context) {
        this.context = context;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        // 2 = UpdateAvailability.UPDATE_AVAILABLE, 1 = UPDATE_NOT_AVAILABLE
        return Tasks.forResult(new AppUpdateInfo(context.getPackageName(), updateAvailable ? 2 : 1));
    }

    public synchronized void registerListener(InstallStateUpdatedListener listener) {
        // Never called here; Play reports install states to them.
        listeners.add(listener);
    }

    public synchronized void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** Returns whether the flow started: the update type must be allowed and not started before. */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, Activity activity,
                                            AppUpdateOptions options, int requestCode) {
        synchronized (appUpdateInfo) {
            if (!appUpdateInfo.isUpdateTypeAllowed(options) || appUpdateInfo.flowStarted) {
                return false;
            }
            // Opens no update screen, unlike Play, which shows its update UI.
            appUpdateInfo.flowStarted = true;
            return true;
        }
    }

    public Task<Void> completeUpdate() {
        // Installs and restarts nothing, unlike Play, which restarts the app.
        return Tasks.forResult(null);
    }
}
