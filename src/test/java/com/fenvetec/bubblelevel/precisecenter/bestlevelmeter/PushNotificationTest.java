/*
 * Drives the messaging service under Robolectric with a push-style intent and checks what reaches
 * the notification manager. Each test builds an FCMService with a message intent, and deliver
 * starts it and polls the shadow notification manager until the expected count appears or its
 * bound runs out. The first test inspects the posted notification's channel, inflated custom
 * layout and tap target. The second reuses one service controller for a keyless message. The third
 * denies the permission and expects nothing. The permission is always set before deliver is
 * called, so it is in place when the start command runs.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brilaro.adssdk.fcm.FCMService;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** Issue 21: a push message posts the app's custom notification only when notifications are allowed. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Runtime permission granted or denied on the shadow application before each delivery.
     */
    private static final String PERMISSION = "android.permission.POST_NOTIFICATIONS";

    /** The data message as the messaging library delivers it to the service. */
    private static ShadowNotificationManager deliver(Application app) throws InterruptedException {
        // Builds and creates a fresh service on every call, then waits for a single notification
        // (startId 1).
        return deliver(app, Robolectric.buildService(FCMService.class, message(app)).create(), 1);
    }

    private static Intent message(Application app) {
        // The title and desc values are the texts the first test expects back in the inflated
        // layout's title and body views.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.putExtra("title", "New tool");
        message.putExtra("desc", "Try the laser level");
        // The link is this app's own package name; the first test expects the tap intent to open
        // SplashActivity.
        message.putExtra("appLinkUrl", app.getPackageName());
        message.putExtra("notificationDesign", "2");
        return message;
    }

    /** Starts the service with its current intent and waits (bounded) until startId notifications are posted. */
    private static ShadowNotificationManager deliver(Application app, ServiceController<FCMService> service, int startId)
            throws InterruptedException {
        // startId also serves as the total number of notifications expected, so a second delivery
        // on the same controller passes 2 and the loop waits for a second post.
        service.startCommand(0, startId);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // The notification is built on the app's background coroutine: wait a bounded time.
        for (int i = 0; i < 200 && notifications.size() < startId; i++) {
            // Each round advances the main looper 50 ms of virtual time and sleeps 10 ms of real
            // time so background work can finish; at most 200 rounds, about 2 s of real sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Returned even when the wait timed out, so callers judge the count with their own
        // assertions.
        return notifications;
    }

    @Test
    public void messagePostsNotificationWithTitleAndBodyThatOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSION);
        ShadowNotificationManager notifications = deliver(app);

        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("sample_channel", notification.getChannelId());
        // Applies the RemoteViews to a throwaway parent so the custom title and body can be read
        // as real TextViews.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("New tool", ((TextView) shown.findViewById(R.id.notificationTitle)).getText().toString());
        assertEquals("Try the laser level", ((TextView) shown.findViewById(R.id.notificationBody)).getText().toString());
        // The shadow PendingIntent exposes the intent it was created with, from which the launched
        // component is read.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aLaterMessageWithoutTheKnownKeysPostsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSION);
        ServiceController<FCMService> service = Robolectric.buildService(FCMService.class, message(app)).create();
        assertEquals(1, deliver(app, service, 1).size());
        // the same running service gets a message that carries none of the notification's keys
        Intent other = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("campaign", "spring");
        // The second delivery waits for a second post up to its bound; a count still at 1 shows
        // the keyless message posted nothing.
        assertEquals(1, deliver(app, service.withIntent(other), 2).size());
    }

    @Test
    public void noNotificationWithoutThePermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission denied, deliver waits its full bound because nothing arrives, and
        // the list must then be empty.
        shadowOf(app).denyPermissions(PERMISSION);
        ShadowNotificationManager notifications = deliver(app);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
