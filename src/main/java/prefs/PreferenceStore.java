/*
 * Wraps a SharedPreferences in boolean reads and writes that do nothing when no preferences are
 * set. instance and preferences are plain public fields, so every user sees what the first user
 * set.
 */
package prefs;

import android.content.SharedPreferences;

/**
 * The ad SDK's shared preference store: one instance per process, created by its first user on the
 * "AD_SDK_PREFERENCES" file (consent answers, web view check, update prompt choice).
 */
public final class PreferenceStore {
    public static PreferenceStore instance;

    public SharedPreferences preferences;

    /** A missing store or key reads as false. */
    public boolean getFlag(String key) {
        return preferences != null && preferences.getBoolean(key, false);
    }

    public void putFlag(String key, boolean value) {
        if (preferences != null) {
            // apply() updates memory at once and writes to disk in the background.
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
