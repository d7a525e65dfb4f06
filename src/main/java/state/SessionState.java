/*
 * One static int shared by screens for the life of the process; setup sets it back to 0, and
 * callers write 1 or 2.
 */
package state;

import android.app.Activity;

/**
 * Which meter the clinometer screen shows in this session: 1 clinometer, 2 laser level, set by the
 * main screen with the "laser" extra; 0 until a meter is opened.
 */
public final class SessionState {
    public static int meterType;

    private SessionState() {
    }

    /** A new main screen starts the session: no meter is open yet. */
    public static void setup(Activity activity) {
        meterType = 0;
    }
}
