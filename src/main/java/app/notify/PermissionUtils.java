/*
 * Keeps a per-permission "asked" flag in the app's preference file. It combines that flag with the
 * system rationale check to decide whether the user must be sent to settings.
 */
package app.notify;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.core.app.ActivityCompat;

import app.outline.AppPrefs;

/**
 * Tells a permission the user can still be asked for from one the system no longer asks for.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True when the permission was asked for before and the system would not show its request
     * again (denied for good), so only the app's settings page can grant it. The first call for a
     * permission records that it is about to be asked for and returns false.
     */
    public static boolean shouldOpenSettings(Activity activity, String permission) {
        SharedPreferences prefs = activity.getSharedPreferences(AppPrefs.getPrefsName(activity), 0);
        String key = "permission_asked_" + permission;
        // Example: on the first call for android.permission.CAMERA no key exists, so
        // permission_asked_android.permission.CAMERA is stored as true and false is returned, and
        // the caller asks normally.
        if (!prefs.getBoolean(key, false)) {
            prefs.edit().putBoolean(key, true).apply();
            return false;
        }
        // From the second call on, a denial for which the system still wants a rationale gives
        // false (ask again), and no rationale gives true.
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
