/*
 * Wraps the app's named private preferences file: reads return an empty string for missing keys,
 * and writes are queued with apply(), so they return before reaching disk.
 */
package app.ads;

import app.outline.AppPrefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    public final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        this.prefs = context.getSharedPreferences(AppPrefs.getPrefsName(context), 0);
    }

    public final String getString(String key) {
        return prefs.getString(key, "");
    }

    public final void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public final void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
