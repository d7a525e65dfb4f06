/*
 * Logs the outcome of a Firebase Messaging topic subscribe or unsubscribe task for one topic name.
 * Success is logged at debug level, and failure at error level with the task's exception. It has
 * no callbacks, so it fits fire-and-forget requests such as the versioned-topic calls made by the
 * two topic listeners.
 */
package app.fcm;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

public final class TopicResultLogger implements OnCompleteListener {
    public final String topic;
    // 0 logs a subscribe result, anything else an unsubscribe result
    public final int kind;

    public TopicResultLogger(String topic, int kind) {
        this.kind = kind;
        this.topic = topic;
    }

    @Override
    public final void onComplete(Task task) {
        int kind = this.kind;
        String topic = this.topic;
        switch (kind) {
            case 0:
                // Throws if topic or task is null instead of logging; the quoted names only label
                // the error.
                Intrinsics.checkNotNullParameter(topic, "$versionCodeTopic");
                Intrinsics.checkNotNullParameter(task, "task");
                Level level = Level.DEBUG;
                Category category = Category.FCM;
                if (task.isSuccessful()) {
                    Logger.log(level, category, "Successfully subscribed to topic ".concat(topic), null);
                    return;
                } else {
                    Logger.log(Level.ERROR, category, "Failed to subscribe to topic ".concat(topic), task.getException());
                    return;
                }
            // Every kind other than 0, such as the 1 passed by UnsubscribeTopicListener, is logged
            // as an unsubscribe result.
            default:
                Intrinsics.checkNotNullParameter(topic, "$versionCodeTopic");
                Intrinsics.checkNotNullParameter(task, "task");
                Level debugLevel = Level.DEBUG;
                Category fcmCategory = Category.FCM;
                if (task.isSuccessful()) {
                    Logger.log(debugLevel, fcmCategory, "Successfully unsubscribed from topic ".concat(topic), null);
                    return;
                } else {
                    Logger.log(Level.ERROR, fcmCategory, "Failed to unsubscribe from topic ".concat(topic), task.getException());
                    return;
                }
        }
    }
}
