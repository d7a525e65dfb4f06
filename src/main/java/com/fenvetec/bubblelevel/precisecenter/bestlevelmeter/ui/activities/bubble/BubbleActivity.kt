/*
 * Runs a bubble level screen: it inflates the layout, loads a native ad unless a stored pause time
 * is still ahead, and adapts the layout to the "bubble" intent extra. Clicks on the back button,
 * the sound button and six colour swatches all go through one listener. The sound choice is saved
 * in preferences and held in soundOn, which UpdateBubbleLevelsTask reads with toneGenerator to
 * start or stop the beep. onResume reloads the calibration offsets, builds a main-thread handler
 * and posts a BubbleTickRunnable after 210 ms. onDestroy then removes that runnable and frees the
 * tone and sensor resources, so handler and pendingRunnable only exist between those calls.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.bubble

import app.ads.AdController
import app.ads.AdEventTask
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.ui.util.PurchaseAwareActivity
import app.ui.binding.BubbleBinding
import app.ui.binding.NativeAdBinding
import com.bumptech.glide.AppGlobals
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics
import ads.nativead.NativeAdLoader
import viewmodel.BubbleViewModel

/**
 * BubbleActivity - Bubble level screen with colour themes, a sound toggle and a native ad.
 */
class BubbleActivity :  PurchaseAwareActivity(), View.OnClickListener {

    /**
     * Null until onCreate sets it. UpdateBubbleLevelsTask uses it to start or stop TONE_PROP_BEEP,
     * the mute branch stops it at once, and onDestroy releases it.
     */
    @JvmField
    var toneGenerator: ToneGenerator? = null

    /**
     * UpdateBubbleLevelsTask reads this after its 200 ms delay to choose between starting and
     * stopping the tone. onPause clears it, and onResume sets it again from the stored preference.
     */
    var soundOn = true

    @JvmField
    var binding: BubbleBinding?=null
    @JvmField
    var viewModel: BubbleViewModel? = null
    /**
     * The ad callbacks write it: true on load success, and false on failure and on impression.
     */
    var isAdLoaded = false
    // Offset values to calibrate the bubble position
    @JvmField
    var offsetX = 0f
    @JvmField
    var offsetY = 0f
    /**
     * Null until the first onResume, which makes a new main-looper handler on every resume, so the
     * unmute branch's ?. call posts nothing before then.
     */
    @JvmField
    var handler: Handler? = null
    /**
     * Holds only the runnable posted in onResume, which onDestroy removes; the runnable the unmute
     * branch posts is not kept here.
     */
    @JvmField
    var pendingRunnable: BubbleTickRunnable? = null

    /**
     * Resource id 0 clears each swatch's image, so after a theme click only the tapped swatch
     * shows the selection mark.
     */
    private fun resetThemeIcons() {
        binding?.fabDefault?.setImageResource(0)
        binding?.fabFbBlue?.setImageResource(0)
        binding?.fabYellow?.setImageResource(0)
        binding?.fabRed?.setImageResource(0)
        binding?.fabLightGreen?.setImageResource(0)
        binding?.fabPurple?.setImageResource(0)
    }

