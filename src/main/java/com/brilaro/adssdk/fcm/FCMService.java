/*
 * Receives Firebase Cloud Messaging intents and turns selected data extras into a custom-layout
 * notification. handleIntent first clears notificationMap, copies only the extras named in
 * keysArray, and lets the base service handle the intent. It then hands an FcmServiceAction to
 * canPostNotification when any values were found. canPostNotification runs that action only if the
 * permission check, made through AdUtils.runSafely, succeeds. showNotificationFromData validates
 * the fields and turns a bare package name into a Play Store link. It then picks a collapsed and
 * expanded layout pair from notificationDesign and featureUrl, and passes everything to
 * launchCustomNotification. notificationMap is instance state that each new intent replaces.
 */
package com.brilaro.adssdk.fcm;

import kotlin.jvm.internal.Intrinsics;


import app.ui.actions.DispatchAction;
import kotlin.jvm.functions.Function0;
import app.concurrency.Utils;
import app.callbacks.DispatchLambda;
import app.fcm.FcmServiceAction;
import app.fcm.NotificationModel;
import app.notify.NotificationHelper;
import app.ui.AdUtils;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;

import kotlin.Unit;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.brilaro.adssdk.logger.Category;
import com.brilaro.adssdk.logger.Level;
import com.brilaro.adssdk.logger.Logger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArraysKt;

@Keep
public class FCMService extends FirebaseMessagingService {
    /**
     * Used both as the channel id and as the fifth argument to launchCustomNotification.
     */
    private final String channelID = "sample_channel";
    private final String channelName = "FCM Channel";
    /**
     * Extras are copied only when their key matches one of these strings exactly.
     * showNotificationFromData reads the same keys.
     */
    private final String[] keysArray = {"title", "subTitle", "desc", "appLinkUrl", "iconUrl", "featureUrl", "notificationDesign"};
    /**
     * Cleared at the start of each handleIntent, so it holds only the current intent's values.
     */
    private final Map<String, String> notificationMap = new LinkedHashMap();

    // Accessors through which the lambda classes reach the private bodies below.
    public static Unit callPostNotification(FCMService service) {
        return postNotification(service);
    }

    public static Unit callNotifyWithBuilder(NotificationManager notificationManager, NotificationCompat.Builder notificationBuilder) {
        return notifyWithBuilder(notificationManager, notificationBuilder);
    }

    public static Unit callShowNotificationFromData(Map data, FCMService service) {
        return showNotificationFromData(data, service);
    }

    public static boolean callCheckPermissionGranted(FCMService service) {
        return checkPermissionGranted(service);
    }

    /**
     * A null result from AdUtils.runSafely counts as not allowed, so nothing is posted when the
     * check yields no answer.
     */
    private final boolean isNotificationPermissionAllowed() {
        Boolean allowed = (Boolean) AdUtils.runSafely(new FcmServiceAction(this, 0));
        return allowed != null ? allowed.booleanValue() : false;
    }

    /**
     * When the permission check fails, the action is dropped after a DEBUG log and is not queued
     * for later.
     */
    private final void canPostNotification(Function0 action) {
        if (isNotificationPermissionAllowed()) {
            action.invoke();
        } else {
            Logger.log(Level.DEBUG, Category.FCM, "can't post notifications permission not allowed or notifications disabled", null);
        }
    }

    private static final boolean checkPermissionGranted(FCMService service) {
        Intrinsics.checkNotNullParameter(service, "this$0");
        // From API 33 the POST_NOTIFICATIONS runtime permission must be granted. Below that, the
        // enabled state of the app's notifications decides.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? service.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED : service.checkNotificationPermissionBelow13();
    }

