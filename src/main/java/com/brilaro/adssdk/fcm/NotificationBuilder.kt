package com.brilaro.adssdk.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.brilaro.adssdk.logger.Category
import com.brilaro.adssdk.logger.Level
import com.brilaro.adssdk.logger.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.fcm.NotificationModel

/**
 * Starts [buildCustomNotification] on the default dispatcher (the coroutine FCMService launches)
 * and returns at once; [builder] gets the finished builder.
 */
fun launchCustomNotification(
    context: Context,
    notificationManager: NotificationManager,
    channelId: String,
    channelName: String,
    channelDescription: String,
    collapsedId: Int,
    expandedId: Int,
    rawData: NotificationModel,
    builder: (NotificationCompat.Builder) -> Unit
) {
    CoroutineScope(Dispatchers.Default).launch {
        buildCustomNotification(
            context, notificationManager, channelId, channelName, channelDescription,
            collapsedId, expandedId, rawData, builder
        )
    }
}

/**
 * Internal — builds a custom-layout push notification from [rawData], using
 * the collapsed layout [collapsedId] and the expanded layout [expandedId],
 * and hands the finished builder to [builder].
 *
 * Failures are logged; in that case [builder] is not called.
 */
internal suspend fun CoroutineScope.buildCustomNotification(
    context: Context,
    notificationManager: NotificationManager,
    channelId: String,
    channelName: String,
    channelDescription: String,
    collapsedId: Int,
    expandedId: Int,
    rawData: NotificationModel,
    builder: (NotificationCompat.Builder) -> Unit
) {
    val errorLevel = Level.ERROR
    val debugLevel = Level.DEBUG
    val category = Category.FCM
    try {
        // 1. Install the notification channel on Android O+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Once a channel exists, creating it again only updates the name and description, so a
            // changed importance or vibration never reaches existing installs.
            var channel = NotificationChannel(channelId, channelName, importance)
            channel.description = channelDescription
            channel.enableLights(true)
            channel.enableVibration(true)
            // Pattern: wait 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
            channel.vibrationPattern = longArrayOf(
                0,
                1000,
                500,
                1000
            )
            notificationManager.createNotificationChannel(channel)
        }

        // 2. Build the collapsed notification view (icon + title + body).
        Logger.log(debugLevel, category, "creating collapsed layout", null)
        // The layout id is resolved against this app's own package resources.
        var collapsedViews = RemoteViews(context.packageName, collapsedId)
        // Use setClipToOutline via API 31+ when available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // This is the view id that loadNotificationIcon fills.
            collapsedViews.setBoolean(R.id.notificationIcon, "setClipToOutline", true)
        }

        val iconUrl = rawData.iconUrl
        loadNotificationIcon(context, iconUrl, collapsedViews)
        val title = rawData.title
        // GONE rather than INVISIBLE, so a missing title leaves no empty row.
        if (!title.isNullOrEmpty()) {
            collapsedViews.setTextViewText(R.id.notificationTitle, title)
        } else {
            collapsedViews.setViewVisibility(R.id.notificationTitle, View.GONE)
        }

        val message = rawData.body
        if (!message.isNullOrEmpty()) {
            collapsedViews.setTextViewText(R.id.notificationBody, message)
        } else {
            collapsedViews.setViewVisibility(R.id.notificationBody, View.GONE)
        }

        // 3. Build the expanded notification view (icon + image + title
        //    + subtitle + body).
        Logger.log(debugLevel, category, "creating expanded layout", null)
        var expandedViews = RemoteViews(context.packageName, expandedId)
        // Use setClipToOutline via API 31+ when available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            expandedViews.setBoolean(R.id.notificationIcon, "setClipToOutline", true)
            // This is the view id that loadNotificationImage fills.
            expandedViews.setBoolean(R.id.notificationImage, "setClipToOutline", true)
        } else {
            // Below API 31, the corner overlay view is hidden; the collapsed layout has no such branch.
            expandedViews.setViewVisibility(R.id.notificationCornerOverlay, View.GONE)
        }

        loadNotificationIcon(context, iconUrl, expandedViews)
        loadNotificationImage(context, rawData.featureUrl, expandedViews)
        if (!title.isNullOrEmpty()) {
            expandedViews.setTextViewText(R.id.notificationTitle, title)
        } else {
            expandedViews.setViewVisibility(R.id.notificationTitle, View.GONE)
        }

        val subTitle = rawData.subTitle
        if (!subTitle.isNullOrEmpty()) {
            expandedViews.setTextViewText(R.id.notificationSubTitle, subTitle)
        } else {
            expandedViews.setViewVisibility(R.id.notificationSubTitle, View.GONE)
        }

        if (!message.isNullOrEmpty()) {
            expandedViews.setTextViewText(R.id.notificationBody, message)
        } else {
            expandedViews.setViewVisibility(R.id.notificationBody, View.GONE)
        }

        // 4. Tap → open the intent built from the app link, if any.
        val pendingIntent: PendingIntent? = try {
            val launchIntent = NotificationUtils.buildLaunchIntent(context, rawData.appLink)
            // setFlags replaces any flags buildLaunchIntent already set, rather than adding to
            // them.
            launchIntent?.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            if (launchIntent != null) {
                // The request code is always 0, so launch intents equal under Intent.filterEquals
                // resolve to the same PendingIntent. FLAG_IMMUTABLE meets the API 31+ requirement
                // to state mutability.
                PendingIntent.getActivity(
                    context,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                null
            }
        } catch (ex: Exception) {
            Logger.log(errorLevel, category, "exception building pending intent:" + ex.message, null)
            // A failed intent does not abort the notification; it is shown without a tap action.
            null
        }

        // 5. Assemble the NotificationCompat.Builder with both custom views.
        //    setDefaults(DEFAULT_ALL) also turns on the show-lights flag.
        var notificationBuilder = NotificationCompat.Builder(context, channelId)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL)
        notificationBuilder.setWhen(System.currentTimeMillis())
        val smallIcon = R.drawable.ic_notification_small
        notificationBuilder.setSmallIcon(smallIcon)

        // Only takes effect below Android O; from O on, the channel importance applies.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        notificationBuilder.setCustomContentView(collapsedViews)
        notificationBuilder.setCustomBigContentView(expandedViews)
        notificationBuilder.setContentIntent(pendingIntent)

        // Runs inside the outer try, so an exception thrown by the callback is logged as a build
        // failure.
        builder.invoke(notificationBuilder)
    } catch (ex: Exception) {
        // A cancelled caller is not a build failure: the cancellation goes on to it.
        if (ex is CancellationException) throw ex
        Logger.log(errorLevel, category, "exception building custom notification:" + ex.message, null)
    }
}
