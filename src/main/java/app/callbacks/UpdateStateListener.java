package app.callbacks;

import android.util.Log;

import appupdate.ServiceTask;
import appupdate.UpdateClient;
import appupdate.UpdateService;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.zza;
import com.brilaro.adssdk.advert.ItemAnalytics;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import listeners.InstallStateListener;

import runtime.KotlinIntrinsics;

import updatecore.NamedSentinel;
import updatecore.ServiceConnector;

/**
 * Receives install state reports from the update client. AppUpdateManager's constructor registers
 * it only when asking for updates is enabled.
 */
public final class UpdateStateListener implements InstallStateListener {
    public final AppUpdateManager manager;

    public UpdateStateListener(AppUpdateManager appUpdateManager) {
        this.manager = appUpdateManager;
    }

    @Override
    public final void onStateUpdate(zza state) {
        AppUpdateManager this$0 = this.manager;
        KotlinIntrinsics.checkNotNullParameter(this$0, "this$0");
        Logger.log(Level.DEBUG, Category.IAU, "update state:" + state, null);
        // Every report clears the static flag that startUpdate sets. The flag is shared by all
        // AppUpdateManager instances.
        AppUpdateManager.inProgress = false;
        int i = state.a;
        String str;
        if (i != 0) {
            // Only 11 moves on to completing the install. It returns early, so no second event is
            // logged below.
            if (i == 11) {
                ItemAnalytics.logItemEvent("IAU_download_completed", "IAU_download_completed");
                UpdateClient updateClient = this$0.appUpdateManager;
                if (updateClient != null) {
                    // Download finished: ask the update service to complete the install
                    String packageName = updateClient.context.getPackageName();
                    UpdateService service = updateClient.service;
                    ServiceConnector connector = service.connector;
                    // Without a service connection, -9 is logged as an error and nothing is
                    // posted.
                    if (connector == null) {
                        Object[] args = {-9};
                        NamedSentinel logger = UpdateService.logger;
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e("PlayCore", NamedSentinel.format(logger.prefix, "onError(%d)", args));
                        }
                        Tasks.forException(new InstallException(-9));
                        return;
                    }
                    Object[] args = {packageName};
                    UpdateService.logger.info("completeUpdate(%s)", args);
                    TaskCompletionSource source = new TaskCompletionSource<>();
                    ServiceTask completeTask = new ServiceTask(service, source, source, packageName, 1);
                    // The completion task is wrapped and posted to the connector's handler, so it
                    // runs there and not on this callback's thread.
                    ServiceTask postedTask = new ServiceTask(connector, source, source, completeTask, 2);
                    connector.getHandler().post(postedTask);
                    source.getTask();
                }
                return;
            }
            if (i != 4) {
                if (i != 5) {
                    // Values other than 0, 4, 5, 6 and 11 log nothing.
                    if (i != 6) {
                        return;
                    }
                    str = "IAU_download_cancelled";
                } else {
                    str = "IAU_download_failed";
                }
            } else {
                str = "IAU_download_installed";
            }
        } else {
            str = "IAU_download_status_unknown";
        }
        ItemAnalytics.logItemEvent(str, str);
    }
}
