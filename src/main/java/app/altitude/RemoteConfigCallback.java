/*
 * Kotlin one-argument callback whose kind picks the behaviour: kinds other than 1 ignore their
 * argument and return Unit, while kind 1 parses a JSON string with Gson into RemoteAdsConfigModel
 * and copies it into shared static ad settings. The parsed model goes to
 * AdConfigHolder.remoteConfig and each flag or capping value goes to a static field of
 * AdController, which every reader of those fields then sees. Parsing and copying sit in one try
 * block, so a parse failure leaves the earlier values in place.
 */
package app.altitude;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.RemoteAdsConfigModel;

import app.ads.AdController;
import kotlin.jvm.functions.Function1;
import config.AdConfigHolder;
import com.google.gson.Gson;
import kotlin.Unit;

/**
 * Splash screen callback; kind 1 applies the remote ad config JSON, the other kinds only
 * complete.
 */
public final class RemoteConfigCallback implements Function1 {

  public final int kind;

  public RemoteConfigCallback(int kind) {
    this.kind = kind;
  }

  @Override
  public Object invoke(Object arg) {
    switch (kind) {
    case 0: {

        Unit unitValue = Unit.INSTANCE;
      return unitValue;
    }
    case 1: {

        // A non-String argument throws ClassCastException here, before the try block, so it is not
        // caught below.
        String json = (String) arg;
        Unit unitValue = Unit.INSTANCE;
        try {
          Gson gson = new Gson();
          // Gson returns null for a null JSON string, which the null checks below treat like a
          // model with no values.
          RemoteAdsConfigModel remoteAdsConfigModel = gson.fromJson(json, RemoteAdsConfigModel.class);
          // Written only after a successful parse; a malformed string throws before this line and
          // the old model stays.
          AdConfigHolder.remoteConfig = remoteAdsConfigModel;
          // Each flag takes the model's value when both the model and that value are non-null, and
          // true otherwise; exitAdEnabled is read from the app-open value. For example, a model
          // whose banner getter returns false and whose other getters return null gives
          // bannerMainEnabled false and every other flag true.
          AdController.exitAdEnabled = (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_app_open_l() : null) != null ? (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_app_open_l() : null) : Boolean.TRUE;
          AdController.fullscreenAllClickEnabled = (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_fullscreen_all_click_l() : null) != null ? (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_fullscreen_all_click_l() : null) : Boolean.TRUE;
          AdController.nativeHomeMainEnabled = (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_native_main_l() : null) != null ? (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_native_main_l() : null) : Boolean.TRUE;
          AdController.nativeMediaLanguageEnabled = (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_native_media_language_l() : null) != null ? (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_native_media_language_l() : null) : Boolean.TRUE;
          AdController.nativeMediaLanguageOldEnabled = (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_native_media_language_old_l() : null) != null ? (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_native_media_language_old_l() : null) : Boolean.TRUE;
          AdController.nativeIntroEnabled = (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_native_intro_l() : null) != null ? (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_native_intro_l() : null) : Boolean.TRUE;
          AdController.nativeInsideEnabled = (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_native_inside_l() : null) != null ? (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_native_inside_l() : null) : Boolean.TRUE;
          AdController.fullscreenExitEnabled = (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_fullscreen_exit_l() : null) != null ? (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_fullscreen_exit_l() : null) : Boolean.TRUE;
          AdController.bannerMainEnabled = (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_banner_main_l() : null) != null ? (remoteAdsConfigModel != null ? remoteAdsConfigModel.getVal_banner_main_l() : null) : Boolean.TRUE;
          // Cappings fall back the same way but to numbers: 6 for the exit full-screen capping,
          // read into adDelaySeconds, and 60 for the four fail cappings, the main native one going
          // to preCacheDelaySeconds.
          AdController.adDelaySeconds = (remoteAdsConfigModel != null ? remoteAdsConfigModel.getValExitFullScreenCapping() : null) != null ? (remoteAdsConfigModel != null ? remoteAdsConfigModel.getValExitFullScreenCapping() : null) : 6;
          AdController.preCacheDelaySeconds = (remoteAdsConfigModel != null ? remoteAdsConfigModel.getValMainNativeAdFailCapping() : null) != null ? (remoteAdsConfigModel != null ? remoteAdsConfigModel.getValMainNativeAdFailCapping() : null) : 60;
          AdController.mainBannerAdFailCapping = (remoteAdsConfigModel != null ? remoteAdsConfigModel.getValMainBannerAdFailCapping() : null) != null ? (remoteAdsConfigModel != null ? remoteAdsConfigModel.getValMainBannerAdFailCapping() : null) : 60;
          AdController.introNativeAdFailCapping = (remoteAdsConfigModel != null ? remoteAdsConfigModel.getValIntroNativeAdFailCapping() : null) != null ? (remoteAdsConfigModel != null ? remoteAdsConfigModel.getValIntroNativeAdFailCapping() : null) : 60;
          AdController.insideNativeAdFailCapping = (remoteAdsConfigModel != null ? remoteAdsConfigModel.getValInsideNativeAdFailCapping() : null) != null ? (remoteAdsConfigModel != null ? remoteAdsConfigModel.getValInsideNativeAdFailCapping() : null) : 60;
          // Logs the raw JSON and then the resulting values, not what the JSON held, so defaults
          // show up as if they had been sent.
          AdController.logError(json);
          AdController.logError("val_app_open_l : " + AdController.exitAdEnabled);
          AdController.logError("val_fullscreen_all_click_l : " + AdController.fullscreenAllClickEnabled);
          AdController.logError("val_native_home_main_l : " + AdController.nativeHomeMainEnabled);
          AdController.logError("val_native_intro_l : " + AdController.nativeIntroEnabled);
          AdController.logError("val_native_inside_l : " + AdController.nativeInsideEnabled);
          AdController.logError("val_native_media_language_l : " + AdController.nativeMediaLanguageEnabled);
          AdController.logError("val_native_media_language_old_l : " + AdController.nativeMediaLanguageOldEnabled);
          AdController.logError("valExitFullScreenCapping : " + AdController.adDelaySeconds);
          AdController.logError("valMainNativeAdFailCapping : " + AdController.preCacheDelaySeconds);
          AdController.logError("valMainBannerAdFailCapping : " + AdController.mainBannerAdFailCapping);
          AdController.logError("valIntroNativeAdFailCapping : " + AdController.introNativeAdFailCapping);
          AdController.logError("valInsideNativeAdFailCapping : " + AdController.insideNativeAdFailCapping);
        } catch (Exception e) {
          e.printStackTrace();
          AdController.logError("Exception try");
        }
      return unitValue;
    }
    default: {

        Unit unitValue = Unit.INSTANCE;
      return unitValue;
    }
    }
  }
}
