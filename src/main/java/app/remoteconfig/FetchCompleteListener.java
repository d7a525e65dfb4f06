/*
 * Completes a Firebase Remote Config fetch-and-activate task by reading one config value and
 * routing it to callbacks. On a successful task it logs whether parameters were updated, looks up
 * the value for jsonKey on the manager's remoteConfig and passes its string form to onSuccess. On
 * a failed task it passes the task's exception, or a new CancellationException, to onFailure and
 * then logs an error. Exceptions raised inside that work also go to onFailure. The mode field
 * picks a switch branch, but the default branch repeats the mode 0 steps, so every mode value
 * behaves the same.
 */
package app.remoteconfig;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import java.util.concurrent.CancellationException;


import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

public final class FetchCompleteListener implements OnCompleteListener {
    public final int mode;

    public final RemoteConfigManager manager;
    public final String jsonKey;
    public final Function1 onSuccess;
    public final Function1 onFailure;

    /**
     * RemoteConfigManager.fetchConfig builds this listener with mode 1, which takes the default
     * branch.
     */
    public FetchCompleteListener(RemoteConfigManager manager, String jsonKey, Function1 onSuccess, Function1 onFailure, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.jsonKey = jsonKey;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 0: {
                final RemoteConfigManager configManager = manager;
                String configKey = jsonKey;
                Function1 onComplete = onSuccess;
                Function1 onError = onFailure;

                // These checks run outside the try block, so a null field or a null task throws to
                // whoever calls onComplete instead of reaching onError.
                Intrinsics.checkNotNullParameter(configManager, "this$0");
                Intrinsics.checkNotNullParameter(configKey, "$jsonKey");
                Intrinsics.checkNotNullParameter(onComplete, "$onSuccess");
                Intrinsics.checkNotNullParameter(onError, "$onFailure");
                Intrinsics.checkNotNullParameter(task, "task");

                try {
                    if (task.isSuccessful()) {
                        Object result = task.getResult();
                        // The cast relies on fetchAndActivate producing a Boolean; any other
                        // result type throws ClassCastException, which the catch below passes to
                        // onError.
                        Boolean paramsUpdated = (Boolean) result;

                        Logger.log(Level.DEBUG, Category.General, "Config params updated: "+paramsUpdated, null);

                        FirebaseRemoteConfig firebaseRemoteInstance = configManager.remoteConfig;
                        String asString = null;
                        // A null remoteConfig leaves the value null, so onSuccess is skipped and
                        // no callback runs at all for this successful task.
                        FirebaseRemoteConfigValue firebaseRemoteConfigValue = firebaseRemoteInstance != null ? RemoteConfigKt.get(firebaseRemoteInstance, configKey) : null;

                        if (firebaseRemoteConfigValue != null) {
                            asString = firebaseRemoteConfigValue.asString();
                        }

                        // onSuccess receives the value as a String; because the call sits inside
                        // the try, an exception thrown by the callback itself is handed to
                        // onError.
                        if (asString != null) {
                            onComplete.invoke(asString);
                        }
                    }
                    else {
                        // A failed task with no exception (a cancelled fetch) reaches onError as a
                        // CancellationException.
                        Exception exception = task.getException();
                        if (exception != null) {
                            onError.invoke(exception);
                        } else {
                            onError.invoke(new CancellationException("Remote fetch cancelled"));
                        }
                        // The error is logged only after onError has run; in the cancelled case
                        // both the logged message and the throwable are null.
                        Logger.log(Level.ERROR, Category.General, "Remote Fetch failed:"+(task.getException() != null ? task.getException().getMessage() : null), task.getException());
                    }
                } catch (Exception e) {
                    // Exceptions from the cast, the value lookup or either callback land here; if
                    // onError itself threw in the failure branch, it is invoked a second time with
                    // that exception.
                    onError.invoke(e);
                    Logger.log(Level.ERROR, Category.General, "Remote Fetch failed:"+e.getMessage(), e);
                }
                break;
            }

            // Runs for every mode other than 0, including the 1 passed by fetchConfig, with the
            // same steps as case 0.
            default: {
                final RemoteConfigManager configManager = manager;
                String configKey = jsonKey;
                Function1 onComplete = onSuccess;
                Function1 onError = onFailure;

                Intrinsics.checkNotNullParameter(configManager, "this$0");
                Intrinsics.checkNotNullParameter(configKey, "$jsonKey");
                Intrinsics.checkNotNullParameter(onComplete, "$onSuccess");
                Intrinsics.checkNotNullParameter(onError, "$onFailure");
                Intrinsics.checkNotNullParameter(task, "task");

                try {
                    if (task.isSuccessful()) {
                        Object result = task.getResult();
                        Boolean paramsUpdated = (Boolean) result;

                        Logger.log(Level.DEBUG, Category.General, "Config params updated: "+paramsUpdated, null);

                        FirebaseRemoteConfig firebaseRemoteInstance = configManager.remoteConfig;
                        String asString = null;
                        // Same null outcome as case 0: without a remoteConfig instance a
                        // successful fetch triggers neither callback.
                        FirebaseRemoteConfigValue firebaseRemoteConfigValue = firebaseRemoteInstance != null ? RemoteConfigKt.get(firebaseRemoteInstance, configKey) : null;

                        if (firebaseRemoteConfigValue != null) {
                            asString = firebaseRemoteConfigValue.asString();
                        }

                        if (asString != null) {
                            onComplete.invoke(asString);
                        }

                    }
                    else {
                        Exception exception = task.getException();
                        if (exception != null) {
                            onError.invoke(exception);
                        } else {
                            onError.invoke(new CancellationException("Remote fetch cancelled"));
                        }

                        Logger.log(Level.ERROR, Category.General, "Remote Fetch failed:"+(task.getException() != null ? task.getException().getMessage() : null), task.getException());
                    }
                } catch (Exception e) {
                    onError.invoke(e);

                    Logger.log(Level.ERROR, Category.General, "Remote Fetch failed:"+e.getMessage(), e);
                }

                break;
            }
        }
    }
}
