package com.brilaro.adssdk.fcm

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.brilaro.adssdk.logger.Category
import com.brilaro.adssdk.logger.Level
import images.ImageLoader
import com.brilaro.adssdk.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Play Store detail links are recognised by PREFIX, e.g. PREFIX + "com.example.app" names the
 * package "com.example.app".
 */
internal object NotificationUtils {

    private const val PREFIX = "https://play.google.com/store/apps/details?id="

    /**
     * If [imageUrl] is non-empty, loads the bitmap on [Dispatchers.IO],
     * sets it as the icon ImageView, and returns the bitmap.
     * If null/empty, hides the icon view and returns null.
     */
    suspend fun loadNotificationIcon(
        context: Context,
        imageUrl: String?,
        remoteViews: RemoteViews
    ): Bitmap? {
        if (imageUrl.isNullOrEmpty()) {
            remoteViews.setViewVisibility(R.id.notificationIcon, View.GONE)
            return null
        }

        // loadBitmap runs on the IO dispatcher; the RemoteViews update after it runs back on the
        // caller's context.
        val bitmap = withContext(Dispatchers.IO) {
            ImageLoader.loadBitmap(context, imageUrl)
        }

        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.notificationIcon, bitmap)
        } else {
            // A failed load hides the view just as a missing URL does, so callers get null in both
            // cases.
            remoteViews.setViewVisibility(R.id.notificationIcon, View.GONE)
        }

        return bitmap
    }

    /**
     * If [imageUrl] is non-empty, loads the bitmap on [Dispatchers.IO],
     * sets it as the image ImageView, and returns the bitmap.
     * If null/empty, hides the image view and returns null.
     */
    suspend fun loadNotificationImage(
        context: Context,
        imageUrl: String?,
        remoteViews: RemoteViews
    ): Bitmap? {
        if (imageUrl.isNullOrEmpty()) {
            remoteViews.setViewVisibility(R.id.notificationImage, View.GONE)
            return null
        }

        val bitmap = withContext(Dispatchers.IO) {
            ImageLoader.loadBitmap(context, imageUrl)
        }

        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.notificationImage, bitmap)
        } else {
            remoteViews.setViewVisibility(R.id.notificationImage, View.GONE)
        }

        return bitmap
    }

    /**
     * Builds an [Intent] for [url]: a view intent for a Play Store URL of an app
     * that is not installed, otherwise the launch intent of the package named by it.
     * Returns `null` if [url] is null, no launch intent exists, or building fails.
     */
    fun buildLaunchIntent(context: Context, url: String?): Intent? {
        try {
            // Holds whether the package named by the URL is installed; any lookup failure counts
            // as not installed.
            val isInstalled = if (url == null) {
                false
            } else {
                try {
                    // A URL without PREFIX is left unchanged and looked up as a package name as
                    // is.
                    val pkgName = url.replace(PREFIX, "")
                    Logger.log(Level.INFO, Category.FCM, "extracted pkg: $pkgName", null)

                    context.packageManager.getPackageInfo(pkgName, 0)
                    true // App is installed
                } catch (e: Exception) {
                    false // App is not installed
                }
            }

            // Store URL of an app that is not installed: open it as an external link
            if (url != null && url.startsWith(PREFIX) && !isInstalled) {
                return Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }

            if (url == null) {
                return null
            }

            // Extract package name and return launch intent
            val pkgName = url.replace(PREFIX, "")
            // Null when the package has no launchable activity or the text is not an installed
            // package.
            return context.packageManager?.getLaunchIntentForPackage(pkgName)

        } catch (ex: Exception) {
            Logger.log(
                Level.ERROR,
                Category.FCM,
                "exception building browser intent:${ex.message}",
                null
            )
            return null
        }
    }
}
