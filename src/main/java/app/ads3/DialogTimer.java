/*
 * Counts down the loading dialog's wait in 500 ms steps, passing each remaining time to the
 * dialog's tickCallback and ending early once an ad reference is present. At the end, if the
 * dialog is still showing, it shows the ad through the manager when ViewUtils reports one ready,
 * and otherwise calls cancelDialogTimer.
 */
package app.ads3;

import android.app.Dialog;
import android.os.CountDownTimer;

import compat.ViewUtils;

import app.callbacks.DispatchLambda;

import intrinsics.AdState;

public final class DialogTimer
extends CountDownTimer {
    public final boolean waitForAd;
    public final AppOpenManager manager;

    public DialogTimer(long timeMillis, AppOpenManager manager, boolean waitForAd) {
        super(timeMillis, 500L);
        this.manager = manager;
        this.waitForAd = waitForAd;
    }

    @Override
    public final void onFinish() {
        AppOpenManager appOpenManager = this.manager;
        CountDownTimer timer = appOpenManager.timer;
        // Cancelling the manager's timer first stops further ticks when onFinish is reached early
        // from onTick.
        if (timer != null) {
            timer.cancel();
        }
        Dialog loadingDialog = appOpenManager.loadingDialog;
        if (loadingDialog == null || !loadingDialog.isShowing()) return;
        if (ViewUtils.isAdReady(appOpenManager)) {
            appOpenManager.showAd(true);
        } else {
            appOpenManager.cancelDialogTimer();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        DispatchLambda dispatchLambda;
        LoadingDialog loadingDialog = this.manager.loadingDialog;
        if (loadingDialog != null && (dispatchLambda = loadingDialog.tickCallback) != null) {
            dispatchLambda.invoke(millisUntilFinished);
        }
        // Ends early whenever AdState.appOpenAd is set, or, with waitForAd, when only
        // AdHolder.loadedAd is set.
        if (this.waitForAd && (AdState.appOpenAd != null || AdHolder.loadedAd != null) || AdState.appOpenAd != null) {
            this.onFinish();
        }
    }
}
