package app.notify;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Holds the system notification manager.
 */
public final class NotificationHelper {
    public final NotificationManager manager;

    /**
     * Init the helper.
     *
     * @param context Context to interact with the system.
     */
    public NotificationHelper(Context context) {

        // Fetched once per helper. getSystemService may return null, and in that case manager
        // stays null.
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
