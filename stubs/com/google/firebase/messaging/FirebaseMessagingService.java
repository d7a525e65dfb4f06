// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served here): a Service
// whose start command hands the intent to handleIntent (here on the calling thread); the base
// handleIntent passes a new-token intent to onNewToken and leaves other intents to the subclass.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    private static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            handleIntent(intent);
        } finally {
            stopSelfResult(startId);
        }
        return START_NOT_STICKY;
    }

    public void handleIntent(Intent intent) {
        // Message intents never reach an onMessageReceived, which the SDK's handleIntent calls for
        // them.
        if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
    }

    public void onNewToken(String token) {
    }
}
