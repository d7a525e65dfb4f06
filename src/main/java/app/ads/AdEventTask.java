/*
 * Runs one fixed ad-event step per instance, picked by the integer given at construction. Most
 * cases send one analytics item-select event with fixed strings. Cases 11, 12, 20 and 22 also set
 * a pause-until time from an AdController delay, case 6 sets AdController.nextAdAllowedTime, and
 * cases 11 to 14 write AdController.adShown. Cases 1 and 8, 2 and 9, and 3 and 10 send identical
 * events, and cases 4, 5 and 7 do nothing.
 */
package app.ads;

import kotlin.Unit;

import com.brilaro.adssdk.Ads;

import kotlin.jvm.functions.Function0;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;

/**
 * Runs one ad analytics or timing step chosen by caseId. Every call returns the shared
 * Unit.INSTANCE, and each case from 0 to 28 maps to a fixed event.
 */
public final class AdEventTask implements Function0 {
    /**
     * Fixed for the life of the instance; any value outside 0 to 28, negatives included, falls to
     * the default branch and logs the intro not-available event.
     */
    public final int caseId;

    public AdEventTask(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        switch (caseId) {
            case 0:
                // Logs only when an exit ad is already held; with none, this case returns without
                // sending anything.
                if (Ads.exitAd != null) {
                    AdvertAnalytics.logFirebaseItemSelect("ExitFullScreenAdAlreadyLoaded", "ExitFullScreenAdAlreadyLoaded");
                }
                return unitValue;
            case 1:
                AdvertAnalytics.logFirebaseItemSelect("ExitFullScreenAdLoaded", "ExitFullScreenAdLoaded");
                return unitValue;
            case 2:
                AdvertAnalytics.logFirebaseItemSelect("ExitFullScreenAdFailed", "ExitFullScreenAdFailed");
                return unitValue;
            case 3:
                AdvertAnalytics.logFirebaseItemSelect("ExitFullScreenAdValidate", "ExitFullScreenAdValidate");
                return unitValue;
            case 4:
                // Cases 4, 5 and 7 have no effect beyond returning Unit.
                return unitValue;
            case 5:
                return unitValue;
            case 6:
                // Measured in wall-clock time, so the next ad waits until 10000 ms from now;
                // changing the device clock moves that moment.
                AdController.nextAdAllowedTime = System.currentTimeMillis() + 10000;
                return unitValue;
            case 7:
                return unitValue;
            case 8:
                // Sends the same event strings as case 1, just as cases 9 and 10 repeat cases 2
                // and 3, so analytics cannot tell these pairs apart.
                AdvertAnalytics.logFirebaseItemSelect("ExitFullScreenAdLoaded", "ExitFullScreenAdLoaded");
                return unitValue;
            case 9:
                AdvertAnalytics.logFirebaseItemSelect("ExitFullScreenAdFailed", "ExitFullScreenAdFailed");
                return unitValue;
            case 10:
                AdvertAnalytics.logFirebaseItemSelect("ExitFullScreenAdValidate", "ExitFullScreenAdValidate");
                return unitValue;
            case 11: {
                // With the default adDelaySeconds of 6, the full-screen pause runs until now plus
                // 6000 ms; cases 12 and 20 compute it the same way.
                long delayInMillis = AdController.adDelaySeconds * 1000;
                com.bumptech.glide.AppGlobals.fullScreenPauseUntil = System.currentTimeMillis() + delayInMillis;
                // Both show and dismiss leave adShown true; only cases 13 and 14 reset it to
                // false.
                AdController.adShown = true;
                AdvertAnalytics.logFirebaseItemSelect("ExitFullScreenAdShow", "ExitFullScreenAdShow");
                return unitValue;
            }
            case 12: {
                long delayInMillis = AdController.adDelaySeconds * 1000;
                com.bumptech.glide.AppGlobals.fullScreenPauseUntil = System.currentTimeMillis() + delayInMillis;
                AdController.adShown = true;
                AdvertAnalytics.logFirebaseItemSelect("ExitFullScreenAdDismiss", "ExitFullScreenAdDismiss");
                return unitValue;
            }
            case 13:
                // Clears adShown but sets no pause time, unlike cases 11 and 12.
                AdController.adShown = false;
                AdvertAnalytics.logFirebaseItemSelect("ExitFullScreenAdFailedToShow", "ExitFullScreenAdFailedToShow");
                return unitValue;
            case 14:
                AdController.adShown = false;
                AdvertAnalytics.logFirebaseItemSelect("ExitFullScreenAdNotAvailable", "ExitFullScreenAdNotAvailable");
                return unitValue;
            case 15:
                // From here on, each case sends one event and touches no AdController field; case
                // 22 additionally sets a pre-cache pause.
                AdvertAnalytics.logFirebaseItemSelect("bubble_native_ad_clicked", "bubble_native_ad_clicked");
                return unitValue;
            case 16:
                AdvertAnalytics.logFirebaseItemSelect("bubble_native_ad_got_impression", "bubble_native_ad_got_impression");
                return unitValue;
            case 17:
                AdvertAnalytics.logFirebaseItemSelect("Exit_fullScreenAdLoaded_feature_click", "Exit_fullScreenAdLoaded_feature_click");
                return unitValue;
            case 18:
                AdvertAnalytics.logFirebaseItemSelect("Exit_fullScreenAdFailed_feature_click", "Exit_fullScreenAdFailed_feature_click");
                return unitValue;
            case 19:
                AdvertAnalytics.logFirebaseItemSelect("Exit_fullScreenAdValidate_feature_click", "Exit_fullScreenAdValidate_feature_click");
                return unitValue;
            case 20: {
                // The feature-click show applies the same pause as cases 11 and 12 but leaves
                // adShown unchanged; its event label differs from its event name.
                long delayInMillis = AdController.adDelaySeconds * 1000;
                com.bumptech.glide.AppGlobals.fullScreenPauseUntil = System.currentTimeMillis() + delayInMillis;
                AdvertAnalytics.logFirebaseItemSelect("Exit_fullScreenAdShow_feature_click", "Exit_Apps_fullScreenAdShow On Feature Click");
                return unitValue;
            }
            case 21:
                AdvertAnalytics.logFirebaseItemSelect("main_pre_cache_native_ad_loaded", "main_pre_cache_native_ad_loaded");
                return unitValue;
            case 22:
                AdvertAnalytics.logFirebaseItemSelect("main_pre_cache_native_ad_failed", "main_pre_cache_native_ad_failed");
                // A failed pre-cache sets preCacheNativePauseUntil rather than fullScreenPauseUntil
                // and uses preCacheDelaySeconds. The default of 60 gives 60000 ms.
                long cacheDelayInMillis = AdController.preCacheDelaySeconds * 1000;
                com.bumptech.glide.AppGlobals.preCacheNativePauseUntil = System.currentTimeMillis() + cacheDelayInMillis;
                return unitValue;
            case 23:
                AdvertAnalytics.logFirebaseItemSelect("main_pre_cache_native_ad_validate", "main_pre_cache_native_ad_validate");
                return unitValue;
            case 24:
                AdvertAnalytics.logFirebaseItemSelect("privacy_native_ad_clicked", "privacy_native_ad_clicked");
                return unitValue;
            case 25:
                AdvertAnalytics.logFirebaseItemSelect("privacy_native_ad_impression_gained", "privacy_native_ad_impression_gained");
                return unitValue;
            case 26:
                // Cases 26 to 28 and the default report the intro full-screen ad, using the same
                // string for name and label.
                AdvertAnalytics.logFirebaseItemSelect("intro_full_screen_ad_show", "intro_full_screen_ad_show");
                return unitValue;
            case 27:
                AdvertAnalytics.logFirebaseItemSelect("intro_full_screen_ad_dismiss", "intro_full_screen_ad_dismiss");
                return unitValue;
            case 28:
                AdvertAnalytics.logFirebaseItemSelect("intro_full_screen_ad_failed_show", "intro_full_screen_ad_failed_show");
                return unitValue;
            default:
                AdvertAnalytics.logFirebaseItemSelect("intro_full_screen_ad_not_available", "intro_full_screen_ad_not_available");
                return unitValue;
        }
    }
}
