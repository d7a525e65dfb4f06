/*
 * Invoked as a Kotlin no-argument function. It starts an asynchronous fetch and activation of
 * Firebase Remote Config, and the completion listener logs success at DEBUG or failure at ERROR.
 */
package callbacks;

import android.app.Activity;

import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Fetches and activates the remote config values once the SDK has started, logging the outcome.
 */
public final class SdkRemotesFetcher implements Function0<Unit> {
    public final Activity activity;

    public SdkRemotesFetcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        // The call returns at once; the listener runs later, when the fetch task completes.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // getResult is the Boolean from fetchAndActivate, true when newly fetched values
                // were activated.
                Logger.log(Level.DEBUG, Category.General, "sdk remotes fetched, updated:" + task.getResult(), null);
            } else {
                // The task's exception is attached so the cause reaches the log.
                Logger.log(Level.ERROR, Category.General, "sdk remotes fetch failed", task.getException());
            }
        });
        return Unit.INSTANCE;
    }
}
