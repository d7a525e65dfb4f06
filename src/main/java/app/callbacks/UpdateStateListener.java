/*
 * Receives install-state updates from the Play update client that AppUpdateManager registers, and
 * turns each final status into an analytics event. Once the download is complete, it asks the
 * client to finish the install.
 */
package app.callbacks;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateStateListener implements InstallStateUpdatedListener {
    public final AppUpdateManager manager;

    public UpdateStateListener(AppUpdateManager appUpdateManager) {
        this.manager = appUpdateManager;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        AppUpdateManager updateManager = this.manager;
        Intrinsics.checkNotNullParameter(updateManager, "this$0");
        Logger.log(Level.DEBUG, Category.IAU, "update state:" + state, null);
        // Cleared on every update, including in-progress ones such as downloading.
        AppUpdateManager.inProgress = false;
        // Play install status codes used here: 0 unknown, 4 installed, 5 failed, 6 canceled, 11
        // downloaded.
        int status = state.installStatus();
        String eventName;
        if (status != 0) {
            if (status == 11) {
                ItemAnalytics.logItemEvent("IAU_download_completed", "IAU_download_completed");
                com.google.android.play.core.appupdate.AppUpdateManager updateClient = updateManager.appUpdateManager;
                if (updateClient != null) {
                    // Download finished: ask the update service to complete the install
                    updateClient.completeUpdate();
                }
                // Returns before the shared log call, so status 11 logs only
                // IAU_download_completed.
                return;
            }
            if (status != 4) {
                if (status != 5) {
                    if (status != 6) {
                        // Any other status, for example 2 while downloading, logs nothing.
                        return;
                    }
                    eventName = "IAU_download_cancelled";
                } else {
                    eventName = "IAU_download_failed";
                }
            } else {
                eventName = "IAU_download_installed";
            }
        } else {
            eventName = "IAU_download_status_unknown";
        }
        ItemAnalytics.logItemEvent(eventName, eventName);
    }
}
