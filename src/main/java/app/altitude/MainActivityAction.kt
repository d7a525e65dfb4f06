/*
 * Routes the main screen's callbacks through one function object. Each instance holds the activity
 * and an action number, and invoke casts its single argument to the type that action expects and
 * reacts to it. Actions 0, 1, 3, 4 and 5 share one permission flow: they open the app's system
 * settings page when PermissionUtils says so, and otherwise launch the matching permission
 * launcher. Action 2 shows a loaded banner, 6 handles drawer picks, 7 and 8 close the drawer, 9
 * and 10 run before an external screen opens, and any other number schedules the restore result.
 * The drawer branch builds new instances numbered 9, 10 and 11 as callbacks, so those numbers must
 * keep matching the branches here.
 */
package app.altitude

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import tracking.AdConfigHolder
import app.notify.PermissionUtils
import app.intrinsics.LinkOpener
import androidx.drawerlayout.widget.DrawerLayout
import app.dialog.MultiLayoutDialog
import app.ui.binding.ToolbarBinding
import app.ui.delay.DelayedAction
import app.ui.util.RatingDialog
import com.google.android.gms.ads.AdView
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.isNetworkAvailable
import app.ads.AdController
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language.LanguageActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity

/**
 * Implements the one-argument function type, so an instance can be passed wherever an (Any?) ->
 * Any callback is expected; every branch returns Unit, so callers get no meaningful result back.
 */
