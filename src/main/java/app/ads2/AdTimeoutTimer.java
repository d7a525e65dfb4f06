package app.ads2;

import android.os.CountDownTimer;

import com.brilaro.adssdk.intertesialAds.InterstitialAdHelper;

import kotlin.jvm.functions.Function0;

/**
 * Timer that starts a countdown.
 * When it finishes, the manager's timer is cancelled and the timeout action runs.
 */

public final class AdTimeoutTimer extends CountDownTimer {

    /**
     * Reference to the ad manager managing this timer.
     */
    public final InterstitialAdHelper adManager;

    /**
     * Action performed on timeout.
     */
    public final Function0 onFinished;


    public AdTimeoutTimer(long timeMillis, InterstitialAdHelper adManager, AdTimeoutAction onFinished) {
        // Ticks every 1000 ms, but onTick is empty, so only onFinish has any effect.
        super(timeMillis, 1000L);
        this.adManager = adManager;
        this.onFinished = onFinished;
    }

    @Override
    public void onFinish() {


        // The manager's stored timer is cancelled before onFinished runs, so it cannot fire while
        // the timeout action proceeds.
        if (adManager.countdownTimer != null) {
            adManager.countdownTimer.cancel();
        }
        onFinished.invoke();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

}
