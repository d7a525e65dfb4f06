/*
 * Builds the pendulum screen. onCreate inflates the layout, binds its views by hand into
 * ActivityPendulumBinding (with a nested ModeBinding for the toolbar) and shows it. It then either
 * hides the ad area during a pause window, or shows a shimmer placeholder and asks NativeAdLoader
 * for a native ad in the frame. After a short delay it observes roll and pitch LiveData from
 * PendulumViewModel, and onDestroy unregisters that view model from its SensorManager. Lifecycle
 * callbacks log analytics events, and onResume records this screen in AdConfigHolder.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.pendulum

import app.ads.AdController
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.ui.util.PurchaseAwareActivity
import app.ui.binding.ActivityPendulumBinding
import app.ui.binding.ModeBinding
import app.ui.binding.NativeAdBinding
import app.ui.binding.ShimmerListBinding
import com.bumptech.glide.AppGlobals
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.nativead.NativeAdLoader
import pendulum.PendulumClickListener
import pendulum.PendulumObserver
import pendulum.PendulumViewModel
import tracking.AdConfigHolder

class PendulumActivity : PurchaseAwareActivity() {
    /**
     * Null until onCreate assigns it; the rest of this file reaches views through it with ?. or
     * !!.
     */
    var binding: ActivityPendulumBinding? = null
    /**
     * Assigned only after the binding and ad setup, so the delayed coroutine and onDestroy reach
     * it with ?. in case it is still null.
     */
    private var viewModel: PendulumViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached; setContentView attaches it afterwards.
        val rootView = layoutInflater.inflate(R.layout.activity_pendulum, null, false)
        // Each lookup records its id first, so a missing view can be named in the exception
        var missingId = R.id.pendulum_content
        // The labelled run returns null at the first absent view, and the elvis below then throws.
        // For example, if pendulum_guide_top is absent, missingId still holds that id, so the
        // message names it. Some lookups, such as pendulum_content, the four guides and
        // pendulum_top, only check that the view exists and discard the result.
        binding = run bind@{
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@bind null
            missingId = R.id.frameLayout
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(rootView, missingId) ?: return@bind null
            missingId = R.id.pendulum_guide_start
            ViewBindings.findChildViewById<Guideline>(rootView, missingId) ?: return@bind null
            missingId = R.id.pendulum_guide_end
            ViewBindings.findChildViewById<Guideline>(rootView, missingId) ?: return@bind null
            missingId = R.id.pendulum_guide_top
            ViewBindings.findChildViewById<Guideline>(rootView, missingId) ?: return@bind null
            missingId = R.id.pendulum_guide_bottom
            ViewBindings.findChildViewById<Guideline>(rootView, missingId) ?: return@bind null
            missingId = R.id.pendulum_image
            val imageView = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind null
            missingId = R.id.shimmerLayout
            val shimmerView = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@bind null
            val shimmer = ShimmerListBinding.bind(shimmerView)
            missingId = R.id.pendulum_top
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@bind null
            missingId = R.id.pendulum_toolbar
            val modeView = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@bind null
            // The toolbar views are searched inside modeView with their own id tracker. A failure
            // there throws at once from inside the outer run, naming the toolbar id rather than a
            // root id.
            var modeMissingId = R.id.ruler_back
            val modeBinding = run mode@{
                val backButton = ViewBindings.findChildViewById<ImageView>(modeView, modeMissingId) ?: return@mode null
                modeMissingId = R.id.toolbar_action
                val actionButton = ViewBindings.findChildViewById<ImageView>(modeView, modeMissingId) ?: return@mode null
                modeMissingId = R.id.toolbar_title
                val titleText = ViewBindings.findChildViewById<TextView>(modeView, modeMissingId) ?: return@mode null
                modeMissingId = R.id.toolbar_line
                val divider = ViewBindings.findChildViewById<View>(modeView, modeMissingId) ?: return@mode null
                // modeView must be a ConstraintLayout, or this cast throws ClassCastException.
                ModeBinding(modeView as ConstraintLayout, backButton, actionButton, titleText, divider, 3)
            } ?: throw NullPointerException(
                "Missing required view with ID: " + modeView.resources.getResourceName(modeMissingId)
            )
            missingId = R.id.pendulum_angle
            val titleView = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind null
            // The argument order is frame, image, shimmer, toolbar and the pendulum_angle text.
            ActivityPendulumBinding(rootView as ConstraintLayout, frameLayout, imageView, shimmer, modeBinding, titleView)
        } ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
        // binding was either assigned a non-null value or the throw above ended onCreate, so !!
        // does not fail here.
        setContentView(binding!!.root)
        // Before AppGlobals.toolNativePauseUntil no ad is requested. The placeholder shimmer is
        // hidden, and the ad frame is hidden too unless it already holds a view.
        if (System.currentTimeMillis() < AppGlobals.toolNativePauseUntil) {
  // The frame is hidden only while empty; a frame that already holds a view stays visible.
  binding?.frameLayout?.let {
      if (it.childCount == 0) {

          binding?.frameLayout?.visibility = View.GONE
      }
      binding?.shimmer?.rootView?.visibility = View.GONE

  }

        } else {
            // The shimmer is shown only while the frame is empty; setUpAds is called either way.
            binding?.frameLayout?.let {
                if (it.childCount == 0) {
                    binding?.shimmer?.rootView?.visibility = View.VISIBLE
                }
            }
            setUpAds()
        }
        // ViewModelProvider keeps the view model in the activity's ViewModelStore, so it outlives
        // a configuration change.
        viewModel = ViewModelProvider(this).get(PendulumViewModel::class.java)
        AdvertAnalytics.logFirebaseItemSelect("pendulum_on_create", "pendulum_on_create")
        // Observers are registered 600 ms later. Because the coroutine runs in lifecycleScope, it
        // is cancelled if the activity is destroyed first, and then no observer is added.
        lifecycleScope.launch {
            delay(600L)
            // Roll and pitch use the same observer class, told apart by type 0 (TYPE_ROLL) for
            // roll and 1 for pitch.
            viewModel?.rollLiveData?.observe(this@PendulumActivity, PendulumObserver(activity = this@PendulumActivity, type = TYPE_ROLL))
            viewModel?.pitchLiveData?.observe(this@PendulumActivity, PendulumObserver(activity = this@PendulumActivity, type = 1))
        }
        (binding?.modeBinding?.third as TextView?)?.text = getString(R.string.pendulum)
        binding?.modeBinding?.first?.setOnClickListener(PendulumClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is passed as its own sensor listener, so its sensor callbacks stop when
        // the activity is destroyed.
        viewModel?.let { it.sensorManager.unregisterListener(it) }
    }

    /**
     * Called only outside the pause window. The loader receives the target frame, the inflated ad
     * views, a null argument and five positional callbacks, so the order of arguments matters.
     */
    private fun setUpAds() {
        // Inflated without a parent; the loader gets these views to fill.
        val nativeBinding = NativeAdBinding.inflate(layoutInflater)

        val nativeAdLoader =
            NativeAdLoader(application, "pend")

        nativeAdLoader.loadNativeAd(
            getString(R.string.pendulum_native),
            AdController.nativeAdEnabled,
            binding!!.frameLayout,
            nativeBinding.adView,
            nativeBinding.adAppIcon,
            nativeBinding.adHeadline,
            nativeBinding.descriptionAds,
            nativeBinding.callToActionButton,
            null,
            {
                    // The callback lambdas only log analytics events; the fourth lambda does
                    // nothing.
                    AdvertAnalytics.logFirebaseItemSelect("pendulum_native_loaded", "pendulum_native_loaded")

            },
            {
                    AdvertAnalytics.logFirebaseItemSelect("pendulum_native_failed_to_load", "pendulum_native_failed_to_load")


            },
            {
                // The request was refused before loading, so no ad loaded.
                AdvertAnalytics.logFirebaseItemSelect("pendulum_native_failed_remote_checked", "pendulum_native_failed_remote_checked")
                AdvertAnalytics.logFirebaseItemSelect("pendulum_native_load_attempted", "pendulum_native_load_attempted")
            },
            {},
            {
                    AdvertAnalytics.logFirebaseItemSelect("pendulum_native_impression", "pendulum_native_impression")

            }
        )
    }

    override fun onResume() {
        super.onResume()
        // This file sets these AdConfigHolder values on resume and never resets them in onPause.
        AdConfigHolder.currentScreen = "PendulumActivity"
        AdConfigHolder.screenResumed = true
    }

    override fun onBackPressed() {
        // The event is logged before finish, and super is not called.
        AdvertAnalytics.logFirebaseItemSelect("pendulum_activity_back_press", "pendulum_activity_back_press-->Click")
        finish()
    }

    override fun onPause() {
        super.onPause()
        AdvertAnalytics.logFirebaseItemSelect("pendulum_activity_on_pause", "pendulum_activity_on_pause-->Click")
    }

    override fun onStop() {
        super.onStop()
        AdvertAnalytics.logFirebaseItemSelect("pendulum_activity_on_stop", "pendulum_activity_on_stop-->Click")
    }

    companion object {
        /**
         * Used for the roll observer; the pitch observer passes the literal 1.
         */
        const val TYPE_ROLL = 0

    }

}
