/*
 * Adding a constant at the end keeps the existing ordinals; inserting or reordering shifts them.
 */
package com.brilaro.adssdk.intertesialAds;

/**
 * Which cached interstitial slot a load or show uses. The ordinal order (default, new instance,
 * exit) is relied on by the switches in InterstitialAdHelper and FullScreenAdListener.
 */
public enum InterstitialAdType {
    DEFAULT_AD,
    NEW_INSTANCE_AD,
    EXIT_AD
}
