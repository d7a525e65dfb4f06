/*
 * Runs the home screen that launches the measuring tools. onCreate builds the drawer and dashboard
 * view tree by hand and wires every tile to onClick. onClick checks the purchase flag, sensors or
 * runtime permissions, then calls showAdThen, which may show an interstitial before openFeature
 * starts the tool or the premium screen. Shared state on AdController, AdState, BannerConfig and
 * AppGlobals decides which ads are requested and which screen the ad layer sees as current.
 * onResume re-arms the tiles, may prompt for a transfer or update once per session, and loads ads
 * unless a purchase flag is set.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import adapter.FeatureAdapter
import app.ads.AdController
import app.ads.AdEventTask
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.viewbinding.ViewBindings
import tracking.AdConfigHolder as BannerConfig
import app.altitude.BannerAdCallback
import app.ads.banner.BannerAdListener
import app.ui.util.BaseListener
import app.ui.util.PurchaseAwareActivity
import app.ui.util.RatingDialog
import callbacks.AdEventCallback
import app.altitude.DialogActionListener
import app.altitude.DismissDialogListener
import app.altitude.MainActivityAction
import app.altitude.MainMenuProvider
import app.altitude.ActivityResultHandler
import app.altitude.MainDialogAction
import app.callbacks.ActionCallback
import app.altitude.MainClickListener
import app.altitude.UpdateInfoListener
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.brilaro.adssdk.Ads
import com.brilaro.adssdk.advert.ItemAnalytics
import com.brilaro.adssdk.intertesialAds.InterstitialAdHelper
import com.brilaro.adssdk.intertesialAds.InterstitialAdType
import com.brilaro.adssdk.logger.Logger as AdSdkLogger
import com.brilaro.adssdk.logger.Category
import com.brilaro.adssdk.logger.Level
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.bubble.BubbleActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.clino_meter.ClinoMeterActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.DistanceMeterMainActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.HorizontalDistanceMeterActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.pendulum.PendulumActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerActivity
import app.ui.binding.ModeBinding
import app.ui.binding.RulerBinding
import app.ui.binding.PagerBinding
import app.ui.binding.FeatureCardBinding
import app.ui.binding.FeatureGridBinding
import app.ui.binding.ToolbarBinding
import app.ui.binding.NativeAdBinding
import app.ui.binding.ShimmerListBinding
import app.ui.binding.ShimmerBinding
import app.dialog2.OptionDialog
import inappupdate.UpdateSession
import kotlinx.coroutines.launch
import lifecycle.ActivityLifecycleCallbacksAdapter
import app.dialog.MultiLayoutDialog
import ads.nativead.NativeAdLoader
import app.navigation.NavigationDrawerListener
import app.ui.AdUtils
import prefs.PreferenceStore
import app.outline.AppPrefs
import intrinsics.AdState
import state.SessionState
import transfer.AppTransferManager
import app.callbacks.AppUpdateManager
import app.callbacks.DispatchLambda
import update.TransferDialogAction

/**
 * Serves as the click listener for the dashboard tiles, the menu button and the premium entry, and
 * as the NavigationView item listener. Tile clicks go through onClick, then showAdThen, then
 * openFeature. The "inApp" preference and the AppController flags decide whether a tile opens its
 * tool or the premium screen.
 */
class MainActivity : PurchaseAwareActivity(), NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, BaseListener {

    var alreadyFired = false
    /**
     * Rebuilt on a resume that asks for notification permission on API 33 and later. Like the two
     * permission dialogs below, it is dismissed in onPause, onStop and onDestroy whenever it is
     * showing, so it never stays attached to a finished window.
     */
    var notificationPermissionDialog: OptionDialog? = null
    /**
     * Rebuilt on each altitude tap by a purchased user, before the fine-location check runs.
     */
    var locationPermissionDialog: OptionDialog? = null
    /**
     * Replaced on every tap of the angle, length or horizontal tile. Each replacement drops the
     * reference to the previous dialog, so the lifecycle methods only dismiss the latest one.
     */
    var cameraPermissionDialog: OptionDialog? = null
    /**
     * Dismissed in onPause when it is showing. Nothing in this class assigns it, so while it stays
     * null that check does nothing.
     */
    var loadingDialog: MultiLayoutDialog? = null
    /**
     * Holds the last toast from showToast so the next call can cancel it first. Rapid taps on a
     * tile whose sensor is missing therefore show one toast, not a queue of them.
     */
    var toast: Toast? = null

