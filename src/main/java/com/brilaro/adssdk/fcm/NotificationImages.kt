package com.brilaro.adssdk.fcm

import android.content.Context
import android.widget.RemoteViews
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import images.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Internal — loads the notification icon from [url] on the IO dispatcher and
 * shows it in [views].
 */
internal suspend fun loadNotificationIcon(context: Context, url: String?, views: RemoteViews) {
    // Runs on the IO dispatcher. A null bitmap leaves the layout's own image in place.
    val bitmap = withContext(Dispatchers.IO) {
        ImageLoader.loadBitmap(context, url)
    }
    if (bitmap != null) {
        // Same view that buildCustomNotification clips on API 31+.
        views.setImageViewBitmap(R.id.notificationIcon, bitmap)
    }
}

/**
 * Internal — loads the large notification image from [url] on the IO
 * dispatcher and shows it in [views].
 */
internal suspend fun loadNotificationImage(context: Context, url: String?, views: RemoteViews) {
    val bitmap = withContext(Dispatchers.IO) {
        ImageLoader.loadBitmap(context, url)
    }
    if (bitmap != null) {
        // Same view that buildCustomNotification clips on API 31+.
        views.setImageViewBitmap(R.id.notificationImage, bitmap)
    }
}
