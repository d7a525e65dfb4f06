/*
 * The four ad kinds that are checked.
 */
package com.brilaro.adssdk.utils;

/**
 * Kind of ad whose unit id Ads.validate checks; the label is used in the validation log.
 */
public enum AdValidationType {
    APP_OPEN_AD_DEFAULT("App open"),
    INTERSTITIAL_AD("Interstitial"),
    NATIVE_AD("Native"),
    BANNER_AD("Banner");

    /**
     * A readable name for the kind, such as "Banner" for BANNER_AD.
     */
    public final String label;

    AdValidationType(String label) {
        this.label = label;
    }
}
