/*
 * Builds the preference file name from the package name, so every caller opens the same file;
 * com.example.level gives com.example.level_preferences.
 */
package app.outline;

import android.content.Context;

/** The name of the app's own preference file, where the purchase flags and screen choices live. */
public class AppPrefs {

    public static String getPrefsName(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
