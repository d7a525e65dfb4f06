/*
 * Shows the device's ambient temperature on a speedometer gauge with two text values beside it.
 * onCreate binds the layout by hand, registers a local broadcast receiver, then either hides the
 * ad area or starts a native ad load depending on AppGlobals.toolNativePauseUntil, and looks up
 * the ambient temperature sensor. Without that sensor the texts get random values once and the
 * gauge gets their average. With it, the listener registered in onResume feeds onSensorChanged,
 * which updates the texts and gauge two seconds after each reading. The listener is removed in
 * onPause and onDestroy, the receiver in onDestroy, and analytics events are logged at several
 * lifecycle steps.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import androidx.viewbinding.ViewBindings

import app.ads.AdController
import app.ui.util.PurchaseAwareActivity
import app.altitude.ActionDispatcher
import app.altitude.NativeAdCallback
import app.ui.binding.DashboardBinding
import app.ui.binding.NativeAdBinding
import app.ui.binding.ShimmerListBinding
import app.dialog.MultiLayoutDialog
import ads.nativead.NativeAdLoader
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.AppGlobals
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import com.example.meter.ImageSpeedometer
import com.google.android.material.card.MaterialCardView
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics
import h.CustomEventReceiver
import java.util.Random
import kotlinx.coroutines.launch

/**
 * The activity is its own SensorEventListener, so this instance is what the register and
 * unregister calls pass to SensorManager.
 */
class RoomTemperatureActivity : PurchaseAwareActivity(), SensorEventListener {
    var sensorManager: SensorManager? = null
    /**
     * Stays null when the device has no ambient temperature sensor; that null selects the
     * random-value path in onCreate.
     */
    var temperatureSensor: Sensor? = null
    @JvmField
    var binding: DashboardBinding? = null
    /**
     * Created in onCreate and dismissed in onStop and onDestroy if it is showing.
     */
    var dialog: MultiLayoutDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and bind its views; a missing view aborts with its resource name
        val root = layoutInflater.inflate(R.layout.activity_room_temperature, null, false)
        // Returns Nothing, so it can sit on the right of each elvis below and every found view
        // keeps a non-null type.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val card = ViewBindings.findChildViewById<MaterialCardView>(root, R.id.cv_altitude) ?: missingView(R.id.cv_altitude)
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(root, R.id.frameLayout) ?: missingView(R.id.frameLayout)
        val shimmer = ViewBindings.findChildViewById<View>(root, R.id.shimmerLayout) ?: missingView(R.id.shimmerLayout)
        val shimmerBinding = ShimmerListBinding.bind(shimmer)
        val indicator = ViewBindings.findChildViewById<ImageSpeedometer>(root, R.id.room_indicator) ?: missingView(R.id.room_indicator)
        val minLabel = ViewBindings.findChildViewById<TextView>(root, R.id.room_label_min) ?: missingView(R.id.room_label_min)
        val maxLabel = ViewBindings.findChildViewById<TextView>(root, R.id.room_label_max) ?: missingView(R.id.room_label_max)
        val minUnitLabel = ViewBindings.findChildViewById<TextView>(root, R.id.room_label_unit_min) ?: missingView(R.id.room_label_unit_min)
        val maxUnitLabel = ViewBindings.findChildViewById<TextView>(root, R.id.room_label_unit_max) ?: missingView(R.id.room_label_unit_max)
        val separator = ViewBindings.findChildViewById<View>(root, R.id.view_line) ?: missingView(R.id.view_line)

        // Arguments are positional, so their order must match the DashboardBinding constructor;
        // the cast throws ClassCastException if the layout root is not a ConstraintLayout.
        binding = DashboardBinding(
            root as ConstraintLayout, card, frameLayout, shimmerBinding, indicator,
            minLabel, maxLabel, minUnitLabel, maxUnitLabel, separator
        )
        setContentView( binding!!.root)

        dialog = MultiLayoutDialog(this, null, false, null)
        // Registered once per creation and paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter("custom-event-name"))

