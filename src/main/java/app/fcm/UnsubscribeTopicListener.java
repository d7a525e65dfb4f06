/*
 * Completion callback for a topic unsubscribe task, mirroring SubscribeTopicListener. On success
 * it also asks Firebase Messaging to drop the version-specific topic built from topic and
 * versionCode, logs the success under modTopic and runs the optional onSuccess. On failure it logs
 * the task's exception and hands it to the optional onFailure. The versioned request is logged by
 * a TopicResultLogger and not awaited. When offline it only logs "No internet" and still reports
 * success.
 */
package app.fcm;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.ExtenstionKt;

import com.brilaro.adssdk.Ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UnsubscribeTopicListener implements OnCompleteListener {
    public final Context context;
    public final String modTopic;
    public final Function0 onSuccess;
    public final Function1 onFailure;
    public final String topic;
    /**
     * Must equal the value in SubscribeTopicListener, or the versioned topic dropped here would
     * differ from the one joined there.
     */
    public final int versionCode = 97;

    public UnsubscribeTopicListener(String topic, Context context, String modTopic, Function0 onSuccess, Function1 onFailure) {
        this.topic = topic;
        this.context = context;
        this.modTopic = modTopic;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void onComplete(Task task) {
        String versionCodeTopic;
        String topic = this.topic;
        // topic, modTopic and task are checked for null, but context is not; it goes unchecked to
        // the network check below.
        Intrinsics.checkNotNullParameter(topic, "$topic");
        Context context = this.context;
        String modTopic = this.modTopic;
        Intrinsics.checkNotNullParameter(modTopic, "$modTopic");
        Intrinsics.checkNotNullParameter(task, "task");
        Level level = Level.DEBUG;
        Category category = Category.FCM;
        if (task.isSuccessful()) {
            int versionCode = this.versionCode;
            // Debug builds use their own per-version topic
            if (Intrinsics.areEqual(Ads.Companion.getBuildType(), "debug")) {
                // With topic "news" this builds "news_97_.debug", and the release branch builds
                // "news_97_", matching the names SubscribeTopicListener joins.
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
            // The per-version topic is only left while a connection is available
            if (ExtenstionKt.isNetworkAvailable(context)) {
                // Kind 1 makes TopicResultLogger word its messages as an unsubscribe; checkNotNull
                // guards the returned task.
                Intrinsics.checkNotNull(FirebaseMessaging.getInstance().unsubscribeFromTopic(versionCodeTopic).addOnCompleteListener(new TopicResultLogger(versionCodeTopic, 1)));
            } else {
                Logger.log(level, category, "No internet", null);
            }
            // Reached whether or not the versioned request was sent, so onSuccess does not mean
            // the versioned topic was left.
            Logger.log(level, category, "Successfully unsubscribed from topic ".concat(modTopic), null);
            Function0 onSuccess = this.onSuccess;
            if (onSuccess != null) {
                onSuccess.invoke();
                return;
            }
            return;
        }
        Logger.log(Level.ERROR, category, "Failed to unsubscribe from topic ".concat(modTopic), task.getException());
        Function1 onFailure = this.onFailure;
        if (onFailure != null) {
            onFailure.invoke(task.getException());
        }
    }
}
