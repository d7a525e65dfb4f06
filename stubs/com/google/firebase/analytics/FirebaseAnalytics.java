// Stand-in for Firebase Analytics' FirebaseAnalytics (not served here; nothing is sent anywhere):
// logEvent records the event in a small in-memory list of the latest events, which tests may read
// through getLoggedEvents(), and does nothing else.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    /** How many of the latest events are kept. */
    private static final int KEPT_EVENTS = 50;

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final List<LoggedEvent> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    /** The process's one recorder; the stand-in keeps events in memory and does not use the context. */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        LoggedEvent event = new LoggedEvent(name, params != null ? new Bundle(params) : null);
        synchronized (loggedEvents) {
            if (loggedEvents.size() == KEPT_EVENTS) {
                loggedEvents.remove(0);
            }
            loggedEvents.add(event);
        }
    }

    /** For tests: a copy of the latest logged events, oldest first. */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }

    /** One recorded event: its name and a copy of its parameters. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
