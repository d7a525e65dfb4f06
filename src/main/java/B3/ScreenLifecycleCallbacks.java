/*
 * Ties an InterstitialAdHelper to the lifecycle of the one activity it stores. Pausing that
 * activity marks an ad as showing, and resuming it clears the mark. When the activity is
 * destroyed, the helper's countdownTimer is cancelled and this listener is removed from the
 * Application.
 */
package B3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brilaro.adssdk.intertesialAds.InterstitialAdHelper;

/**
 * Follows the helper's own activity: while it is paused (covered by a full-screen ad or left by
 * the user) the helper counts as showing an ad, so its pending callbacks do not navigate; when the
 * activity is destroyed the timeout is cancelled and these callbacks are unregistered.
 */
public final class ScreenLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final InterstitialAdHelper helper;

    public ScreenLifecycleCallbacks(InterstitialAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Identity comparison, so only the exact Activity object held by the helper matches.
        // Events from every other activity are ignored, including a recreated instance of the same
        // screen.
        if (activity == helper.activity) {
            helper.isAdShowing = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == helper.activity) {
            helper.isAdShowing = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == helper.activity) {
            if (helper.countdownTimer != null) {
                helper.countdownTimer.cancel();
            }
            // After this the Application no longer holds the listener, so no later event reaches
            // the helper through it.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
