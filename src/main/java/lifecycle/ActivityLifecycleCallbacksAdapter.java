/*
 * Adapts Android's activity lifecycle interface to one Kotlin function. All callbacks except
 * destroy do nothing, and destroy passes the activity on. Registered on an Application, it sees
 * every activity of the process, so onDestroyed gets each one and decides itself whether it is the
 * one it holds.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.functions.Function1;

/**
 * Application-wide activity callbacks that hand every destroyed activity to onDestroyed, so a
 * helper holding an activity (update client, transfer dialog) can let go of it.
 */
public final class ActivityLifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
    public final Function1<Object, ?> onDestroyed;

    public ActivityLifecycleCallbacksAdapter(Function1<Object, ?> onDestroyed) {
        this.onDestroyed = onDestroyed;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Runs once per destroyed activity, including destruction on configuration changes such as
        // rotation, on the main thread; the function's return value is ignored.
        onDestroyed.invoke(activity);
    }
}
