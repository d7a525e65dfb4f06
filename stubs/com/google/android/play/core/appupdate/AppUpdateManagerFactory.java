// Stand-in for Google Play in-app update's AppUpdateManagerFactory (needs the Play Store, not
// usable here): creates the AppUpdateManager stand-in.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }
}
