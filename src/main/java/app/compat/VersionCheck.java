/*
 * Answers whether the device runs Android 12 (API 31, codename S) or a preview of it.
 * isAtLeastAndroidS settles most devices on SDK_INT alone. Only on API 30 does it compare the
 * build codename through isPreviewAtLeast. The static block runs once, when the class is first
 * used, and registers levels with SdkRegistry on devices at API 30 or above.
 */
package app.compat;

import android.os.Build;

import app.runtime.KotlinIntrinsics;

import java.util.Locale;

public abstract class VersionCheck {
    public static final int BASE_LEVEL;

    static {
        BASE_LEVEL = 0;
        int i = Build.VERSION.SDK_INT;
        SdkRegistry registry = SdkRegistry.INSTANCE;
        if (i >= 30) {
            registry.register(30);
        }
        if (i >= 30) {
            registry.register(31);
        }
        if (i >= 30) {
            registry.register(33);
        }
        if (i >= 30) {
            registry.register(1000000);
        }
    }

    public static final boolean isPreviewAtLeast(String requested, String current) {
        // Release builds report the codename REL, which is not a preview, so they fail whatever
        // name is requested.
        if (KotlinIntrinsics.areEqual("REL", current)) {
            return false;
        }
        Locale locale = Locale.ROOT;

        String current_upper = current.toUpperCase(locale);
        KotlinIntrinsics.checkValueNotNull(current_upper, "this as java.lang.String).toUpperCase(Locale.ROOT)");

        String requested_upper = requested.toUpperCase(locale);
        KotlinIntrinsics.checkValueNotNull(requested_upper, "this as java.lang.String).toUpperCase(Locale.ROOT)");

        // Codenames are compared alphabetically after upper-casing: current s against requested S
        // gives 0 and true, while R against S is negative and gives false.
        return current_upper.compareTo(requested_upper) >= 0;
    }

    public static final boolean isAtLeastAndroidS() {
        int i = Build.VERSION.SDK_INT;
        // API 31 and above is S or later by definition, and below 30 no S preview can exist, so
        // only 30 needs the codename.
        if (i >= 31) {
            return true;
        }
        if (i < 30) {
            return false;
        }

        // On API 30 a preview build may already be S
        String currentVersion = Build.VERSION.CODENAME;
        KotlinIntrinsics.checkValueNotNull(currentVersion, "CODENAME");

        return isPreviewAtLeast("S", currentVersion);
    }
}