    /**
     * Below API 26 this returns true without asking anything. From API 26 on, the helper's manager
     * reports whether the app's notifications are enabled.
     */
    private final boolean checkNotificationPermissionBelow13() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new NotificationHelper(this).manager.areNotificationsEnabled();
        }
        return true;
    }

    /**
     * The map and this service go into a DispatchAction that runs through AdUtils.runSafely.
     */
    private final void showNotification(Map<String, String> data) {
        AdUtils.runSafely(new DispatchAction(2, data, this));
    }

    private static final Unit postNotification(FCMService service) {
        Intrinsics.checkNotNullParameter(service, "this$0");
        Logger.log(Level.DEBUG, Category.FCM, "can post notifications ", null);
        service.showNotification(service.notificationMap);
        return Unit.INSTANCE;
    }

    private static final Unit showNotificationFromData(Map<String, String> data, FCMService service) {
        Intrinsics.checkNotNullParameter(data, "$data");
        Intrinsics.checkNotNullParameter(service, "this$0");

        String title = data.get("title");
        String subTitle = data.get("subTitle");
        String desc = data.get("desc");
        String appLinkUrl = data.get("appLinkUrl");
        String iconUrl = data.get("iconUrl");
        String featureUrl = data.get("featureUrl");
        String notificationDesign = data.get("notificationDesign");

        if (appLinkUrl != null && appLinkUrl.length() > 0 && !appLinkUrl.startsWith("https://play.google.com/store/apps/details?id=")) {
            appLinkUrl = "https://play.google.com/store/apps/details?id=" + appLinkUrl;
        }
        String appLink = appLinkUrl;

        // The model gets the normalised link but the raw nullable design and feature values,
        // because the defaults below are set after it is built.
        NotificationModel notificationModel = new NotificationModel(title, subTitle, desc, appLink, iconUrl, featureUrl, notificationDesign);

        Logger.log(Level.INFO, Category.FCM,
                Utils.builderFive("title: ", title, " \nsub_title: ", subTitle, " \n body: ")
                        .append(desc).append(" \n appLink: ").append(appLink).append(" \n iconUrl: ").append(iconUrl)
                        .append(" \n featureUrl: ").append(featureUrl).append(" \n notificationDesign: ").append(notificationDesign)
                        .toString(), null);

        Unit unitValue = Unit.INSTANCE;
        // Dropped only when both title and desc are null or empty; either one alone is enough to
        // go on.
        if ((title == null || title.length() == 0) && (desc == null || desc.length() == 0)) {
            return unitValue;
        }
        // An empty link drops the notification, but a null link, meaning the key was absent, still
        // lets it through.
        if (appLink != null && appLink.length() == 0) {
            return unitValue;
        }
        // A switch on a null String throws NullPointerException, so a missing design becomes ""
        // and falls through to the default pair.
        if (notificationDesign == null) {
            notificationDesign = "";
        }
        if (featureUrl == null) {
            featureUrl = "";
        }
        // A non-empty featureUrl selects the image variant of the expanded layout.
        boolean hasFeature = featureUrl.length() > 0;
        int defaultLayout = R.layout.notification_expanded_image_design1;
        if (!hasFeature) {
            defaultLayout = R.layout.notification_expanded_design1;
        }
        // Default pair, kept for any design value outside "1" to "7", e.g. "" or "9": collapsed
        // design 1 with the plain or image expanded design 1.
        Pair pair = new Pair(Integer.valueOf(R.layout.notification_collapsed_design1), Integer.valueOf(defaultLayout));

        // Each case picks both layouts. For example, "3" with a featureUrl gives collapsed_design3
        // and expanded_image_design3, and "3" without one gives collapsed_design3 and
        // expanded_design3.
        switch (notificationDesign) {
            case "1":
                pair = new Pair(Integer.valueOf(R.layout.notification_collapsed_design1),
                        Integer.valueOf(!hasFeature ? R.layout.notification_expanded_design1 : R.layout.notification_expanded_image_design1));
                break;
            case "2":
                pair = new Pair(Integer.valueOf(R.layout.notification_collapsed_design2),
                        Integer.valueOf(!hasFeature ? R.layout.notification_expanded_design2 : R.layout.notification_expanded_image_design2));
                break;
            case "3":
                pair = new Pair(Integer.valueOf(R.layout.notification_collapsed_design3),
                        Integer.valueOf(!hasFeature ? R.layout.notification_expanded_design3 : R.layout.notification_expanded_image_design3));
                break;
            case "4":
                pair = new Pair(Integer.valueOf(R.layout.notification_collapsed_design4),
                        Integer.valueOf(!hasFeature ? R.layout.notification_expanded_design4 : R.layout.notification_expanded_image_design4));
                break;
            case "5":
                pair = new Pair(Integer.valueOf(R.layout.notification_collapsed_design5),
                        Integer.valueOf(!hasFeature ? R.layout.notification_expanded_design5 : R.layout.notification_expanded_image_design5));
                break;
            case "6":
                pair = new Pair(Integer.valueOf(R.layout.notification_collapsed_design6),
                        Integer.valueOf(!hasFeature ? R.layout.notification_expanded_design3 : R.layout.notification_expanded_image_design6));
                break;
            case "7":
                pair = new Pair(Integer.valueOf(R.layout.notification_collapsed_design1),
                        Integer.valueOf(!hasFeature ? R.layout.notification_expanded_design1 : R.layout.notification_expanded_image_design7));
                break;
        }

        // "notification" is the notification service name. The instanceof guard turns a missing or
        // unexpected service into null, and the method then returns without posting.
        Object systemService = service.getSystemService("notification");
        NotificationManager notificationManager =
                (NotificationManager) (systemService instanceof NotificationManager ? systemService : null);

        if (notificationManager == null) {
            return unitValue;
        }

        // The pair's first value is the collapsed layout and the second is the expanded one, in
        // the order they go to launchCustomNotification.
        int firstLayout = ((Number) pair.getFirst()).intValue();
        int secondLayout = ((Number) pair.getSecond()).intValue();
        DispatchLambda onBuilt = new DispatchLambda(notificationManager, 3);
        NotificationBuilderKt.launchCustomNotification(service, notificationManager, service.channelID, service.channelName,
                service.channelID, firstLayout, secondLayout, notificationModel, onBuilt);

        return unitValue;
    }

    private static final Unit notifyWithBuilder(NotificationManager notificationManager, NotificationCompat.Builder notificationBuilder) {
        Intrinsics.checkNotNullParameter(notificationBuilder, "it");
        // Each post gets a new random id, so one message does not replace an earlier one unless
        // two random ids happen to match.
        notificationManager.notify(new Random().nextInt(), notificationBuilder.build());
        return Unit.INSTANCE;
    }

    @Override
    public void handleIntent(Intent intent) {
        Category category = Category.FCM;
        try {
            // Cleared first so that values from a previous intent cannot leak into this one.
            this.notificationMap.clear();
            BaseBundle extras = intent != null ? intent.getExtras() : null;
            Level level = Level.DEBUG;
            if (extras != null) {
                Set<String> keySet = extras.keySet();
                if (keySet != null) {
                    for (String key : keySet) {
                        String[] keys = this.keysArray;
                        Intrinsics.checkNotNullParameter(keys, "<this>");
                        // Keys outside keysArray are skipped without logging.
                        if (ArraysKt.indexOf(keys, key) >= 0) {
                            String value = extras.getString(key);
                            // A null string value is left out of the map but still logged.
                            if (value != null) {
                                this.notificationMap.put(key, value);
                            }
                            Logger.log(level, category, "key:" + key + " value:" + value, null);
                        }
                    }
                }
            }
            // The base service handles the intent after the extras are copied and before the
            // decision to post.
            super.handleIntent(intent);
            StringBuilder sb = new StringBuilder("notification Data is empty:");
            sb.append(this.notificationMap.isEmpty());
            Logger.log(level, category, sb.toString(), null);
            // Posting is tried only when at least one listed key had a non-null string value.
            if (!this.notificationMap.isEmpty()) {
                canPostNotification(new FcmServiceAction(this, 1));
            }
        } catch (Exception e) {
            // Any exception during copying, base handling or the posting decision is logged here
            // and not rethrown.
            Logger.log(Level.ERROR, category, "exception parsing handle intent:" + e.getMessage(), null);
        }
    }

    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        // The token is only passed to the base class; it is not stored or sent anywhere here.
        super.onNewToken(token);
    }
}