    /**
     * Read by shouldHideSeparator and dismissed in onPause, onStop and onDestroy. While it stays
     * null, each of those checks reads as not showing.
     */
    var ratingDialog: RatingDialog? = null
    /**
     * Set once in onCreate from SENSOR_SERVICE. onClick asks it for default sensors before opening
     * a sensor tool. Because those are ?. calls, a null manager makes every sensor look absent,
     * and only the missing-sensor toast appears.
     */
    var sensorManager: SensorManager? = null
    var ivClinoMeter: ImageView? = null
    var ivLaserLevel: ImageView? = null
    var ivMenu: ImageView? = null
    /**
     * A tap opens PremiumActivity through onClick. onResume hides it only when ads are removed,
     * tools are unlocked and the lifetime flag is set, all three together.
     */
    var inAppLayout: RelativeLayout? = null
    /**
     * Created in onCreate. onResume runs the transfer and update flow only when this is non-null,
     * and uses its activity and its inner appUpdateManager.
     */
    var appUpdateManager: AppUpdateManager? = null
    /**
     * Per-instance latch, unlike the ad counters kept on AdController, so each new MainActivity
     * starts with it false.
     */
    var featureOpening = false
    @JvmField
    var binding: ModeBinding? = null
    /**
     * Destroyed in onDestroy, paused in onPause and resumed in onResume. This class never assigns
     * it, so while it is null those calls do nothing.
     */
    var adView: AdView? = null
    /**
     * Lazy, so MainMenuProvider(this, 3) runs only on the first read of value, in onCreate when
     * the drawer menu adapter is built. The result must be a List or that cast throws.
     */
    val drawerMenuItems: Lazy<Any?> = lazy(MainMenuProvider(this, 3))
    /**
     * Activity-result launchers have to be registered before the activity is started, hence field
     * initializers. The index passed to ActivityResultHandler selects which request the result
     * belongs to, and it must match the launcher used in onClick.
     */
    val cameraTopLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 2))
    val cameraMoreLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 3))
    val cameraHorizontalLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 4))
    /**
     * Launched from the altitude branch of onClick to request ACCESS_FINE_LOCATION.
     */
    val locationLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 1))
    /**
     * Launched from onResume to request POST_NOTIFICATIONS, at most once while
     * AdController.notificationPermissionAsked stays false.
     */
    val notificationLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 0))
    /**
     * onPause removes every pending callback and message on it, so nothing posted here runs while
     * the screen is in the background.
     */
    val adHandler = Handler(Looper.getMainLooper())
    @JvmField
    val TAG = "MainActivity"

    /**
     * Builds the binding tree by hand instead of through a generated inflate call. Each required
     * child is located with ViewBindings.findChildViewById, and a missing one throws
     * NullPointerException naming its resource, so a layout edit that drops or renames an id fails
     * at startup. After setContentView, the method wires the toolbar, drawer toggle, click
     * listeners, drawer menu and tile images, in that order.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the drawer layout and bind every required child view
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)
        // The root of activity_main must be a DrawerLayout, or this cast throws ClassCastException
        // before any child lookup runs.
        val drawerLayout = rootView as DrawerLayout
        // findChildViewById searches below the view it is given, so nested ids are looked up
        // relative to their include. Header views are found under drawerHeaderView and tile views
        // under their own card.
        val drawerMenuView = ViewBindings.findChildViewById<View>(rootView, R.id.includeDrawerMenu)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.includeDrawerMenu))
        val drawerHeaderView = ViewBindings.findChildViewById<View>(drawerMenuView, R.id.drawerHeader)
            ?: throw NullPointerException("Missing required view with ID: " + drawerMenuView.resources.getResourceName(R.id.drawerHeader))
        // The cast to a nullable type applies before the elvis. An id that exists with the wrong
        // view class throws ClassCastException, while an absent id gives null and then the
        // NullPointerException with the resource name.
        val headerGroup = ViewBindings.findChildViewById<View>(drawerHeaderView, R.id.groupPremium) as Group?
            ?: throw NullPointerException("Missing required view with ID: " + drawerHeaderView.resources.getResourceName(R.id.groupPremium))
        val headerImage = ViewBindings.findChildViewById<View>(drawerHeaderView, R.id.ivDrawerHeader) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + drawerHeaderView.resources.getResourceName(R.id.ivDrawerHeader))
        // A lookup whose result is discarded only asserts that the view exists. The dashboard
        // keeps no reference to it.
        ViewBindings.findChildViewById<View>(drawerHeaderView, R.id.tvDrawerTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + drawerHeaderView.resources.getResourceName(R.id.tvDrawerTitle))
        val headerIcon = ViewBindings.findChildViewById<View>(drawerHeaderView, R.id.ivDrawerClose) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + drawerHeaderView.resources.getResourceName(R.id.ivDrawerClose))
        val headerMiddleView = ViewBindings.findChildViewById<View>(drawerHeaderView, R.id.viewDrawerPremiumBg)
            ?: throw NullPointerException("Missing required view with ID: " + drawerHeaderView.resources.getResourceName(R.id.viewDrawerPremiumBg))
        ViewBindings.findChildViewById<View>(drawerHeaderView, R.id.tvGoPremium) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + drawerHeaderView.resources.getResourceName(R.id.tvGoPremium))
        val headerEndView = ViewBindings.findChildViewById<View>(drawerHeaderView, R.id.viewDrawerPremium)
            ?: throw NullPointerException("Missing required view with ID: " + drawerHeaderView.resources.getResourceName(R.id.viewDrawerPremium))
        // Only drawerHeaderView is cast to ConstraintLayout here. Later code reads decorView,
        // viewfinder, previewView and graphicsLayer from this binding.
        val drawerHeader = RulerBinding(
            drawerHeaderView as ConstraintLayout, headerGroup, headerImage, headerIcon, headerMiddleView, headerEndView
        )
        val menuList = ViewBindings.findChildViewById<View>(drawerMenuView, R.id.rvDrawerMenu) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + drawerMenuView.resources.getResourceName(R.id.rvDrawerMenu))
        // onCreate later reads rulerView from this binding as the header and listView as the
        // RecyclerView that receives the menu adapter.
        val drawerMenu = PagerBinding(drawerMenuView as ConstraintLayout, drawerHeader, menuList)

        // Every dashboard view, including the banner and native ad containers, is found under
        // mainContent.
        val contentView = ViewBindings.findChildViewById<View>(rootView, R.id.mainContent)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.mainContent))
        ViewBindings.findChildViewById<View>(contentView, R.id.bannerArea) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.bannerArea))
        val bannerContainer = ViewBindings.findChildViewById<View>(contentView, R.id.bannerContainer) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.bannerContainer))
        val bannerShimmerView = ViewBindings.findChildViewById<View>(contentView, R.id.bannerShimmer)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.bannerShimmer))
        // The banner placeholder is bound through ShimmerBinding.bind. onResume shows or hides its
        // rootView around each banner request.
        val bannerShimmer = ShimmerBinding.bind(bannerShimmerView)
        ViewBindings.findChildViewById<View>(contentView, R.id.ivBannerBg) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.ivBannerBg))
        val middleView = ViewBindings.findChildViewById<View>(contentView, R.id.viewSeparator)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.viewSeparator))
        val frameLayoutMiddle = ViewBindings.findChildViewById<View>(contentView, R.id.frameLayoutMiddle) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.frameLayoutMiddle))

        // Top tools card. Four icons and the first two labels go into FeatureCardBinding; the
        // other labels and the section title are only checked.
        val topFeaturesView = ViewBindings.findChildViewById<View>(contentView, R.id.includeTopFeatures)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.includeTopFeatures))
        val topFirstIcon = ViewBindings.findChildViewById<View>(topFeaturesView, R.id.ivAngleMeter) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + topFeaturesView.resources.getResourceName(R.id.ivAngleMeter))
        val topSecondIcon = ViewBindings.findChildViewById<View>(topFeaturesView, R.id.ivBubbleLevel) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + topFeaturesView.resources.getResourceName(R.id.ivBubbleLevel))
        val topThirdIcon = ViewBindings.findChildViewById<View>(topFeaturesView, R.id.pendulum_image) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + topFeaturesView.resources.getResourceName(R.id.pendulum_image))
        val topFourthIcon = ViewBindings.findChildViewById<View>(topFeaturesView, R.id.ivRulerLevel) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + topFeaturesView.resources.getResourceName(R.id.ivRulerLevel))
        val topFirstLabel = ViewBindings.findChildViewById<View>(topFeaturesView, R.id.tvAngleMeter) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + topFeaturesView.resources.getResourceName(R.id.tvAngleMeter))
        val topSecondLabel = ViewBindings.findChildViewById<View>(topFeaturesView, R.id.tvBubbleLevel) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + topFeaturesView.resources.getResourceName(R.id.tvBubbleLevel))
        ViewBindings.findChildViewById<View>(topFeaturesView, R.id.tvPendulum) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + topFeaturesView.resources.getResourceName(R.id.tvPendulum))
        ViewBindings.findChildViewById<View>(topFeaturesView, R.id.tvRulerLevel) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + topFeaturesView.resources.getResourceName(R.id.tvRulerLevel))
        ViewBindings.findChildViewById<View>(topFeaturesView, R.id.tvTopTools) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + topFeaturesView.resources.getResourceName(R.id.tvTopTools))
        // onClick and the image loop read these back as firstIcon to fourthIcon of topFeatures.
        // Taps on them lead to pages 5, 1, 11 and 10, in that order.
        val topFeatures = FeatureCardBinding(
            topFeaturesView as MaterialCardView, topFirstIcon, topSecondIcon, topThirdIcon, topFourthIcon,
            topFirstLabel, topSecondLabel, 1
        )

        // More tools grid. The two card containers and all ten labels are only checked for
        // presence; the eight icons go into FeatureGridBinding.
        val moreFeaturesView = ViewBindings.findChildViewById<View>(contentView, R.id.includeMoreFeatures)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.includeMoreFeatures))
        ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.cvMoreFirst) as MaterialCardView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.cvMoreFirst))
        ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.cvMoreSecond) as MaterialCardView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.cvMoreSecond))
        val moreFirstIcon = ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.ivAltitude) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.ivAltitude))
        val moreSecondIcon = ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.ivCompass) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.ivCompass))
        val moreThirdIcon = ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.ivGMeter) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.ivGMeter))
        val moreFourthIcon = ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.ivHorizontal) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.ivHorizontal))
        val moreFifthIcon = ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.ivLength) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.ivLength))
        val moreSixthIcon = ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.ivLuxMeter) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.ivLuxMeter))
        val moreSeventhIcon = ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.ivProtractor) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.ivProtractor))
        val moreEighthIcon = ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.ivRoomTemperature) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.ivRoomTemperature))
        ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.tvAltitude) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.tvAltitude))
        ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.tvCompass) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.tvCompass))
        ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.tvGMeter) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.tvGMeter))
        ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.tvHorizontal) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.tvHorizontal))
        ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.tvLength) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.tvLength))
        ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.tvLuxMeter) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.tvLuxMeter))
        ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.tvMoreTools) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.tvMoreTools))
        ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.tvProtractor) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.tvProtractor))
        ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.tvRoomTemperature) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.tvRoomTemperature))
        ViewBindings.findChildViewById<View>(moreFeaturesView, R.id.tvRulerTools) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + moreFeaturesView.resources.getResourceName(R.id.tvRulerTools))
        // onClick and the image loop read the grid icons by name, such as ivAltitude and
        // ivCompass, and each one maps to its own page in onClick.
        val moreFeatures = FeatureGridBinding(
            moreFeaturesView as ConstraintLayout, moreFirstIcon, moreSecondIcon, moreThirdIcon, moreFourthIcon,
            moreFifthIcon, moreSixthIcon, moreSeventhIcon, moreEighthIcon
        )

        // Level tools card, assembled like the top card. Further down, this card's third and
        // fourth icons and its first two labels get this activity as click listener.
        val levelFeaturesView = ViewBindings.findChildViewById<View>(contentView, R.id.includeLevelFeatures)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.includeLevelFeatures))
        val levelFirstIcon = ViewBindings.findChildViewById<View>(levelFeaturesView, R.id.ivClinoMeter) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + levelFeaturesView.resources.getResourceName(R.id.ivClinoMeter))
        val levelSecondIcon = ViewBindings.findChildViewById<View>(levelFeaturesView, R.id.ivLaserLevel) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + levelFeaturesView.resources.getResourceName(R.id.ivLaserLevel))
        val levelThirdIcon = ViewBindings.findChildViewById<View>(levelFeaturesView, R.id.ivSpiritLevel) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + levelFeaturesView.resources.getResourceName(R.id.ivSpiritLevel))
        val levelFourthIcon = ViewBindings.findChildViewById<View>(levelFeaturesView, R.id.ivTableMeter) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + levelFeaturesView.resources.getResourceName(R.id.ivTableMeter))
        val levelFirstLabel = ViewBindings.findChildViewById<View>(levelFeaturesView, R.id.tvClinoMeter) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + levelFeaturesView.resources.getResourceName(R.id.tvClinoMeter))
        val levelSecondLabel = ViewBindings.findChildViewById<View>(levelFeaturesView, R.id.tvLaserLevel) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + levelFeaturesView.resources.getResourceName(R.id.tvLaserLevel))
        ViewBindings.findChildViewById<View>(levelFeaturesView, R.id.tvLevelTools) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + levelFeaturesView.resources.getResourceName(R.id.tvLevelTools))
        ViewBindings.findChildViewById<View>(levelFeaturesView, R.id.tvSpiritLevel) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + levelFeaturesView.resources.getResourceName(R.id.tvSpiritLevel))
        ViewBindings.findChildViewById<View>(levelFeaturesView, R.id.tvTableMeter) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + levelFeaturesView.resources.getResourceName(R.id.tvTableMeter))
        // onClick reads thirdIcon and fourthIcon of this card for pages 12 and 2.
        val levelFeatures = FeatureCardBinding(
            levelFeaturesView as MaterialCardView, levelFirstIcon, levelSecondIcon, levelThirdIcon, levelFourthIcon,
            levelFirstLabel, levelSecondLabel, 0
        )

        // Only checked here. onCreate fetches the same view again with findViewById into
        // inAppLayout.
        ViewBindings.findChildViewById<View>(contentView, R.id.ivInAppLayout) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.ivInAppLayout))
        val contentLayout = contentView as ConstraintLayout
        // Kept as menuButton in the dashboard binding. The same view is fetched again into ivMenu.
        val menuButton = ViewBindings.findChildViewById<View>(contentView, R.id.ivMenu) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.ivMenu))
        // Native ad placeholder. Its six parts are only checked, and the whole layout is wrapped
        // in ShimmerListBinding and passed to the dashboard binding.
        val nativeShimmerView = ViewBindings.findChildViewById<View>(contentView, R.id.shimmerLayout)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.shimmerLayout))
        ViewBindings.findChildViewById<View>(nativeShimmerView, R.id.ad_app_icon) as ShimmerFrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + nativeShimmerView.resources.getResourceName(R.id.ad_app_icon))
        ViewBindings.findChildViewById<View>(nativeShimmerView, R.id.ad_headline) as ShimmerFrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + nativeShimmerView.resources.getResourceName(R.id.ad_headline))
        ViewBindings.findChildViewById<View>(nativeShimmerView, R.id.ad_advertiser) as ShimmerFrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + nativeShimmerView.resources.getResourceName(R.id.ad_advertiser))
        ViewBindings.findChildViewById<View>(nativeShimmerView, R.id.ad_body) as ShimmerFrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + nativeShimmerView.resources.getResourceName(R.id.ad_body))
        ViewBindings.findChildViewById<View>(nativeShimmerView, R.id.ad_media) as ShimmerFrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + nativeShimmerView.resources.getResourceName(R.id.ad_media))
        ViewBindings.findChildViewById<View>(nativeShimmerView, R.id.ad_sponsor) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + nativeShimmerView.resources.getResourceName(R.id.ad_sponsor))
        val nativeShimmer = ShimmerListBinding(nativeShimmerView as ConstraintLayout, 1)
        ViewBindings.findChildViewById<View>(contentView, R.id.nestedScrollView) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.nestedScrollView))
        // This toolbar becomes the support action bar, and later steps in onCreate give it rounded
        // bottom corners.
        val toolbar = ViewBindings.findChildViewById<View>(contentView, R.id.ruler_toolbar) as MaterialToolbar?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.ruler_toolbar))
        ViewBindings.findChildViewById<View>(contentView, R.id.tvAppTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.tvAppTitle))
        ViewBindings.findChildViewById<View>(contentView, R.id.notificationSubTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.notificationSubTitle))
        // onResume reads overlay, shimmer, bannerContainer and bannerShimmer from this binding.
        // onCreate reads toolbar, menuButton and the three feature groups.
        val mainContent = ToolbarBinding(
            contentLayout, bannerContainer, bannerShimmer, middleView, frameLayoutMiddle, topFeatures,
            moreFeatures, levelFeatures, menuButton, nativeShimmer, toolbar
        )
        val navigationView = ViewBindings.findChildViewById<View>(rootView, R.id.navigationView) as NavigationView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.navigationView))

        // From here on, binding is non-null for the life of the activity, because nothing below
        // reassigns it. The many ?. chains that follow never short-circuit on binding itself.
        binding = ModeBinding(drawerLayout, drawerLayout, drawerMenu, mainContent, navigationView, 0)
        // This must come before the findViewById calls below, which search the content view set
        // here.
        setContentView(binding?.rootView)
        SessionState.setup(this)
        val eventName: String
        val eventDetails: String
        // The event pair depends only on connectivity at creation time. For example, a cold start
        // in airplane mode logs main_on_create_no_internet.
        if (AdUtils.isInternetAvailable()) {
            eventName = "main_on_create_with_internet"
            eventDetails = "main_on_create_with_internet -> called"
        } else {
            eventName = "main_on_create_no_internet"
            eventDetails = "main_on_create_no_internet -> called"
        }
        AdvertAnalytics.logFirebaseItemSelect(eventName, eventDetails)

        // The callback is registered with this activity as owner. The dispatcher enables it only
        // while the activity is started and removes it on destroy.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 2))

        val updateTitle = getString(R.string.update_dialog_title)
        val updateMessage = getString(R.string.update_dialog_message)

        // Built with the localized title and message before onResume needs it. onResume skips the
        // whole update and transfer flow when this is null.
        appUpdateManager = AppUpdateManager(this, updateTitle, updateMessage)
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // The toolbar must be the support action bar before ActionBarDrawerToggle is created with
        // it.
        setSupportActionBar((binding?.third as ToolbarBinding?)?.toolbar)
        // drawer!! throws if the first slot is null. It cannot be null here, because binding was
        // just built with the DrawerLayout in that slot.
        val drawer = binding?.first as DrawerLayout?
        val drawerToggle = ActionBarDrawerToggle(this, drawer!!, (binding?.third as ToolbarBinding?)?.toolbar, 0, 0)
        (binding?.first as DrawerLayout?)?.addDrawerListener(drawerToggle)
        // Sync the toggle indicator with the current drawer state
        drawerToggle.syncState()
        (binding?.fourth as NavigationView?)?.setNavigationItemSelectedListener(this)
        // The toolbar background must be a MaterialShapeDrawable, or the cast on the next line
        // throws ClassCastException. A plain color background would crash onCreate.
        val toolbarBackground: Drawable? = (binding?.third as ToolbarBinding?)?.toolbar?.background
        val materialShapeDrawable = toolbarBackground as MaterialShapeDrawable
        // toBuilder copies the current shape model, so only the two bottom corners change, each
        // rounded to 80 pixels. The top corners keep their existing shape.
        materialShapeDrawable.setShapeAppearanceModel(
            materialShapeDrawable.shapeAppearanceModel.toBuilder()
                .setBottomLeftCorner(CornerFamily.ROUNDED, 80f)
                .setBottomRightCorner(CornerFamily.ROUNDED, 80f)
                .build()
        )
        (binding?.third as ToolbarBinding?)?.toolbar?.setNavigationIcon(null)
        inAppLayout = findViewById(R.id.ivInAppLayout)
        // Same ids as the first two level-card icons bound above. Their click listeners are
        // replaced by MainClickListener near the end of onCreate.
        ivClinoMeter = findViewById(R.id.ivClinoMeter)
        ivLaserLevel = findViewById(R.id.ivLaserLevel)
        // Same id as content.menuButton. Both names refer to that view, and onClick tests ivMenu
        // first, so the menuButton listener lands in that branch.
        ivMenu = findViewById(R.id.ivMenu)
        // Premium taps go to onClick, where identity with inAppLayout opens PremiumActivity.
        inAppLayout?.setOnClickListener(this)
        val content = binding?.third as ToolbarBinding?
        content?.menuButton?.setOnClickListener(this)
        // Each of these views reaches onClick, which picks its branch by reference equality
        // against these same binding fields.
        content?.topFeatures?.secondIcon?.setOnClickListener(this)
        content?.topFeatures?.fourthIcon?.setOnClickListener(this)
        content?.topFeatures?.firstIcon?.setOnClickListener(this)
        content?.topFeatures?.thirdIcon?.setOnClickListener(this)
        content?.levelFeatures?.fourthIcon?.setOnClickListener(this)
        content?.levelFeatures?.thirdIcon?.setOnClickListener(this)
        content?.levelFeatures?.secondLabel?.setOnClickListener(this)
        content?.levelFeatures?.firstLabel?.setOnClickListener(this)
        content?.moreFeatures?.ivRoomTemperature?.setOnClickListener(this)
        content?.moreFeatures?.ivLength?.setOnClickListener(this)
        content?.moreFeatures?.ivHorizontal?.setOnClickListener(this)
        content?.moreFeatures?.ivLuxMeter?.setOnClickListener(this)
        content?.moreFeatures?.ivCompass?.setOnClickListener(this)
        content?.moreFeatures?.ivAltitude?.setOnClickListener(this)
        content?.moreFeatures?.ivGMeter?.setOnClickListener(this)
        content?.moreFeatures?.ivProtractor?.setOnClickListener(this)
        // The header binding is the drawer menu's rulerView. Its decorView and viewfinder get
        // single-click listeners carrying MainActivityAction indices 7 and 8.
        val header = (binding?.second as PagerBinding?)?.rulerView as RulerBinding?
        header?.decorView?.let {
            util.ViewHelpers.setSingleClickListener(it, MainActivityAction(this, 7))
        }
        header?.viewfinder?.let {
            util.ViewHelpers.setSingleClickListener(it, MainActivityAction(this, 8))
        }
        (header?.previewView as ImageView?)?.let {
            // Glide loads the header image asynchronously into previewView, and the request is
            // tied to this activity's lifecycle.
            Glide.with(this).load(R.drawable.img_drawer_header).into(it)
        }
        ((binding?.second as PagerBinding?)?.listView as RecyclerView?)?.layoutManager =
            LinearLayoutManager(this)
        ((binding?.second as PagerBinding?)?.listView as RecyclerView?)?.let { rv ->
            val items = drawerMenuItems.value as List<*>
            // This is the first read of drawerMenuItems.value, so MainMenuProvider(this, 3) runs
            // now. The adapter also receives MainActivityAction index 6.
            rv.adapter = FeatureAdapter(items, MainActivityAction(this, 6))
        }
        // The preferences named by R.string.prefs_name are published on AppController.preferences.
        // The premium checks in this class go through AppPrefs.getPrefsName instead.
        val preferences = getSharedPreferences(resources.getString(R.string.prefs_name), MODE_PRIVATE)
        AppController.preferences = preferences
        preferences?.getBoolean("isRatingDialog", false)
        // These two calls come after the bulk wiring above, and a view keeps only one
        // OnClickListener, so they replace any earlier listener on the same views.
        ivClinoMeter?.setOnClickListener(MainClickListener(this, 0))
        ivLaserLevel?.setOnClickListener(MainClickListener(this, 1))

        // The cast to ToolbarBinding? yields null only when third is null, and then return@let
        // skips all image loading. Every tile image is set through Glide instead of from the
        // layout.
        binding?.let { mainBinding ->
            val dashboard = mainBinding.third as ToolbarBinding? ?: return@let
            val topCard = dashboard.topFeatures
            val ivBubbleLevel = topCard.secondIcon
            setImage(ivBubbleLevel, R.drawable.ic_main_bubble_level)
            val ivRulerLevel = topCard.fourthIcon
            setImage(ivRulerLevel, R.drawable.ic_main_ruler)
            val ivAngleMeter = topCard.firstIcon
            setImage(ivAngleMeter, R.drawable.ic_main_angle_meter)
            val ivPendulum = topCard.thirdIcon
            setImage(ivPendulum, R.drawable.ic_main_pendulum)
            val levelCard = dashboard.levelFeatures
            val ivSpiritLevel = levelCard.thirdIcon
            setImage(ivSpiritLevel, R.drawable.ic_main_spirit_level)
            val ivTableMeter = levelCard.fourthIcon
            setImage(ivTableMeter, R.drawable.ic_main_table_meter)
            val ivLaserLevel = levelCard.secondIcon
            setImage(ivLaserLevel, R.drawable.ic_main_laser_level)
            val ivClinoMeter = levelCard.firstIcon
            setImage(ivClinoMeter, R.drawable.ic_main_clino_meter)

            // The grid icons are read by name from FeatureGridBinding and get their drawables the
            // same way.
            val grid = dashboard.moreFeatures
            val ivRoomTemperature = grid.ivRoomTemperature
            setImage(ivRoomTemperature, R.drawable.ic_main_room_temperature)
            val ivLength = grid.ivLength
            setImage(ivLength, R.drawable.ic_main_length)
            val ivHorizontal = grid.ivHorizontal
            setImage(ivHorizontal, R.drawable.ic_main_horizontal)
            val ivLuxMeter = grid.ivLuxMeter
            setImage(ivLuxMeter, R.drawable.ic_main_lux_meter)
            val ivCompass = grid.ivCompass
            setImage(ivCompass, R.drawable.ic_main_compass)
            val ivAltitude = grid.ivAltitude
            setImage(ivAltitude, R.drawable.ic_main_altitude)
            val ivGMeter = grid.ivGMeter
            setImage(ivGMeter, R.drawable.ic_main_g_meter)
            val ivProtractor = grid.ivProtractor
            setImage(ivProtractor, R.drawable.ic_main_protractor)
        }

        (this.binding?.first as DrawerLayout?)?.addDrawerListener(NavigationDrawerListener(this, 1))
    }

    /**
     * Glide decodes the drawable off the main thread, with the request tied to this activity's
     * lifecycle. The image appears once decoding finishes, not during this call.
     */
    fun setImage(imageView: ImageView, resId: Int) {
        Glide.with(this)
            .load(resId)
            .into(imageView)
    }

    /**
     * Turns a page number from showAdThen into a screen launch. Pages 1, 2 and 12 open
     * BubbleActivity with bubble 1, 2 or 3. Pages 6 and 16 open ClinoMeterActivity with laser 1 or
     * 2 and the matching SessionState.meterType. The rest are 3 room temperature, 4 compass, 5
     * angle meter, 7 distance meter, 8 protractor, 9 G force, 10 ruler, 11 pendulum, 13 horizontal
     * distance, 14 lux and 15 altitude.
     */
    fun openFeature(page: Int, showPremium: Boolean) {
        // featureOpening works as a one-shot latch. The first matching page sets it and every
        // later call is ignored until onResume clears it, so double taps never start two screens.
        // A page outside 1..16 does nothing and leaves the latch untouched.
        if (page == 1 && !featureOpening) {
            AdvertAnalytics.logFirebaseItemSelect(
                "main_activity_press_bubble_level_intent",
                "main_activity_press_bubble_level_intent-->Click"
            )
            featureOpening = true
            // A purchased user, or a call with showPremium false, goes straight to the tool.
            // Otherwise openPremium receives the feature name, for example BubbleLevel for page 1.
            if (showPremium && !getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                openPremium("BubbleLevel")
            } else {
                // currentScreen and screenTransition are written before startActivity, so the
                // shared state already names the target when the next activity starts. Pages 4, 5,
                // 8, 9, 11 and 14 start their screens without these writes.
                BannerConfig.currentScreen = "MainToBubble"
                AdState.screenTransition = true
                val intent = Intent(this, BubbleActivity::class.java)
                // The bubble extra is a string, not an int. It is "1" here, "2" for table balance
                // and "3" for spirit level, and all three share BubbleActivity.
                intent.putExtra("bubble", "1")
                startActivity(intent)
            }
        }
        if (page == 2 && !featureOpening) {
            AdvertAnalytics.logFirebaseItemSelect(
                "main_activity_press_tableBalance",
                "main_activity_press_tableBalance-->Click"
            )
            featureOpening = true
            if (showPremium && !getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                openPremium("TableBalance")
            } else {
                BannerConfig.currentScreen = "MainToTableBalance"
                AdState.screenTransition = true
                val intent = Intent(this, BubbleActivity::class.java)
                intent.putExtra("bubble", "2")
                startActivity(intent)
            }
        }
        if (page == 3 && !featureOpening) {
            AdvertAnalytics.logFirebaseItemSelect(
                "main_activity_press_roomTemp",
                "main_activity_press_roomTemp-->Click"
            )
            featureOpening = true
            if (showPremium && !getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                openPremium("RoomTemp")
            } else {
                BannerConfig.currentScreen = "MainToRoomTemp"
                AdState.screenTransition = true
                startActivity(Intent(this, RoomTemperatureActivity::class.java))
            }
        }
        if (page == 4 && !featureOpening) {
            AdvertAnalytics.logFirebaseItemSelect(
                "main_activity_press_compass",
                "main_activity_press_compass-->Click"
            )
            featureOpening = true
            // The compass has no premium branch here, because onClick already sends non-purchased
            // users to PremiumActivity before page 4 is reached. Pages 8 and 9 follow the same
            // pattern.
            startActivity(Intent(this, CompassActivity::class.java))
        }
        if (page == 5 && !featureOpening) {
            AdvertAnalytics.logFirebaseItemSelect(
                "main_activity_press_angleMeter",
                "main_activity_press_angleMeter-->Click"
            )
            featureOpening = true
            if (showPremium && !getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                openPremium("AngleMeter")
            } else {
                startActivity(Intent(this, AngleMeterActivity::class.java))
            }
        }
        if (page == 6 && !featureOpening) {
            featureOpening = true
            if (showPremium && !getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                openPremium("ClinoMeter")
            } else {
                BannerConfig.currentScreen = "ClinoMeterActivity"
                AdState.screenTransition = true
                val intent = Intent(this, ClinoMeterActivity::class.java)
                intent.putExtra("laser", "1")
                // meterType is written to the shared SessionState as well as the laser extra. Page
                // 16 writes 2 in both places.
                SessionState.meterType = 1
                startActivity(intent)
            }
        }
        if (page == 7 && !featureOpening) {
            AdvertAnalytics.logFirebaseItemSelect(
                "main_activity_press_length",
                "main_activity_press_length-->Click"
            )
            featureOpening = true
            if (showPremium && !getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                openPremium("Length")
            } else {
                BannerConfig.currentScreen = "MainToLength"
                AdState.screenTransition = true
                val intent = Intent(this, DistanceMeterMainActivity::class.java)
                intent.putExtra("activityCheck", "Length Activity")
                startActivity(intent)
            }
        }
        if (page == 8 && !featureOpening) {
            AdvertAnalytics.logFirebaseItemSelect(
                "main_activity_press_protactor",
                "main_activity_press_protactor-->Click"
            )
            featureOpening = true
            startActivity(Intent(this, Protractor::class.java))
        }
        if (page == 9 && !featureOpening) {
            AdvertAnalytics.logFirebaseItemSelect(
                "main_activity_press_glino",
                "main_activity_press_glino-->Click"
            )
            featureOpening = true
            startActivity(Intent(this, GForceActivity::class.java))
        }
        if (page == 10 && !featureOpening) {
            AdvertAnalytics.logFirebaseItemSelect(
                "main_activity_press_rular",
                "main_activity_press_rular-->Click"
            )
            featureOpening = true
            if (showPremium && !getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                openPremium("RulerLevel")
            } else {
                BannerConfig.currentScreen = "MainToRuler"
                AdState.screenTransition = true
                startActivity(Intent(this, RulerActivity::class.java))
            }
        }
        if (page == 11 && !featureOpening) {
            AdvertAnalytics.logFirebaseItemSelect(
                "main_activity_press_pendulum",
                "main_activity_press_pendulum-->Click"
            )
            featureOpening = true
            if (showPremium && !getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                openPremium("Pendulum")
            } else {
                startActivity(Intent(this, PendulumActivity::class.java))
            }
        }
        if (page == 12 && !featureOpening) {
            AdvertAnalytics.logFirebaseItemSelect(
                "main_activity_press_spirit",
                "main_activity_press_spirit-->Click"
            )
            featureOpening = true
            if (showPremium && !getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                openPremium("SpiritLevel")
            } else {
                BannerConfig.currentScreen = "MainToSpirit"
                AdState.screenTransition = true
                val intent = Intent(this, BubbleActivity::class.java)
                intent.putExtra("bubble", "3")
                startActivity(intent)
            }
        }
        if (page == 13 && !featureOpening) {
            AdvertAnalytics.logFirebaseItemSelect(
                "main_activity_press_horizontal",
                "main_activity_press_horizontal-->Click"
            )
            featureOpening = true
            if (showPremium && !getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                openPremium("Horizontal")
            } else {
                BannerConfig.currentScreen = "MainToHorizontal"
                AdState.screenTransition = true
                startActivity(Intent(this, HorizontalDistanceMeterActivity::class.java))
            }
        }
        if (page == 14 && !featureOpening) {
            AdvertAnalytics.logFirebaseItemSelect(
                "main_activity_press_lux",
                "main_activity_press_lux-->Click"
            )
            featureOpening = true
            if (showPremium && !getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                openPremium("Lux")
            } else {
                startActivity(Intent(this, LuxActivity::class.java))
            }
        }
        if (page == 15 && !featureOpening) {
            AdvertAnalytics.logFirebaseItemSelect(
                "main_activity_press_altitude",
                "main_activity_press_altitude-->Click"
            )
            featureOpening = true
            // A second analytics event is logged for altitude after the click event. The screen
            // state is written before the GPS check, so it is set even when only the dialog
            // appears.
            AdvertAnalytics.logFirebaseItemSelect("Altidue Intent", "Altidue Intent")
            BannerConfig.currentScreen = "MainToAltitude"
            AdState.screenTransition = true
            // The latch is set here; when only the GPS dialog appears below it is opened again, so
            // the tiles still respond after the dialog is closed.
            val systemService = getSystemService(LOCATION_SERVICE)
            // GPS must be on for the altitude screen, otherwise ask the user to enable it
            if (!(systemService as LocationManager).isProviderEnabled("gps")) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(R.string.main_gps_off)
                // The dialog is not cancelable, so the user must choose the settings button or
                // cancel. The positive button runs DialogActionListener index 2.
                builder.setCancelable(false)
                builder.setPositiveButton(R.string.main_gps_settings, DialogActionListener(this, 2))
                builder.setNegativeButton(R.string.main_gps_cancel, DismissDialogListener())
                builder.create().show()
                featureOpening = false
            } else {
                // AltitudeActivity starts only when the gps provider is enabled at the moment of
                // the tap.
                startActivity(Intent(this, AltitudeActivity::class.java))
            }
        }
        if (page == 16 && !featureOpening) {
            featureOpening = true
            if (showPremium && !getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                openPremium("LaserLevel")
            } else {
                BannerConfig.currentScreen = "MainToLaser"
                AdState.screenTransition = true
                val intent = Intent(this, ClinoMeterActivity::class.java)
                intent.putExtra("laser", "2")
                SessionState.meterType = 2
                startActivity(intent)
            }
        }
    }

    /**
     * Dispatches on view identity. Each branch compares with === against a stored view or binding
     * field, the first match wins, and a view with no matching branch does nothing. Where a tool
     * needs them, branches check the purchase flag, then the sensor or runtime permission.
     * showAdThen(page) runs only when every check passes.
     */
    public override fun onClick(view: View?) {
        // Read once per click and reused by every branch below.
        val content = binding?.third as ToolbarBinding?
        if (view === ivMenu) {
            (binding?.first as DrawerLayout?)?.openDrawer(GravityCompat.START)
        } else if (view === inAppLayout) {
            // Any exception from starting PremiumActivity, such as a missing manifest entry, is
            // printed and swallowed, so the tap cannot crash the screen.
            try {
                val premiumIntent = Intent(
                    this,
                    PremiumActivity::class.java
                )
                startActivity(premiumIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (view === content?.topFeatures?.secondIcon) {
            // getDefaultSensor returns null on devices without an accelerometer. In that case the
            // bubble tool is not opened and a sensor-missing toast appears instead.
            if (sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
                showAdThen(page = 1)
            } else {
                val msg = getString(R.string.sensor_missing)
                showToast(this, msg)
            }
        } else if (view === content?.levelFeatures?.fourthIcon) {
            // Table balance opens without a sensor check, unlike the bubble level.
            showAdThen(page = 2)
        } else if (view === content?.topFeatures?.firstIcon) {
            // cameraPermissionDialog is created on every tap before the permission check, so it
            // exists whether or not the permission request is launched.
            cameraPermissionDialog = OptionDialog(this, MainActivityAction(this, 1), 8)
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                // The request runs from lifecycleScope. Its result goes to
                // ActivityResultHandler index 2, not back into this method, so page 5 is not
                // opened from here when the permission was missing.
                lifecycleScope.launch { cameraTopLauncher.launch("android.permission.CAMERA") }
            } else {
                showAdThen(page = 5)
            }
        } else if (view === ivClinoMeter) {
            // Uses the same accelerometer gate as the bubble level and leads to page 6.
            if (sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
                showAdThen(page = 6)
            } else {
                val msg = getString(R.string.sensor_missing)
                showToast(this, msg)
            }
        } else if (view === content?.moreFeatures?.ivLength) {
            // Camera gate for the length tool. It uses dialog action index 3 and
            // cameraMoreLauncher, whose result handler index is also 3. When the permission is
            // already granted, page 7 opens through showAdThen.
            cameraPermissionDialog = OptionDialog(this, MainActivityAction(this, 3), 8)
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                lifecycleScope.launch { cameraMoreLauncher.launch("android.permission.CAMERA") }
            } else {
                showAdThen(page = 7)
            }
        } else if (view === content?.moreFeatures?.ivRoomTemperature) {
            showAdThen(page = 3)
        } else if (view === content?.topFeatures?.fourthIcon) {
            showAdThen(page = 10)
        } else if (view === content?.topFeatures?.thirdIcon) {
            // The pendulum needs TYPE_GRAVITY, which some devices lack even when they have an
            // accelerometer. This gate can therefore fail where the bubble gate passes.
            if (sensorManager?.getDefaultSensor(Sensor.TYPE_GRAVITY) != null) {
                showAdThen(page = 11)
            } else {
                val msg = getString(R.string.sensor_missing)
                showToast(this, msg)
            }
        } else if (view === content?.levelFeatures?.thirdIcon) {
            showAdThen(page = 12)
        } else if (view === content?.moreFeatures?.ivHorizontal) {
            // Horizontal tool gate. It uses dialog action index 0 and cameraHorizontalLauncher,
            // whose handler index is 4; when the permission is granted, page 13 opens.
            cameraPermissionDialog = OptionDialog(this, MainActivityAction(this, 0), 8)
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                lifecycleScope.launch { cameraHorizontalLauncher.launch("android.permission.CAMERA") }
            } else {
                showAdThen(page = 13)
            }
        } else if (view === content?.moreFeatures?.ivLuxMeter) {
            // Lux needs TYPE_LIGHT, the ambient light sensor, before page 14 opens.
            if (sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
                showAdThen(page = 14)
            } else {
                val msg = getString(R.string.sensor_missing)
                showToast(this, msg)
            }
        } else if (view === content?.moreFeatures?.ivCompass) {
            // Non-purchased users go directly to PremiumActivity, without the Screen and
            // comingFromPro extras that openPremium adds. Purchased users need both an
            // accelerometer and a magnetic field sensor; if either is missing, the toast appears.
            if (!getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                startActivity(
                    Intent(
                        this,
                        PremiumActivity::class.java
                    )
                )
            } else if (sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null && sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                showAdThen(page = 4)
            } else {
                val msg = getString(R.string.sensor_missing)
                showToast(this, msg)
            }
        } else if (view === content?.moreFeatures?.ivAltitude) {
            // Location permission is requested only for purchased users. locationPermissionDialog is
            // built before the check, as with the camera tiles.
            if (getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                locationPermissionDialog = OptionDialog(this, MainActivityAction(this, 4), 9)
                if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    lifecycleScope.launch { locationLauncher.launch("android.permission.ACCESS_FINE_LOCATION") }
                } else {
                    showAdThen(page = 15)
                }
            } else {
                startActivity(
                    Intent(
                        this,
                        PremiumActivity::class.java
                    )
                )
            }
        } else if (view === content?.moreFeatures?.ivGMeter) {
            // Uses the same purchase gate as the compass, then an accelerometer check, leading to
            // page 9.
            if (!getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                startActivity(
                    Intent(
                        this,
                        PremiumActivity::class.java
                    )
                )
            } else if (sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
                showAdThen(page = 9)
            } else {
                val msg = getString(R.string.sensor_missing)
                showToast(this, msg)
            }
        } else if (view === content?.moreFeatures?.ivProtractor) {
            // Purchase gate only, with no sensor check; page 8 opens on success.
            if (getSharedPreferences(AppPrefs.getPrefsName(this), 0).getBoolean("inApp", false)) {
                showAdThen(page = 8)
            } else {
                startActivity(
                    Intent(
                        this,
                        PremiumActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * Every premium redirect from openFeature comes here, so PremiumActivity receives the tapped
     * feature through Screen (for example "Lux" for page 14) and comingFromPro set to true. The
     * analytics event is the same for every feature.
     */
    fun openPremium(featureName: String) {
        AdvertAnalytics.logFirebaseItemSelect(
            "on_first_click_to_premium_activity",
            "on_first_click_to_premium_activity-->Click"
        )

        val intent = Intent(this, PremiumActivity::class.java)
        intent.putExtra("Screen", featureName)
        intent.putExtra("comingFromPro", true)
        startActivity(intent)
    }

    /**
     * Decides whether a tile tap shows an interstitial first or goes straight on, using counters
     * shared on AdController rather than per screen. From a fresh state with isFirstClick true and
     * no purchase: tap 1 sets clickCount to 1 and calls done(true). Tap 2 sets it to 2, sets
     * adShownOnce and shows the ad. Tap 3 sets it to 3 and calls done(true).
     */
    fun showAdThen(page: Int) {
        // Reset before each attempt, so a value left over from an earlier ad never counts as
        // completion for this tap.
        AdController.adCompleted = false

        // Both callables carry the page, so either path leads back to the same tool. showAd runs
        // only in the last branch, and done runs in the other two.
        val showAd = MainDialogAction(this, page, 0)
        val done = ActionCallback(page, 1, this)
        // Incremented before the when, so the first tap is seen as 1, not 0.
        AdController.clickCount++

        when {
            AdController.clickCount == 1 && AdController.isFirstClick -> {
                AdController.isFirstClick = false
                done(true)
            }
            // Once an ad has been shown, or for a premium user, no further interstitial is
            // requested here. The argument to done is true from the second counted tap on.
            AdController.adShownOnce || AppController.isPremium -> {
                done(AdController.clickCount >= 2)
            }
            else -> {
                // Both flags are set before showAd runs. A quick second tap while the ad is
                // opening therefore takes the branch above and does not request another ad.
                AdController.adShownOnce = true
                AdController.showingInterstitial = true
                showAd()
            }
        }
    }

    /**
     * Shows a short toast on the given activity, replacing any toast this screen showed before.
     * The finishing and destroyed check runs again after makeText, and any exception is printed
     * and swallowed, so a late call on a dying activity does nothing.
     */
    fun showToast(
        context: Activity,
        message: String?
    ) {
        try {
            if (!(context.isDestroyed || context.isFinishing)) {
                toast?.cancel()
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)

                if (!(context.isDestroyed || context.isFinishing)) {
                    toast?.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Destroys adView before super.onDestroy, then records MainActivity as the current screen with
     * a transition pending. Each dialog that is still showing is dismissed, so no dialog window
     * outlives the activity.
     */
    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
        BannerConfig.currentScreen = "MainActivity"
        AdState.screenTransition = true
        if (ratingDialog != null && ratingDialog!!.isShowing) {
            ratingDialog?.dismiss()
        }
        if (cameraPermissionDialog != null && cameraPermissionDialog!!.isShowing) {
            cameraPermissionDialog?.dismiss()
        }

        if (notificationPermissionDialog != null && notificationPermissionDialog!!.isShowing) {
            notificationPermissionDialog?.dismiss()
        }
        if (locationPermissionDialog != null && locationPermissionDialog!!.isShowing) {
            locationPermissionDialog?.dismiss()
        }
    }

    /**
     * Stops the work tied to the visible screen: posted handler work, every dialog this class
     * tracks, and the banner. The empty catch ignores any failure in those steps, so the state
     * writes and super.onPause, which the platform requires, still run.
     */
    override fun onPause() {
        try {
            // Passing null removes every callback and message, not just those for one token.
            adHandler.removeCallbacksAndMessages(null)
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
            if (ratingDialog != null && ratingDialog!!.isShowing) {
                ratingDialog?.dismiss()
            }
            if (cameraPermissionDialog != null && cameraPermissionDialog!!.isShowing) {
                cameraPermissionDialog?.dismiss()
            }

            if (notificationPermissionDialog != null && notificationPermissionDialog!!.isShowing) {
                notificationPermissionDialog?.dismiss()
            }
            if (locationPermissionDialog != null && locationPermissionDialog!!.isShowing) {
                locationPermissionDialog?.dismiss()
            }
            adView?.pause()
        } catch (e: Exception) {
        }
        // Writes the same pair as onDestroy, MainActivity current and a transition flagged;
        // onStart clears the transition again.
        BannerConfig.currentScreen = "MainActivity"
        AdState.screenTransition = true
        super.onPause()
    }

    /**
     * Runs on every return to the screen, in a fixed order: network watch, at most one transfer or
     * update prompt per session, latch reset, a one-time interstitial preload, native ad, banner,
     * premium entry visibility, drawer close, a one-time notification request, then
     * super.onResume. Each ad request is skipped when the matching purchase flag or pause time
     * applies.
     */
    override fun onResume() {
        val category = Category.General
        AdUtils.watchNetwork(this)
        val updateHelper = appUpdateManager
        if (updateHelper != null) {
            val networkAvailable = AdUtils.isInternetAvailable()
            val iauCategory = Category.IAU
            val level = Level.DEBUG
            // Three gates are checked in order, and each logs why the prompt is skipped: no
            // network, already asked in this session, or a full-screen or app-open ad on screen.
            if (!networkAvailable) {
                AdSdkLogger.log(level, iauCategory, "Network not available can't show in App Update dialog", null)
            } else if (UpdateSession.alreadyAsked) {
                AdSdkLogger.log(
                    level,
                    iauCategory,
                    "already asked for update no need to ask twice in this session",
                    null
                )
            } else if (!AdState.fullScreenAdShowing && !AdState.isShowingOpenAppAd) {
                // Set before anything is shown, so this session is not asked again even if the
                // transfer dialog throws or the update query fails.
                UpdateSession.alreadyAsked = true
                val transferEnabled = com.bumptech.glide.AppGlobals.transferEnabled
                val activity = updateHelper.activity
                val transferUrl = com.bumptech.glide.AppGlobals.transferUrl
                // A transfer dialog is offered only when transfers are enabled and the URL is a
                // non-empty Play Store app details link, http or https, whose id holds only
                // letters, digits and . _ % + -. Anything else falls through to the update path,
                // including an extra parameter after the id, since the pattern is anchored at the
                // end.
                if (transferEnabled && transferUrl != "" &&
                    Regex("^https?://play\\.google\\.com/store/apps/details\\?id=[a-zA-Z0-9._%+-]+$")
                        .matches(transferUrl)
                ) {
                    // Logged as soon as the URL passes, before the activity null check.
                    ItemAnalytics.logItemEvent("app_transfer_dialog_show", "app_transfer_dialog_show")
                    if (activity != null) {
                        val transferManager = AppTransferManager(activity)
                        try {
                            val dismissAction = TransferDialogAction(transferManager, 1)
                            // The adapter is stored on the manager and registered on the
                            // application, so it receives lifecycle events for every activity, not
                            // only this one. The action it carries is TransferDialogAction index
                            // 1.
                            transferManager.lifecycleCallbacks = ActivityLifecycleCallbacksAdapter(dismissAction)
                            activity.application.registerActivityLifecycleCallbacks(transferManager.lifecycleCallbacks)
                            val previousDialog = transferManager.dialog
                            if (previousDialog != null && previousDialog.isShowing) {
                                transferManager.dialog?.dismiss()
                            }
                            val isFirstTransfer = com.bumptech.glide.AppGlobals.transferFlexible == 0L
                            // Maps AppGlobals.transferDialogDesign to a layout variant: 1→1, 2→3, 3→2, 4→0. Any other value,
                            // including 0 or negatives, falls back to 1. isFirstTransfer is true
                            // only when AppGlobals.transferFlexible is exactly 0.
                            transferManager.dialog = when (com.bumptech.glide.AppGlobals.transferDialogDesign) {
                                1L -> MultiLayoutDialog(activity, isFirstTransfer, 1)
                                2L -> MultiLayoutDialog(activity, isFirstTransfer, 3)
                                3L -> MultiLayoutDialog(activity, isFirstTransfer, 2)
                                4L -> MultiLayoutDialog(activity, isFirstTransfer, 0)
                                else -> MultiLayoutDialog(activity, isFirstTransfer, 1)
                            }
                            // The dialog is shown only on a live activity. The log line records
                            // which of the two cases happened.
                            val message = if (!activity.isFinishing && !activity.isDestroyed) {
                                transferManager.dialog?.show()
                                "app transfer dialog show"
                            } else {
                                "can't show app transfer dialog activity finishing or destroyed"
                            }
                            AdSdkLogger.log(level, category, message, null)
                        } catch (e: Exception) {
                            AdSdkLogger.log(
                                Level.ERROR,
                                category,
                                "exception showing app transfer dialog:" + e.message,
                                null
                            )
                        }
                    }
                } else if (activity != null) {
                    // Creates the shared PreferenceStore on first use, backed by the
                    // AD_SDK_PREFERENCES file. Later resumes reuse the same instance.
                    if (PreferenceStore.instance == null) {
                        val preferenceStore = PreferenceStore()
                        preferenceStore.preferences = activity.getSharedPreferences("AD_SDK_PREFERENCES", MODE_PRIVATE)
                        PreferenceStore.instance = preferenceStore
                    }
                    val preferences: SharedPreferences? = PreferenceStore.instance?.preferences
                    // ASK_APP_UPDATE_AGAIN defaults to true, so a missing key or a null
                    // preferences object still allows the query. Only an explicit false stops it.
                    if (preferences != null && !preferences.getBoolean("ASK_APP_UPDATE_AGAIN", true)) {
                        ItemAnalytics.logItemEvent(
                            "cannot_ask_update_user_select_never_ask",
                            "cannot_ask_update_user_select_never_ask"
                        )
                        AdSdkLogger.log(
                            level,
                            iauCategory,
                            "Can't ask for update user selected never ask again",
                            null
                        )
                    } else {
                        // appUpdateInfo is an asynchronous Task. Its outcome arrives in the
                        // listeners attached below, after onResume has returned.
                        val updateTask: Task<*>? = updateHelper.appUpdateManager?.appUpdateInfo
                        AdSdkLogger.log(
                            level,
                            iauCategory,
                            StringBuilder("Update info available:").append(updateTask == null).toString(),
                            null
                        )
                        if (updateTask != null) {
                            // On success, the task's result is passed to DispatchLambda index 0 of
                            // the update helper.
                            val onSuccess = DispatchLambda(updateHelper, 0)
                            updateTask.addOnSuccessListener { onSuccess(it) }
                        }
                        // Cancellation and failure each get their own UpdateInfoListener instance.
                        updateTask?.addOnCanceledListener(UpdateInfoListener())
                        updateTask?.addOnFailureListener(UpdateInfoListener())
                    }
                }
            } else {
                AdSdkLogger.log(level, iauCategory, "Ad is showing can't show in App Update dialog", null)
            }
        }
        // Runs on every resume, whatever the update branch did.
        featureOpening = false
        adView?.resume()
        // exitAdsRequested is shared on AdController. These preloads therefore run once, and later
        // resumes skip them while the flag stays true, even in a new MainActivity.
        if (!AdController.exitAdsRequested) {
            AdController.exitAdsRequested = true
            // The exit interstitial is loaded with its enable flag, four AdEventTask callbacks
            // with indices 0 to 3, and type EXIT_AD.
            val exitAdHelper = InterstitialAdHelper(this, "MainFragment")
            val exitAdId = getString(R.string.main_exit_interstitial_id)
            exitAdHelper.loadInterstitialAd(
                exitAdId,
                AdController.exitAdEnabled,
                AdEventTask(0),
                AdEventTask(1),
                AdEventTask(2),
                AdEventTask(3),
                InterstitialAdType.EXIT_AD
            )
            // swipeAdTime is a wall-clock time in milliseconds, and the swipe ad loads only once
            // that time is reached. A value of 0 always passes, while a value an hour ahead skips
            // it. exitAdsRequested is already true, so a skipped swipe ad is not retried on a
            // later resume.
            if (AdController.swipeAdTime <= System.currentTimeMillis()) {
                val swipeAdHelper = InterstitialAdHelper(this, "MainSwipeAd")
                val swipeAdId = getString(R.string.main_swipe_interstitial_id)
                swipeAdHelper.loadInterstitialAd(
                    swipeAdId,
                    AdController.swipeAdEnabled,
                    AdEventTask(4),
                    AdEventTask(5),
                    AdEventTask(6),
                    AdEventTask(7),
                    InterstitialAdType.DEFAULT_AD
                )
            }
        }
        // Any one purchase flag is enough here. The native slot and the banner area are cleared
        // and hidden along with their shimmers, which removes any ad views already added.
        if (AppController.isAdsRemoved || AppController.isToolsUnlocked || AppController.isLifetimeUnlocked || AppController.isPremium) {
            binding?.let {
                val content = it.third as ToolbarBinding
                content.overlay.removeAllViews()
                content.overlay.visibility = View.GONE
                content.shimmer.rootView.visibility = View.GONE
                content.bannerContainer.removeAllViews()
                content.bannerContainer.visibility = View.GONE
                content.bannerShimmer.rootView.visibility = View.GONE
            }
        }
        // With a purchase flag set, the native slot stays cleared and nothing is requested.
        // While AppGlobals.preCacheNativePauseUntil is still later than the current time, native loading is skipped. An already
        // filled slot stays visible and only an empty slot is hidden. The shimmer is hidden in
        // both cases.
        else if (com.bumptech.glide.AppGlobals.preCacheNativePauseUntil > System.currentTimeMillis()) {
            binding?.let {
                val content = it.third as ToolbarBinding
                if (content.overlay.childCount == 0) {
                    content.overlay.visibility = View.GONE
                }
                content.shimmer.rootView.visibility = View.GONE
            }
        } else {
            // A default native ad already held in AdState, or one still loading, counts as cached.
            val hasCachedAd = AdState.defaultNativeAd != null || AdState.isDefaultNativeLoading
            val content = binding?.third as ToolbarBinding?
            if (content?.overlay?.childCount == 0 || hasCachedAd) {
                if (content?.overlay?.childCount == 0) {
                    content.shimmer?.rootView?.visibility = View.VISIBLE
                }
                // A fresh NativeAdBinding is inflated for each request, and its views are handed
                // to the loader together with the dashboard overlay.
                val nativeAdBinding = NativeAdBinding.inflate(layoutInflater)
                val nativeAdLoader = NativeAdLoader(application, "MainFragmentNative")
                val nativeAdId = getString(R.string.intro_home_native_id)
                // The three MainMenuProvider callbacks use indices 0 to 2, and the two
                // AdEventCallback ones use 6 and 7. MainMenuProvider index 3 is the drawer menu
                // list.
                nativeAdLoader.loadNativeAd(
                    nativeAdId,
                    AdController.nativeAdEnabled,
                    (binding?.third as ToolbarBinding?)?.overlay,
                    nativeAdBinding.adView,
                    nativeAdBinding.adAppIcon,
                    nativeAdBinding.adHeadline,
                    nativeAdBinding.descriptionAds,
                    nativeAdBinding.callToActionButton,
                    null,
                    MainMenuProvider(this, 0),
                    MainMenuProvider(this, 1),
                    MainMenuProvider(this, 2),
                    AdEventCallback(6),
                    AdEventCallback(7)
                )
            }
        }

        // A banner is requested only when there is no in-app purchase, a network is available and
        // AppGlobals.mainBannerPauseUntil is not in the future. The else branch hides the shimmer and hides the container
        // when it is empty or the user has purchased.
        if (!isInApp() && AdUtils.isInternetAvailable() && com.bumptech.glide.AppGlobals.mainBannerPauseUntil <= System.currentTimeMillis()) {
            val currentBinding = binding
            if (currentBinding != null) {
                val content = currentBinding.third as ToolbarBinding
                content.bannerContainer.visibility = View.VISIBLE
                val bannerShimmer = content.bannerShimmer
                // An empty container gets a new banner request with the shimmer shown. A container
                // that already holds a banner keeps it, and only the shimmer is hidden.
                if (content.bannerContainer.childCount == 0) {
                    bannerShimmer.rootView.visibility = View.VISIBLE
                    val bannerUnitId = getString(R.string.main_banner_id)
                    val bannerEnabled = AdController.bannerAdEnabled
                    // Read again through binding, which here is the same object as currentBinding.
                    val latestContent = binding?.third as ToolbarBinding?
                    val adContainer = latestContent?.bannerContainer
                    val loadingView = latestContent?.bannerShimmer?.rootView
                    if (adContainer != null && loadingView != null) {
                        // Load success goes to MainActivityAction index 2. The two
                        // BannerAdCallback instances, indices 0 and 1, also receive the binding.
                        val onBannerLoaded = MainActivityAction(this, 2)
                        val onBannerFailed = BannerAdCallback(currentBinding, this, 0)
                        val onBannerRefused = BannerAdCallback(currentBinding, this, 1)
                        val onBannerClicked = AdEventCallback(8)
                        val onBannerImpression = AdEventCallback(9)
                        val onBannerOpened = AdEventCallback(10)
                        // Checked again just before the request, so no banner is created for a
                        // finishing or destroyed activity.
                        if (!isDestroyed && !isFinishing) {
                            adContainer.visibility = View.VISIBLE
                            AdSdkLogger.log(
                                Level.INFO,
                                Category.BannerAd,
                                "Ad validation screen Name MainActivity",
                                null
                            )
                            // The banner is created with this screen's name, the BANNER type, the
                            // unit id and the enable flag. loadBanner then receives the listener
                            // bundle and 0.
                            Ads.createBannerAd(
                                this,
                                loadingView,
                                adContainer,
                                "MainActivity",
                                "BANNER",
                                bannerUnitId,
                                bannerEnabled
                            ).loadBanner(
                                BannerAdListener(
                                    onBannerClicked,
                                    onBannerFailed,
                                    onBannerRefused,
                                    onBannerImpression,
                                    onBannerLoaded,
                                    onBannerOpened,
                                    null
                                ),
                                0
                            )
                        }
                    }
                } else {
                    bannerShimmer.rootView.visibility = View.GONE
                }
            }
        } else {
            val content = binding?.third as ToolbarBinding?
            if (content?.bannerContainer?.childCount == 0 || isInApp()) {
                (binding?.third as ToolbarBinding?)?.bannerContainer?.visibility = View.GONE
            }
            (binding?.third as ToolbarBinding?)?.bannerShimmer?.rootView?.visibility = View.GONE
        }
        // The ad checks above need any one flag, but hiding the premium entry in the dashboard and
        // the drawer header needs all three. For example, a user with only ads removed still sees
        // both.
        if (AppController.isAdsRemoved && AppController.isToolsUnlocked && AppController.isLifetimeUnlocked) {
            inAppLayout?.visibility = View.GONE
            ((binding?.second as PagerBinding?)?.rulerView as RulerBinding?)?.graphicsLayer
                ?.visibility = View.GONE
        } else {
            inAppLayout?.visibility = View.VISIBLE
            ((binding?.second as PagerBinding?)?.rulerView as RulerBinding?)?.graphicsLayer
                ?.visibility = View.VISIBLE
        }
        // A drawer still open on return is closed, so the dashboard comes back uncovered.
        val drawer = binding?.first as DrawerLayout?
        if (drawer != null) {
            val startDrawer = drawer.isDrawerOpen(GravityCompat.START)
            if (startDrawer) {
                (binding?.first as DrawerLayout?)?.closeDrawers()
            }
        }
        // Runs only on API 33 (TIRAMISU) and later, where POST_NOTIFICATIONS is a runtime
        // permission, only while no full-screen ad is showing, and only once per AdController
        // flag. The flag is set before the permission check, so a permission that is already
        // granted still uses up the single try.
        if (!AdState.fullScreenAdShowing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !AdController.notificationPermissionAsked) {
            AdController.notificationPermissionAsked = true
            val onNotificationAction = MainActivityAction(this, 5)
            notificationPermissionDialog = OptionDialog(this, onNotificationAction, 10)
            // checkSelfPermission returns nonzero when the permission is not granted. Only then is
            // the system request launched; notificationPermissionDialog is prepared beforehand either
            // way.
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                lifecycleScope.launch { notificationLauncher.launch("android.permission.POST_NOTIFICATIONS") }
            }
        }
        super.onResume()
    }

    /**
     * Marks MainActivity as current with no transition pending. onPause and onDestroy set the
     * transition flag back to true.
     */
    override fun onStart() {
        super.onStart()
        BannerConfig.currentScreen = "MainActivity"
        AdState.screenTransition = false
    }

    /**
     * Performs the same dismissals as onDestroy, after super.onStop. loadingDialog is left to
     * onPause.
     */
    override fun onStop() {
        super.onStop()
        if (ratingDialog != null && ratingDialog!!.isShowing) {
            ratingDialog?.dismiss()
        }
        if (cameraPermissionDialog != null && cameraPermissionDialog!!.isShowing) {
            cameraPermissionDialog?.dismiss()
        }

        if (notificationPermissionDialog != null && notificationPermissionDialog!!.isShowing) {
            notificationPermissionDialog?.dismiss()
        }
        if (locationPermissionDialog != null && locationPermissionDialog!!.isShowing) {
            locationPermissionDialog?.dismiss()
        }
    }

    /**
     * The drawer here is a list inside the NavigationView, which holds no menu of its own, so no
     * navigation item is ever selected.
     */
    override fun onNavigationItemSelected(item: android.view.MenuItem): Boolean = false

    /**
     * The separator over the content shows while the drawer slides, but not while the rating
     * dialog opened from the drawer is up.
     */
    fun shouldHideSeparator(): Boolean = ratingDialog?.isShowing == true

    /**
     * Static helpers that let other code set the shared screen state without an instance of this
     * activity.
     */
    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Called before an outside screen opens (app settings, store, mail): the main screen is
         * the one being left, as in onPause.
         */
        @JvmStatic
        fun prepareSettings() {
            BannerConfig.currentScreen = "MainActivity"
            AdState.screenTransition = true
        }

        /**
         * Writes the same pair as onStart: MainActivity current and no transition pending.
         */
        @JvmStatic
        fun Nativerefresh() {
            BannerConfig.currentScreen = "MainActivity"
            AdState.screenTransition = false
        }
    }
}
