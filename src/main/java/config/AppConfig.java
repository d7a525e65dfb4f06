/*
 * Wraps one SharedPreferences file, whose name AppPrefs supplies. This class never writes false,
 * so a flag cannot be cleared through it.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.outline.AppPrefs;

/**
 * The app's one-time screen flags ("INTRO", "LANGUAGE"), kept in the app's own preference file
 * next to the purchase flags: a flag counts as completed once it has been stored as true.
 */
public final class AppConfig {
    public final SharedPreferences preferences;

    public AppConfig(Context context) {
        this.preferences = context.getSharedPreferences(AppPrefs.getPrefsName(context), Context.MODE_PRIVATE);
    }

    public boolean isCompleted(String key) {
        // A key that was never stored reads as false.
        return preferences.getBoolean(key, false);
    }

    public void setCompleted(String key) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        preferences.edit().putBoolean(key, true).apply();
    }
}
