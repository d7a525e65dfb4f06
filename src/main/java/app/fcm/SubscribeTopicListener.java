/*
 * Completion callback for a topic subscription task. On success it also subscribes the device to a
 * version-specific topic built from topic and versionCode, logs the success under modTopic and
 * runs the optional onSuccess. On failure it logs the task's exception and passes it to the
 * optional onFailure. The versioned subscription is handed to a TopicResultLogger and not awaited,
 * so onSuccess runs before that outcome is known, and a failure there never reaches onFailure.
 */
package app.fcm;

import kotlin.jvm.internal.Intrinsics;

import com.brilaro.adssdk.Ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SubscribeTopicListener implements OnCompleteListener {
    public final String modTopic;
    public final Function0 onSuccess;
    public final Function1 onFailure;
    public final String topic;
    /**
     * UnsubscribeTopicListener uses the same fixed number and the same name pattern, so both
     * listeners build identical versioned topic names.
     */
    public final int versionCode = 97;

    public SubscribeTopicListener(String topic, String modTopic, Function0 onSuccess, Function1 onFailure) {
        this.topic = topic;
        this.modTopic = modTopic;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void onComplete(Task task) {
        String versionCodeTopic;
        String topic = this.topic;
        // These throw if topic, modTopic or task is null before the task result is checked, so in
        // that case neither callback runs.
        Intrinsics.checkNotNullParameter(topic, "$topic");
        String modTopic = this.modTopic;
        Intrinsics.checkNotNullParameter(modTopic, "$modTopic");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            int versionCode = this.versionCode;
            // Debug builds use their own per-version topic
            if (Intrinsics.areEqual(Ads.Companion.getBuildType(), "debug")) {
                // For topic "news" this yields "news_97_.debug"; the release branch below yields
                // "news_97_".
                StringBuilder builder = new StringBuilder();
                builder.append(topic);
                builder.append('_');
                builder.append(versionCode);
                builder.append("_.debug");
                versionCodeTopic = builder.toString();
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(topic);
                builder.append('_');
                builder.append(versionCode);
                builder.append('_');
                versionCodeTopic = builder.toString();
            }
            FirebaseMessaging.getInstance().subscribeToTopic(versionCodeTopic).addOnCompleteListener(new TopicResultLogger(versionCodeTopic, 0));
            Logger.log(Level.DEBUG, Category.FCM, "Successfully subscribed to topic ".concat(modTopic), null);
            Function0 onSuccess = this.onSuccess;
            if (onSuccess != null) {
                onSuccess.invoke();
                return;
            }
            return;
        }
        Logger.log(Level.ERROR, Category.FCM, "Failed to subscribe to topic ".concat(modTopic), task.getException());
        Function1 onFailure = this.onFailure;
        if (onFailure != null) {
            onFailure.invoke(task.getException());
        }
    }
}
