/*
 * Holds one set of ad settings: a nullable on/off flag for each ad placement, each defaulting to
 * true, and nullable integer capping values defaulting to 6 or 60.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert

import androidx.annotation.Keep

/**
 * Keeps the class and its field names from being removed or renamed when the app is shrunk, so
 * code that reads it by reflection still finds them.
 */
@Keep
data class RemoteAdsConfigModel(
    var val_app_open_l: Boolean? = true,
    var val_fullscreen_all_click_l: Boolean? = true,
    var val_native_main_l: Boolean? = true,
    var val_native_media_language_l: Boolean? = true,
    var val_native_media_language_old_l: Boolean? = true,
    var val_native_intro_l: Boolean? = true,
    var val_native_inside_l: Boolean? = true,
    var val_fullscreen_exit_l: Boolean? = true,
    var val_banner_main_l: Boolean? = true,
    var valExitFullScreenCapping: Int? = 6,
    var valMainNativeAdFailCapping: Int? = 60,
    var valMainBannerAdFailCapping: Int? = 60,
    var valIntroNativeAdFailCapping: Int? = 60,
    var valInsideNativeAdFailCapping: Int? = 60
)