class MainActivityAction(
    val activity: MainActivity,
    val action: Int
) : (Any?) -> Any {

    // The action number selects which of MainActivity's callbacks this instance serves.
    override fun invoke(arg: Any?): Any {
        // Every branch casts arg without checking it first, so an argument of the wrong type, or
        // null where a Boolean, Int or View is expected, throws at the cast instead of being
        // ignored.
        when (action) {
            // A false argument means the request was not accepted and nothing happens; true
            // continues into the camera permission flow for cameraHorizontalLauncher.
            0 -> {
                val accepted = arg as Boolean
                if (accepted) {
                    // When shouldOpenSettings returns true, the runtime dialog is skipped and the
                    // user is sent to this app's details page to grant the camera permission by
                    // hand.
                    if (PermissionUtils.shouldOpenSettings(activity, Manifest.permission.CAMERA)) {
                        // prepareSettings is called right before leaving the activity for another
                        // screen; the same call appears in branches 4, 5, 9 and 10 and in the
                        // more-apps and settings paths.
                        MainActivity.prepareSettings()
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The package: scheme followed by this app's own package name makes the
                        // details screen open on this app rather than on a general list.
                        intent.setData(Uri.parse("package:" + activity.packageName))
                        activity.startActivity(intent)
                    } else {
                        // The grant or denial comes back through the activity's registered
                        // launcher callback, not through this method.
                        activity.cameraHorizontalLauncher.launch(Manifest.permission.CAMERA)
                    }
                }
                return Unit
            }
            // Same flow as action 0, but the request goes to cameraTopLauncher.
            1 -> {
                val accepted = arg as Boolean
                if (accepted) {
                    if (PermissionUtils.shouldOpenSettings(activity, Manifest.permission.CAMERA)) {
                        MainActivity.prepareSettings()
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.setData(Uri.parse("package:" + activity.packageName))
                        activity.startActivity(intent)
                    } else {
                        activity.cameraTopLauncher.launch(Manifest.permission.CAMERA)
                    }
                }
                return Unit
            }
            2 -> {
                // Invoked with the AdView once the banner has loaded; the view is kept on the
                // activity and the analytics event is logged first.
                val adView = arg as AdView
                AdvertAnalytics.logFirebaseItemSelect(
                    "main_screen_banner_loaded",
                    "main_screen_banner_loaded"
                )
                activity.adView = adView
                // The toolbar binding is the third element of the activity's binding holder; if
                // the holder or the container is null, the step is skipped without error.
                val binding = activity.binding?.third as ToolbarBinding?
                if (binding != null) {
                    binding.bannerContainer?.visibility = View.VISIBLE
                }
                // The holder is read and cast again here, so both visibility changes tolerate a
                // null binding independently.
                val binding2 = activity.binding?.third as ToolbarBinding?
                if (binding2 != null) {
                    binding2.bannerShimmer?.rootView?.visibility = View.GONE
                }
                return Unit
            }
            // Same flow as action 0, but the request goes to cameraMoreLauncher.
            3 -> {
                val accepted = arg as Boolean
                if (accepted) {
                    if (PermissionUtils.shouldOpenSettings(activity, Manifest.permission.CAMERA)) {
                        MainActivity.prepareSettings()
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.setData(Uri.parse("package:" + activity.packageName))
                        activity.startActivity(intent)
                    } else {
                        activity.cameraMoreLauncher.launch(Manifest.permission.CAMERA)
                    }
                }
                return Unit
            }
            // Location permission flow; each outcome (settings, launcher or declined) writes a
            // distinct test log before acting.
            4 -> {
                val accepted = arg as Boolean
                if (accepted) {
                    if (PermissionUtils.shouldOpenSettings(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        AdController.logTest("Altidue -5555555----")
                        MainActivity.prepareSettings()
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.setData(Uri.parse("package:" + activity.packageName))
                        activity.startActivity(intent)
                    } else {
                        AdController.logTest("Altidue -8888888----")
                        activity.locationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                } else {
                    AdController.logTest("Altidue -gggggggg----")
                }
                return Unit
            }
            // Notification permission flow, with the same settings-or-launcher choice as the
            // camera actions.
            5 -> {
                val accepted = arg as Boolean
                if (accepted) {
                    if (PermissionUtils.shouldOpenSettings(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                        MainActivity.prepareSettings()
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.setData(Uri.parse("package:" + activity.packageName))
                        activity.startActivity(intent)
                    } else {
                        activity.notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
                return Unit
            }
            6 -> {
                // Drawer menu item, given by its position
                val position = arg as Int
                when (position) {
                    0 -> {
                        // Rating needs a network; without one, only the check_internet toast is
                        // shown.
                        if (activity.isNetworkAvailable()) {
                            AdvertAnalytics.logFirebaseItemSelect(
                                "main_activity_press_nav_rate",
                                "main_activity_press_nav_rate-->Click"
                            )
                            (activity.binding!!.third as ToolbarBinding).separator.visibility = View.GONE
                            // The activity is both the dialog's callback and its context, and it
                            // keeps the dialog in ratingDialog so it can reach it later.
                            val ratingDialog = RatingDialog(activity, 0)
                            ratingDialog.callback = activity
                            activity.ratingDialog = ratingDialog
                            ratingDialog.context = activity
                            ratingDialog.show()
                        } else {
                            val message = activity.getString(R.string.check_internet)
                            activity.showToast(activity, message)
                        }
                    }
                    1 -> {
                        AdvertAnalytics.logFirebaseItemSelect(
                            "main_activity_nav_share",
                            "main_activity_nav_share-->Click"
                        )
                        // Builds a plain-text share message that ends with the store address for
                        // this package and shows it in a system chooser.
                        val shareIntent = Intent()
                        shareIntent.setAction(Intent.ACTION_SEND)
                        shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "Let Me Recommend You This Amazing App: \n https://play.google.com/store/apps/details?id=" + activity.packageName
                        )
                        shareIntent.setType("text/plain")
                        // The current screen name and the screen-transition flag are set before
                        // startActivity, so both are already in place when the chooser takes over.
                        AdConfigHolder.currentScreen = "Main Activity"
                        intrinsics.AdState.screenTransition = true
                        activity.startActivity(Intent.createChooser(shareIntent, null))
                    }
                    2 -> {
                        // Passes LinkOpener a new action-9 instance, which calls prepareSettings
                        // when invoked with true, together with the value 3.
                        LinkOpener.openLink(activity, MainActivityAction(activity, 9), 3)
                    }
                    3 -> {
                        AdvertAnalytics.logFirebaseItemSelect(
                            "main_activity_press_nav_feedBack",
                            "main_activity_press_nav_feedBack-->Click"
                        )
                        // The action-10 instance is invoked with true before startActivity, so
                        // prepareSettings runs even when no mail app exists and the launch throws.
                        val onLaunched = MainActivityAction(activity, 10)
                        try {
                            // ACTION_SENDTO with a bare mailto: URI restricts handling to mail
                            // apps, while the recipient, subject and body travel as extras.
                            val mailIntent = Intent(Intent.ACTION_SENDTO)
                            mailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            mailIntent.setData(Uri.parse("mailto:"))
                            mailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
                            mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Bubble Level Meter")
                            mailIntent.putExtra(Intent.EXTRA_TEXT, "Please write Your Feedback Below")
                            onLaunched.invoke(true)
                            activity.startActivity(mailIntent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    4 -> {
                        // The more-apps page opens only when a network is available; otherwise the
                        // same toast as the rating path is shown.
                        if (activity.isNetworkAvailable()) {
                            val moreAppsIntent = Intent(Intent.ACTION_VIEW)
                            moreAppsIntent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"))
                            try {
                                MainActivity.prepareSettings()
                                AdvertAnalytics.logFirebaseItemSelect(
                                    "main_activity_nav_more_apps",
                                    "main_activity_nav_more_apps-->Click"
                                )
                                // Any exception from the launch is caught and logged as an
                                // analytics event.
                                activity.startActivity(moreAppsIntent)
                            } catch (e: Exception) {
                                AdvertAnalytics.logFirebaseItemSelect(
                                    "main_activity_nav_more_apps_exception",
                                    "main_activity_nav_more_apps_exception-->Click"
                                )
                                moreAppsIntent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"))
                            }
                        } else {
                            val message = activity.getString(R.string.check_internet)
                            activity.showToast(activity, message)
                        }
                    }
                    5 -> {
                        AdvertAnalytics.logFirebaseItemSelect(
                            "main_activity_nav_languages",
                            "main_activity_nav_languages-->Click"
                        )
                        activity.startActivity(Intent(activity, LanguageActivity::class.java))
                    }
                    6 -> {
                        AdvertAnalytics.logFirebaseItemSelect(
                            "main_drawer_nav_restore_purchases",
                            "main_drawer_nav_restore_purchases-->Click"
                        )
                        // If any one of the four premium flags is set there is nothing to restore,
                        // so a toast says the user already has the pro version.
                        if (AppController.isPremium || AppController.isSubscribed || AppController.isLifetime || AppController.isAdsRemoved) {
                            val string3 = activity.getString(R.string.you_are_pro_version)
                            activity.showToast(activity, string3)
                        } else {
                            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                            val connectivityManager =
                                activity.getSystemService("connectivity") as ConnectivityManager
                            // On API 29 and above the check reads the active network's
                            // capabilities; older versions fall back to
                            // activeNetworkInfo.isConnected.
                            if (Build.VERSION.SDK_INT >= 29) {
                                val networkCapabilities = connectivityManager.getNetworkCapabilities(
                                    connectivityManager.activeNetwork
                                )
                                // A network counts only if it reports cellular, Wi-Fi or Ethernet
                                // transport; with no active network, the capabilities are null and
                                // the toast is shown.
                                if (networkCapabilities == null || (!networkCapabilities.hasTransport(
                                        NetworkCapabilities.TRANSPORT_CELLULAR
                                    ) && !networkCapabilities.hasTransport(
                                        NetworkCapabilities.TRANSPORT_WIFI
                                    ) && !networkCapabilities.hasTransport(
                                        NetworkCapabilities.TRANSPORT_ETHERNET
                                    ))
                                ) {
                                    val string4 = activity.getString(R.string.check_internet)
                                    activity.showToast(activity, string4)
                                } else {
                                    // The loading dialog is created on the first restore attempt
                                    // and reused on later ones.
                                    if (activity.loadingDialog == null) {
                                        activity.loadingDialog = MultiLayoutDialog(activity, null, false, null)
                                    }
                                    val loadingDialog = activity.loadingDialog
                                    if (loadingDialog != null) {
                                        loadingDialog.show()
                                    }
                                    // The billing connection receives an action-11 instance; 11
                                    // has no branch of its own, so it lands in the else branch and
                                    // gets the restore result as a Boolean.
                                    FeedbackHelper.startBillingConnection(activity, MainActivityAction(activity, 11))
                                }
                            } else {
                                // On older versions, a null network info or one that is not
                                // connected counts as offline.
                                val activeNetworkInfo2 = connectivityManager.activeNetworkInfo
                                if (activeNetworkInfo2 == null || !activeNetworkInfo2.isConnected) {
                                    val string5 = activity.getString(R.string.check_internet)
                                    activity.showToast(activity, string5)
                                } else {
                                    if (activity.loadingDialog == null) {
                                        activity.loadingDialog = MultiLayoutDialog(activity, null, false, null)
                                    }
                                    val loadingDialog2 = activity.loadingDialog
                                    if (loadingDialog2 != null) {
                                        loadingDialog2.show()
                                    }
                                    FeedbackHelper.startBillingConnection(activity, MainActivityAction(activity, 11))
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
                // Runs after every position, including unknown ones, so the drawer closes whatever
                // item was tapped.
                val drawerLayout = activity.binding?.first as DrawerLayout?
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers()
                }
                return Unit
            }
            7 -> {
                // The cast only checks that the argument is a View; the view itself is never used.
                arg as View
                // The drawer closes before PremiumActivity starts; any failure is only printed,
                // and the drawer stays closed.
                try {
                    val drawerLayout = activity.binding?.first as DrawerLayout?
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawers()
                    }
                    activity.startActivity(Intent(activity, PremiumActivity::class.java))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return Unit
            }
            // Only closes the drawer; the View argument is checked and then ignored.
            8 -> {
                arg as View
                val drawerLayout = activity.binding?.first as DrawerLayout?
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers()
                }
                return Unit
            }
            // Callback given to LinkOpener; true means an external screen is about to open, so
            // prepareSettings runs first.
            9 -> {
                val opening = arg as Boolean
                if (opening) {
                    MainActivity.prepareSettings()
                }
                return Unit
            }
            // Same behaviour as action 9, used by the feedback mail path.
            10 -> {
                val opening = arg as Boolean
                if (opening) {
                    MainActivity.prepareSettings()
                }
                return Unit
            }
            else -> {
                // Result of the purchase restore, handled after a short delay
                val fromValue = arg as Boolean
                // Clearing every pending callback and message on adHandler means a burst of
                // results leaves only the latest DelayedAction queued; any other task posted to
                // this handler is dropped too.
                val handler = activity.adHandler
                handler.removeCallbacksAndMessages(null)
                // DelayedAction is built with code 2, the activity and the restore result, and
                // runs 800 ms after the last result arrives.
                handler.postDelayed(
                    DelayedAction(
                        2,
                        activity,
                        fromValue
                    ), 800L
                )
                return Unit
            }
        }
    }
}
