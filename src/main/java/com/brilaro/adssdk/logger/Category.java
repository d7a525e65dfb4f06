/*
 * Nine log areas. Renaming a constant changes the tag its entries carry.
 */
package com.brilaro.adssdk.logger;

/**
 * Area of the SDK a log entry comes from; its name becomes part of the Logcat tag.
 */
public enum Category {
    General,
    OpenAppAd,
    FullScreenAd,
    NativeAd,
    BannerAd,
    ConsentForm,
    Billing,
    FCM,
    IAU
}
