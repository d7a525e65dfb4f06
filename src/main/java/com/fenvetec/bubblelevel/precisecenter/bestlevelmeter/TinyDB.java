/*
 * Writes boolean flags into the default SharedPreferences of the given Context.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Small wrapper of the app's default shared preferences, used by the older version's screens. */
public class TinyDB {
    public final SharedPreferences preferences;

    public TinyDB(Context appContext) {
        // The preferences are fetched once and reused for every write.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /** Stores a boolean under key; a null key is refused. */
    public void putBoolean(String key, boolean value) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        // apply saves asynchronously and returns at once, so a read right after sees the new value
        // in memory before it reaches disk.
        preferences.edit().putBoolean(key, value).apply();
    }
}
