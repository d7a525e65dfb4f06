/*
 * The two possible consent outcomes: accepted or denied.
 */
package com.brilaro.adssdk.consentform;

/** The user's ad consent as read from the stored IAB TCF strings. */
public enum AdConfiguration {
    CONSENT_ACCEPTED,
    CONSENT_DENIED
}