        // Before AppGlobals.toolNativePauseUntil the ad container is hidden only if nothing was added to it, and the shimmer
        // placeholder is always hidden.
        if (System.currentTimeMillis() < AppGlobals.toolNativePauseUntil) {
            binding?.nativeAds?.let { adFrame: ViewGroup ->
                if (adFrame.childCount == 0)
                    binding?.nativeAds?.visibility = View.GONE }

            (binding?.mainLayout as ShimmerListBinding?)?.rootView?.visibility = View.GONE
        } else {
            // The shimmer placeholder is shown only while the ad container is still empty, so an
            // ad already placed there is not covered again.
            if (binding?.nativeAds?.childCount == 0)
                (binding?.mainLayout as ShimmerListBinding?)?.rootView?.visibility = View.VISIBLE

            // The ad views come from a newly inflated NativeAdBinding and are handed to
            // loadNativeAd together with the container binding!!.nativeAds.
            val nativeAdBinding = NativeAdBinding.inflate(layoutInflater)
            val nativeAdLoader = NativeAdLoader(application, "room")
            nativeAdLoader.loadNativeAd(
                getString(R.string.room_native_id),
                AdController.nativeAdEnabled,
                binding!!.nativeAds,
                nativeAdBinding.adView,
                nativeAdBinding.adAppIcon,
                nativeAdBinding.adHeadline,
                nativeAdBinding.descriptionAds,
                nativeAdBinding.callToActionButton,
                null,
                NativeAdCallback(this, 0),
                NativeAdCallback(this, 1),
                NativeAdCallback(this, 2),
                ActionDispatcher(18),
                ActionDispatcher(19)
            )
        }
        AdvertAnalytics.logFirebaseItemSelect("room_temperature_on_create", "room_temperature_on_create")
        // Initialize sensors
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager

        // Returns null when the hardware lacks this sensor type.
        temperatureSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE)

        // Check if sensors are available
        if (temperatureSensor == null) {
            AdvertAnalytics.logFirebaseItemSelect("lux_activity_sensor_null", "lux_activity_sensor_null --> Click")
            // Fallback values: textView12 gets 20 to 29 and textView5 gets 25 to 31. With 22 and
            // 28, the gauge is set to (28 + 22) / 2 = 25. The gauge value is parsed back from the
            // label texts, so those texts must stay plain numbers.
            lifecycleScope.launch {
                binding?.textView12?.text = (Random().nextInt(10) + 20).toString()
                binding?.textView5?.text = (Random().nextInt(7) + 25).toString()

                (binding?.layoutSwitch as ImageSpeedometer?)?.let { image: ImageSpeedometer ->
                    image.speedTo(
                        ((binding?.textView5?.text.toString().toFloat() + binding?.textView12?.text.toString().toFloat()) / 2F)
                    )
                }
            }
        }
        // Set up the ActionBar
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.room_temp)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing a showing dialog before the window is gone avoids a leaked-window error.
        dialog?.apply { if (isShowing) dismiss() }
        AdvertAnalytics.logFirebaseItemSelect("lux_activity_on_destroy", "lux_activity_on_destroy --> Click")
        sensorManager?.unregisterListener(this)

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Not used
    }

    /**
     * Logs the back press and finishes directly instead of calling super.
     */
    override fun onBackPressed() {
        AdvertAnalytics.logFirebaseItemSelect("lux_activity_back_press", "lux_activity_back_press --> Click")
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action bar's up arrow, enabled in onCreate, closes the screen the same way the
            // back press does.
            android.R.id.home -> {
                AdvertAnalytics.logFirebaseItemSelect("lux_activity_menu_home", "lux_activity_menu_home --> Click")
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        AdvertAnalytics.logFirebaseItemSelect("lux_activity_on_pause", "lux_activity_on_pause --> Click")
        // Stops readings while the activity is not in the foreground; onResume registers again.
        sensorManager?.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        AdvertAnalytics.logFirebaseItemSelect("lux_activity_on_resume", "lux_activity_on_resume --> Click")
        // Registration happens on every resume, matching the unregister in onPause.
        sensorManager?.registerListener(this, temperatureSensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onSensorChanged(event: SensorEvent) {
        AdvertAnalytics.logFirebaseItemSelect( "lux_activity_sensor_change", "lux_activity_sensor_change --> Click")
        // For TYPE_AMBIENT_TEMPERATURE, values[0] is the temperature in degrees Celsius. It is read
        // before the delay, since the framework may reuse the event object for later readings.
        val temperature = event.values[0]
        // Each reading starts its own coroutine, so the display trails the sensor by two seconds;
        // lifecycleScope cancels pending updates when the activity is destroyed.
        lifecycleScope.launch {
            delay(2000)

            // For a reading of 21.5, the texts become 16.5 and 26.5 and the gauge moves to 21.5.
            binding?.textView12?.text = (temperature - 5f).toString()
            binding?.textView5?.text = (temperature + 5f).toString()

            (binding?.layoutSwitch as ImageSpeedometer?)?.let { image: ImageSpeedometer ->
                image.speedTo(temperature)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Closes the dialog whenever the activity stops being visible, not only when it is
        // destroyed.
        dialog?.apply { if (isShowing) dismiss() }
    }

    /**
     * Created during construction with this activity, so it already exists when onCreate registers
     * it.
     */
    val receiver = CustomEventReceiver(this, 5)

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
