/*
 * Opens the privacy policy address, read from a string resource, with a view intent. A callback
 * reports whether any app could take it.
 */
package app.intrinsics

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R

/**
 * The drawer's link opener.
 */
object LinkOpener {

    /**
     * Opens the privacy policy page in a browser. onOpened gets true just before a browser takes
     * the page, false when no app can open it. defaults is the caller's default-argument mask
     * (3: page and title left at their defaults, the privacy policy).
     */
    @JvmStatic
    fun openLink(activity: Activity, onOpened: (Any?) -> Any, defaults: Int) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_link)))
        try {
            onOpened(true)
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            onOpened(false)
        }
    }
}
