/*
 * Wraps the Play in-app update client for one activity. The constructor starts network watching
 * and lazily creates the shared preference store. Only when the stored ask-again flag is true does
 * it create the update client, register the install-state listener and hook activity lifecycle
 * callbacks that remove the listener on destroy. startUpdate later launches the update flow with a
 * stored update info. Install progress comes back through UpdateStateListener, which clears the
 * static inProgress flag.
 */
package app.callbacks;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import lifecycle.ActivityLifecycleCallbacksAdapter;

import app.ui.AdUtils;
import app.dialog2.OptionDialog;
import prefs.PreferenceStore;

public final class AppUpdateManager {
    public final Activity activity;
    public final String title;
    public final String trackingTag;
    public com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;
    public AppUpdateInfo updateInfo;
    public final int themeResId;
    /**
     * Static, so it is shared by all instances: startUpdate sets it and every install-state
     * callback clears it.
     */
    public static boolean inProgress;
    public final UpdateStateListener stateListener;
    public OptionDialog updateDialog;

    public AppUpdateManager(Activity activity, String title, String trackingTag) {
        this.activity = activity;
        this.themeResId = 2131755008;
        this.title = title;
        this.trackingTag = trackingTag;
        this.stateListener = new UpdateStateListener(this);
        if (activity != null) {
            Context applicationContext = activity.getApplicationContext();
            if (applicationContext != null) {
                AdUtils.watchNetwork(applicationContext);
            }
        }
        if (activity != null) {
            // The store is a lazily created singleton; a missing one is built here over the
            // private AD_SDK_PREFERENCES file so later reads find it.
            if (PreferenceStore.instance == null) {
                PreferenceStore store = new PreferenceStore();
                store.preferences = activity.getSharedPreferences("AD_SDK_PREFERENCES", Context.MODE_PRIVATE);
                PreferenceStore.instance = store;
            }
            PreferenceStore preferenceStore = PreferenceStore.instance;
            Boolean askAgain;
            if (preferenceStore != null) {
                SharedPreferences preferences = preferenceStore.preferences;
                // A missing key or missing preferences both count as true, so the update prompt
                // stays active until the flag is saved as false. askAgain is null only when there
                // is no store, which then skips the setup below.
                askAgain = preferences != null ? preferences.getBoolean("ASK_APP_UPDATE_AGAIN", true) : true;
            } else {
                askAgain = null;
            }
            if (Intrinsics.areEqual(askAgain, Boolean.TRUE)) {
                Context applicationContext;
                // Falls back to the activity itself when the application context is null.
                this.appUpdateManager = AppUpdateManagerFactory.create((applicationContext = activity.getApplicationContext()) == null ? activity
                        : applicationContext);
                if (this.appUpdateManager != null) {
                    this.appUpdateManager.registerListener(this.stateListener);
                }
                Application application = activity.getApplication();
                if (application != null) {
                    application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter(new ValueWrapper(this, 0)));
                }
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    public final void startUpdate(AppUpdateInfo info, int updateType) {
        try {
            // A null info does nothing. Otherwise inProgress is set before the client and activity
            // checks, so it is true even when those checks stop the flow.
            if (info != null) {
                inProgress = true;
                if (this.appUpdateManager != null) {
                    Activity activity = this.activity;
                    if (activity == null) {
                        return;
                    }
                    AppUpdateOptions options = AppUpdateOptions.defaultOptions(updateType);
                    // 493 is the request code under which the flow's result is delivered back to
                    // the activity.
                    this.appUpdateManager.startUpdateFlowForResult(info, activity, options, 493);
                }
            }
        } catch (Throwable th) {
            // sneakyThrow never returns. Its return type only lets this line be written as a
            // throw, and the caught exception escapes unchanged without a throws clause.
            throw sneakyThrow(th);
        }
    }
}
