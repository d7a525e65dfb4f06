// Stand-in for Firebase's FirebaseApp (not served here; no google-services options exist): the
// default app only keeps the application Context that initializeApp is given, for the Firebase
// stand-ins that read the app's resources (Remote Config defaults). FirebaseInitProvider, declared
// in the app's manifest as Firebase's own manifest would add it, initializes it at start.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Creates the default app on the first call; later calls return that same app. */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (FirebaseApp.class) {
            if (defaultApp == null) {
                Context appContext = context.getApplicationContext();
                // Created without FirebaseOptions, where the SDK's initializeApp returns null when
                // none can be loaded.
                defaultApp = new FirebaseApp(appContext != null ? appContext : context);
            }
            return defaultApp;
        }
    }

    public static FirebaseApp getInstance() {
        synchronized (FirebaseApp.class) {
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized");
            }
            return defaultApp;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