    /**
     * The view is matched against the binding's views in order, and a view that matches none of
     * them is ignored.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding?.backButton -> {
                AdvertAnalytics.logFirebaseItemSelect("bubble_activity_back_press", "bubble_activity_back_press-->Click")
                finish()
            }

            binding?.soundButton -> {
                // Muting saves false under BUBBLE_SOUND and stops any tone now, rather than
                // waiting for the next update to see soundOn is false.
                if (soundOn) {
                    AdvertAnalytics.logFirebaseItemSelect("bubble_activity_mute", "bubble_activity_mute-->Click")
                    soundOn = false
                    binding?.soundButton?.setImageResource(R.drawable.ic_mute_bubble)
                    AppController.preferences?.edit()?.putBoolean("BUBBLE_SOUND", false)?.apply()
                    toneGenerator?.stopTone()
                } else {
                    AdvertAnalytics.logFirebaseItemSelect("bubble_activity_back_un_mute", "bubble_activity_back_un_mute-->Click")
                    soundOn = true
                    binding?.soundButton?.setImageResource(R.drawable.ic_unmute_bubble)
                    AppController.preferences?.edit()?.putBoolean("BUBBLE_SOUND", true)?.apply()
                    // Unmuting posts a fresh BubbleTickRunnable with argument 0 after 2000 ms. It
                    // is not stored in pendingRunnable.
                    handler?.postDelayed(BubbleTickRunnable(this, 0), 2000)
                }
            }

            // Every theme branch follows the same steps: log, clear all marks, mark the tapped
            // swatch, then set the top, middle and bottom icons. The choice is not saved to
            // preferences here.
            binding?.fabDefault -> {
                AdvertAnalytics.logFirebaseItemSelect("bubble_activity_theme_default", "bubble_activity_theme_default-->Click")
                resetThemeIcons()
                binding?.fabDefault?.setImageResource(R.drawable.ic_select_color)
                binding?.themeIconTop?.setImageResource(R.drawable.ic_green_edge)
                binding?.themeIconMiddle?.setImageResource(R.drawable.ic_theme_green)
                binding?.themeIconBottom?.setImageResource(R.drawable.ic_right_bottom_green)
            }

            binding?.fabFbBlue -> {
                AdvertAnalytics.logFirebaseItemSelect("bubble_activity_theme_fbBlue", "bubble_activity_theme_fbBlue-->Click")
                resetThemeIcons()
                binding?.fabFbBlue?.setImageResource(R.drawable.ic_select_color)
                binding?.themeIconTop?.setImageResource(R.drawable.ic_blue_edge_color)
                binding?.themeIconMiddle?.setImageResource(R.drawable.ic_theme_blue)
                binding?.themeIconBottom?.setImageResource(R.drawable.ic_bottom_arrow_blue)
            }

            binding?.fabYellow -> {
                AdvertAnalytics.logFirebaseItemSelect("bubble_activity_theme_fbYellow", "bubble_activity_theme_fbYellow-->Click")
                resetThemeIcons()
                binding?.fabYellow?.setImageResource(R.drawable.ic_select_color)
                binding?.themeIconTop?.setImageResource(R.drawable.ic_yellow_edge)
                binding?.themeIconMiddle?.setImageResource(R.drawable.ic_theme_yellow)
                binding?.themeIconBottom?.setImageResource(R.drawable.ic_bottom_arrow_yellow)
            }

            binding?.fabRed -> {
                AdvertAnalytics.logFirebaseItemSelect("bubble_activity_theme_fbRed", "bubble_activity_theme_fbRed-->Click")
                resetThemeIcons()
                binding?.fabRed?.setImageResource(R.drawable.ic_select_color)
                binding?.themeIconTop?.setImageResource(R.drawable.ic_red_edge)
                binding?.themeIconMiddle?.setImageResource(R.drawable.ic_theme_red)
                binding?.themeIconBottom?.setImageResource(R.drawable.ic_bottom_arrow_red)
            }

            binding?.fabLightGreen -> {
                AdvertAnalytics.logFirebaseItemSelect("bubble_activity_theme_fbLightGreen", "bubble_activity_theme_fbLightGreen-->Click")
                resetThemeIcons()
                binding?.fabLightGreen?.setImageResource(R.drawable.ic_select_color)
                binding?.themeIconTop?.setImageResource(R.drawable.ic_lightgreen_edge)
                binding?.themeIconMiddle?.setImageResource(R.drawable.ic_theme_light_green)
                binding?.themeIconBottom?.setImageResource(R.drawable.ic_right_bottom_lightgreen)
            }

            binding?.fabPurple -> {
                AdvertAnalytics.logFirebaseItemSelect("bubble_activity_theme_fbPurple", "bubble_activity_theme_fbPurple-->Click")
                resetThemeIcons()
                binding?.fabPurple?.setImageResource(R.drawable.ic_select_color)
                binding?.themeIconTop?.setImageResource(R.drawable.ic_purple_edge)
                binding?.themeIconMiddle?.setImageResource(R.drawable.ic_theme_purple)
                binding?.themeIconBottom?.setImageResource(R.drawable.ic_bottom_arrow_purple)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BubbleBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        AdvertAnalytics.logFirebaseItemSelect("bubble_on_create", "bubble_on_create")
        // No ad is loaded while the stored time still lies in the future
        if (AppGlobals.toolNativePauseUntil > System.currentTimeMillis()) {
            // While ads are paused, the container is hidden only if it is empty, so a container
            // that already holds an ad stays visible; the shimmer is hidden in both cases.
            if (binding?.frameLayout?.childCount == 0)
            {
                binding?.frameLayout?.visibility = View.GONE
            }
            binding?.shimmer?.rootView?.visibility = View.GONE
        }
        else{
            if (binding?.frameLayout?.childCount == 0){
                // The shimmer acts as a placeholder only while the container has no child yet.
                binding?.shimmer?.rootView?.visibility = View.VISIBLE
            }
            val adBinding = NativeAdBinding.inflate(layoutInflater)

            val adLoader = NativeAdLoader(application, "BubbleActivity")
            // The ad unit id comes from a string resource and the enabled flag from AdController.
            // The ad is shown in frameLayout using views from a freshly inflated NativeAdBinding.
            // binding!! cannot fail here because onCreate set binding a few lines earlier.
            adLoader.loadNativeAd(
                getString(R.string.native_bubble),
                AdController.nativeAdEnabled,
                binding!!.frameLayout,
                adBinding.adView,
                adBinding.adAppIcon,
                adBinding.adHeadline,
                adBinding.descriptionAds,
                adBinding.callToActionButton,
                null,
                { /* onAdLoadedSuccess */
                    isAdLoaded = true
                },
                { /* onAdFailedToLoad */
                    isAdLoaded = false
                },
                { /* onAdImpression */
                    isAdLoaded = false
                },
                AdEventTask(15),
                AdEventTask(16)
            )
        }
        try {
            AppController.preferences?.getBoolean("BUBBLE_SOUND", true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val bubbleMode = intent.getStringExtra("bubble")
        // On a null receiver, Kotlin's String?.equals returns false when compared with a non-null
        // string. So a missing extra matches neither "2" nor "3" and keeps the default layout.
        if (bubbleMode.equals("2", false)) {
            val constraintSet = ConstraintSet().apply { clone(binding?.root) }
            binding?.bubbleTarget?.id?.let { constraintSet.connect(it, ConstraintSet.TOP, binding?.bubbleTarget?.id!!, ConstraintSet.TOP) }
            constraintSet.applyTo(binding?.root)
            binding?.root?.setConstraintSet(null)
            binding?.root?.requestLayout()
            // Mode 2 gets its own title and hides the middle and bottom theme icons and all four
            // corner views.
            binding?.titleText?.text = getString(R.string.bubble_level_title)
            binding?.themeIconMiddle?.visibility = View.GONE
            binding?.rightTop?.visibility = View.GONE
            binding?.rightBottom?.visibility = View.GONE
            binding?.themeIconBottom?.visibility = View.GONE
            binding?.leftTop?.visibility = View.GONE
            binding?.leftBottom?.visibility = View.GONE
            // ViewModelProvider caches per owner, so the later call below returns this same
            // instance.
            viewModel = ViewModelProvider(this)[BubbleViewModel::class.java]
            toneGenerator = ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME)
        } else if (bubbleMode.equals("3", false)) {
            // Mode 3 gets a different title resource and hides the bubble target.
            binding?.titleText?.text = getString(R.string.bubble_level_titlee)
            binding?.bubbleTarget?.visibility = View.GONE
        }

        // This runs for every mode, including a missing extra, so viewModel and toneGenerator are
        // always set once onCreate returns; mode 2's tone generator is kept, not replaced.
        viewModel = ViewModelProvider(this)[BubbleViewModel::class.java]
        toneGenerator = toneGenerator ?: ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME)
        // The back button is registered here and the other buttons in initViewClicks; they all
        // share onClick.
        binding?.backButton?.setOnClickListener(this)
        initViewClicks()
    }

    private fun initViewClicks() {
        binding?.soundButton?.setOnClickListener(this)
        binding?.fabDefault?.setOnClickListener(this)
        binding?.fabFbBlue?.setOnClickListener(this)
        binding?.fabYellow?.setOnClickListener(this)
        binding?.fabRed?.setOnClickListener(this)
        binding?.fabLightGreen?.setOnClickListener(this)
        binding?.fabPurple?.setOnClickListener(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        // The view model is passed as the listener to unregister from its own sensorManager, so it
        // gets no sensor callbacks after destroy.
        viewModel?.let { it.sensorManager.unregisterListener(it) }
        // Frees the generator's native audio resource.
        toneGenerator?.release()
        // The !! holds because onResume sets handler and pendingRunnable together, so a non-null
        // handler means a runnable was stored.
        handler?.let {
            val runnable = pendingRunnable!!
            it.removeCallbacks(runnable)
        }
    }

    override fun onResume() {
        super.onResume()
        // The offsets are read again on every resume, so a calibration saved while the screen was
        // away takes effect on return. The !! throws if preferences is null.
        offsetX = AppController.preferences?.getFloat("CALIBRATE_OFFSET_X_KEY", 0.0f)!!
        offsetY= AppController.preferences?.getFloat("CALIBRATE_OFFSET_Y_KEY", 0.0f)!!
        handler = Handler(Looper.getMainLooper())
        pendingRunnable = BubbleTickRunnable(this, 1)
        // This posts the first tick 210 ms after the screen resumes.
        handler?.postDelayed(pendingRunnable!!, 210)
        // For example, a stored false gives soundOn false and the mute icon. A stored true or a
        // missing key leaves soundOn true, and the icon is not changed.
        soundOn = true
        // A muted level stays muted when the screen comes back: the stored choice wins.
        if (AppController.preferences?.getBoolean("BUBBLE_SOUND", true) == false) {
            soundOn = false
            binding?.soundButton?.setImageResource(R.drawable.ic_mute_bubble)
        }
    }

    /**
     * Plays or stops the level tone after UpdateBubbleLevelsTask's short delay.
     */
    fun updateBubbleLevels() {
        // lifecycleScope cancels the coroutine when the activity is destroyed, including during
        // the task's 200 ms delay.
        lifecycleScope.launch { UpdateBubbleLevelsTask(this@BubbleActivity).update() }
    }

    override fun onPause() {
        super.onPause()
        // A task that checks soundOn after the pause stops the tone instead of starting it;
        // onResume restores the value from the preference.
        soundOn = false
        Log.e("TAGonPause", "onPause: ")
    }
    companion object {
        const val DEFAULT_CODE = 0
    }
}
