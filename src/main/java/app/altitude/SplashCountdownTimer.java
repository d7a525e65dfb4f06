/*
 * Splash countdown that ticks once a second, records the time left on the SplashActivity, and at
 * the end either opens the next screen directly when the user is in the app or shows a loading
 * dialog followed by an interstitial ad. A tick can end the countdown early by calling onFinish
 * itself.
 */
package app.altitude;

import android.os.CountDownTimer;
import android.util.Log;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.SplashCallback;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.SplashActivity;

import app.ui.binding.ListItemBinding;
import com.brilaro.adssdk.intertesialAds.InterstitialAdHelper;

/** Splash countdown that shows the interstitial, or moves on to the next screen, when it ends. */
public final class SplashCountdownTimer extends CountDownTimer {
  public final SplashActivity activity;

  public SplashCountdownTimer(SplashActivity splashActivity, long millis) {
    super(millis, 1000L);
    this.activity = splashActivity;
  }

  @Override
  public void onFinish() {
    SplashActivity timerPhase = this.activity;
    CountDownTimer timer = timerPhase.timer;
    if (timer != null) {
      timer.cancel();
    }
    // A paused splash does nothing when the timer ends.
    if (!timerPhase.paused) {
      if (timerPhase.isInApp()) {
        timerPhase.navigateToNextScreen();
        return;
      }
      InterstitialAdHelper interstitialAdHelper = new InterstitialAdHelper(timerPhase, "Splash");
      // The ad unit depends on hasFromExtra.
      String adUnitId = timerPhase.getString(timerPhase.hasFromExtra ? R.string.interstitial_arrow_wifi_hid : R.string.interstitial_arrow_wifi_hide);

      ListItemBinding loadingBinding = ListItemBinding.inflate(timerPhase.getLayoutInflater());
      InterstitialAdHelper.showDialogBeforeInterstitialAdIfLoaded(
          interstitialAdHelper,
          adUnitId,
          loadingBinding.getRoot(),
          new SplashCallback(timerPhase, 0),
          new ActionDispatcher(20),
          new ActionDispatcher(21),
          new ActionDispatcher(22),
          new ActionDispatcher(23));
    }
  }

  @Override
  public void onTick(long millisUntilFinished) {
    SplashActivity activity = this.activity;
    activity.splashDelayMillis = millisUntilFinished;
    Log.e("TimerTesting", "startTimer: " + millisUntilFinished);
    // Ends early only when an ad is ready, it is the fallback ad, a navigation is pending and at
    // most 11000 ms remain; for example a tick reporting 10500 ms with all three flags set runs
    // onFinish at once.
    if (activity.adReady && activity.isFallbackAd && activity.splashDelayMillis <= 11000) {
      if (activity.hasPendingNav) {
        onFinish();
      }
    }
  }
}
