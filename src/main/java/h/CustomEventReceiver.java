/*
 * Logs each broadcast it receives, tagged with its kind and the simple class name of the object it
 * was created for.
 */
package h;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Local-broadcast receiver a screen registers for "custom-event-name" (kind 5: the room
 * temperature screen). The tree holds no sender and no handling for the event, so a received
 * event is only logged with the kind and the receiving screen.
 */
public final class CustomEventReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public CustomEventReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // target must be non-null or this line throws; a null intent is logged with a null action.
        Log.d("CustomEventReceiver", "onReceive " + kind + " " + target.getClass().getSimpleName() + ": " + (intent != null ? intent.getAction() : null));
    }
}
