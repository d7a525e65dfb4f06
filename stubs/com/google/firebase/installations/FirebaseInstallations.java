// Stand-in for Firebase Installations' FirebaseInstallations (not served here; no Firebase server
// exists): getId completes with an installation id made locally (22 URL-safe characters from 16
// random bytes), the same one for the life of the process.
package com.google.firebase.installations;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseInstallations {

    private static FirebaseInstallations instance;

    private String id;

    private FirebaseInstallations() {
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public synchronized Task<String> getId() {
        // Made anew in each process; the SDK stores the id and keeps it across launches.
        if (id == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            id = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
        return Tasks.forResult(id);
    }
}
