// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (not served here): one value as
// FirebaseRemoteConfig.getValue answers it.
package com.google.firebase.remoteconfig;

/**
 * Unlike the real interface, this stub has no asDouble, asByteArray or getSource.
 */
public interface FirebaseRemoteConfigValue {

    String asString();

    /** Throws IllegalArgumentException when the value is not a boolean word. */
    boolean asBoolean();

    /** Throws IllegalArgumentException when the value is not a whole number. */
    long asLong();
}
