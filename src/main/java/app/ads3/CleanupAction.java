/*
 * A no-argument callback whose action code picks one of two cleanups on an AppOpenManager;
 * LoadingDialog runs it when its close button is pressed. Every path returns Unit, as Kotlin
 * callers of Function0 expect.
 */
package app.ads3;

import kotlin.jvm.internal.Intrinsics;

import android.os.CountDownTimer;

import androidx.lifecycle.ProcessLifecycleOwner;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;


public final class CleanupAction
implements Function0 {
    public final int action;
    public final AppOpenManager manager;

    public CleanupAction(AppOpenManager manager, int action) {
        this.action = action;
        this.manager = manager;
    }

    /*
     * Action 1 detaches the manager from the application and the lifecycle;
     * any other action cancels the pending timer.
     */
    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        int action = this.action;
        AppOpenManager appOpenManager = this.manager;
        switch (action) {
            default: {
                Intrinsics.checkNotNullParameter(appOpenManager, "this$0");
                CountDownTimer countDownTimer = appOpenManager.timer;
                // A null timer leaves nothing to cancel.
                if (countDownTimer == null) return unitValue;
                countDownTimer.cancel();
                return unitValue;
            }
            case 1: 
        }
        Intrinsics.checkNotNullParameter(appOpenManager, "this$0");
        // Removing the manager from both the activity callbacks and the process lifecycle stops it
        // from receiving either kind of event after this cleanup.
        appOpenManager.application.unregisterActivityLifecycleCallbacks(appOpenManager);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(appOpenManager);
        return unitValue;
    }
}
