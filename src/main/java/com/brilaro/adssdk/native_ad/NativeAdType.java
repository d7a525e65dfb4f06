/*
 * Three native slots. PRE_CAHCE is spelled as it stands, and the ordinals follow declaration
 * order.
 */
package com.brilaro.adssdk.native_ad;

/**
 * Which cached native ad slot a load uses. The ordinal order (default, pre-cache, exit) is relied
 * on by NativeAdResetter.
 */
public enum NativeAdType {
    DEFAULT_AD,
    PRE_CAHCE,
    EXIT_AD
}
