/*
 * Shows a compass: it reads the accelerometer and the magnetometer, smooths both with a low-pass
 * filter, turns them into a rotation matrix and an azimuth, and rotates the compass image to
 * match. onCreate finds the sensors and binds the views. onResume registers this activity as the
 * listener for both sensors, and onPause and onDestroy unregister it. Each sensor event updates
 * the shared gravity and geomagnetic arrays under a lock on the activity. onSensorChanged then
 * passes the heading in degrees to updateRotation, which animates the image and writes the heading
 * and compass point, while currentAngle carries the last heading between calls.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import androidx.viewbinding.ViewBindings

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util.PurchaseAwareActivity
import app.ui.binding.RulerBinding
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics
import kotlin.math.roundToInt

/**
 * The Class CompassActivity.
 */
class CompassActivity : PurchaseAwareActivity(), SensorEventListener {
    /**
     * The sensor manager.
     */
    var sensorManager: SensorManager? = null

    /**
     * The accelerometer.
     */
    var accelerometer: Sensor? = null

    /**
     * The magnetometer.
     */
    var magnetometer: Sensor? = null

    /**
     * The rotation valid.
     */
    var rotationValid = false

    /**
     * The current angle.
     */
    var currentAngle = 0f

    /**
     * The binding.
     */
    var binding: RulerBinding? = null

    /**
     * The gravity.
     */
    val gravity = FloatArray(3)

    /**
     * The geomagnetic.
     */
    val geomagnetic = FloatArray(3)

    /**
     * The rotation matrix.
     */
    val rotationMatrix = FloatArray(9)

    /**
     * The inclination matrix.
     */
    val inclinationMatrix = FloatArray(9)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("CompassActivity", "onCreate -> called")
        // inflate the layout and look up its required views
        val view: View = layoutInflater.inflate(R.layout.activity_compass, null, false)
        // missingId follows each lookup, so the exception names the first absent view; the two
        // title views are only checked for presence, not kept.
        var missingId = R.id.compass_card
        val cardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.compass_card)
        if (cardView != null) {
            missingId = R.id.compass_icon
            val iconView = ViewBindings.findChildViewById<ImageView>(view, R.id.compass_icon)
            if (iconView != null) {
                missingId = R.id.compass_title
                if (ViewBindings.findChildViewById<TextView>(view, R.id.compass_title) != null) {
                    missingId = R.id.compass_label
                    val labelView = ViewBindings.findChildViewById<TextView>(view, R.id.compass_label)
                    if (labelView != null) {
                        missingId = R.id.compass_field_title
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.compass_field_title) != null) {
                            missingId = R.id.compass_bottom
                            val bottomView = ViewBindings.findChildViewById<TextView>(view, R.id.compass_bottom)
                            if (bottomView != null) {
                                missingId = R.id.view_line
                                val dividerView = ViewBindings.findChildViewById<View>(view, R.id.view_line)
                                if (dividerView != null) {
                                    val layout = view as ConstraintLayout
                                    // The view fields of this binding are read later by the sensor
                                    // callbacks, which use safe calls in case it is null.
                                    binding = RulerBinding(layout, cardView, iconView, labelView, bottomView, dividerView, 0)
                                    setContentView(layout)
                                    AdvertAnalytics.logFirebaseItemSelect(
                                        "compass_on_create",
                                        "compass_on_create"
                                    )
                                    sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
                                    accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                                    magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

                                    // If either sensor is missing, only a toast is shown and the
                                    // screen still opens.
                                    if (magnetometer == null || accelerometer == null) {
                                        AdvertAnalytics.logFirebaseItemSelect(
                                            "compass_activity_sensor_null",
                                            "compass_activity_sensor_null-->Click"
                                        )
                                        Toast.makeText(this@CompassActivity, getString(R.string.notsupportedcompass), Toast.LENGTH_SHORT).show()

                                    }

                                    val actionBar = supportActionBar
                                    actionBar?.setDisplayHomeAsUpEnabled(true)
                                    actionBar?.title = getString(R.string.app_compass)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * Each callback logs an analytics event before any sensor data is handled.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        AdvertAnalytics.logFirebaseItemSelect(
            "compass_activity_on_sensor_change",
            "compass_activity_on_sensor_change-->Click"
        )
        // Serialises access to the shared filter arrays and matrices while one event is processed.
        synchronized(this) {
            if (event == null) {
                Toast.makeText(this@CompassActivity, getString(R.string.notsupportedcompass), Toast.LENGTH_SHORT).show()

            } else {
                // Low-pass filter: each reading adds 3% of the new value to 97% of the old one, so
                // with gravity[0] at 0 a reading of 9.8 gives 0.294. The arrays start at zero and
                // need many events to settle.
                val alpha = 0.97f
                if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                    gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0]
                    gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1]
                    gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2]
                }
                if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                    geomagnetic[0] = alpha * geomagnetic[0] + (1 - alpha) * event.values[0]
                    geomagnetic[1] = alpha * geomagnetic[1] + (1 - alpha) * event.values[1]
                    geomagnetic[2] = alpha * geomagnetic[2] + (1 - alpha) * event.values[2]
                    var fieldStrength: Float?
                    val zStronger = Math.abs(geomagnetic[2]) > Math.abs(geomagnetic[1])
                    fieldStrength = if (zStronger) {
                        Math.abs(geomagnetic[2])
                    } else {
                        Math.abs(geomagnetic[1])
                    }
                    val roundedField = fieldStrength.roundToInt().toFloat()
                    (binding?.decorView as TextView?)?.text = "$roundedField \u03BCT"
                }
            }
            // Runs after every event of either type, using whatever smoothed values both arrays
            // hold at that moment; if no matrix can be built, the displayed heading is left
            // unchanged.
            rotationValid = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic)
            if (rotationValid) {
                val orientation = SensorManager.getOrientation(rotationMatrix, FloatArray(3))
                // The azimuth arrives in radians from -π to π; adding 360 and taking the remainder
                // maps it to 0–360, so -90° becomes 270°.
                val degrees = (Math.toDegrees(orientation[0].toDouble()).toFloat() + 360) % 360
                updateRotation(degrees)
            }
        }
    }

    /**
     * Update rotation.
     *
     * @param degrees the degrees
     */
    fun updateRotation(degrees: Float) {
        AdvertAnalytics.logFirebaseItemSelect(
            "compass_activity_set_rotation_matrix",
            "compass_activity_set_rotation_matrix-->Click"
        )
        // This reads the flag that onSensorChanged set just before the call.
        if (rotationValid) {
            // The two sign flips cancel, so heading equals degrees and iconAngle is its
            // negative.
            val heading = (0.0f - degrees) * -1
            // The animation starts from the negated previous heading and ends at the negated new
            // one. For a previous heading of 90 and a new one of 100, it turns from -90 to -100,
            // and afterwards currentAngle becomes 100.
            currentAngle = -currentAngle
            val iconAngle = -heading
            val rotation = RotateAnimation(
                currentAngle, iconAngle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            currentAngle = heading
            rotation.duration = 500
            rotation.repeatCount = 0
            // fillAfter keeps the image at the end angle once the 500 ms animation finishes.
            rotation.fillAfter = true
            // The centre image is loaded into the icon on every update, before the animation
            // starts.
            val compassCenter = Glide.with(this@CompassActivity)
                .load(R.drawable.ruler_compass_center)
            (binding?.previewView as ImageView?)?.let { icon ->
                compassCenter.into(icon)
                icon.startAnimation(rotation)
                var direction = ""
                // Eight 45° sectors are centred on the compass points, and N wraps across 0,
                // covering 338 and above or under 23; a heading of 100 falls in 68–113 and gives
                // E.
                direction = if (heading >= 338 || heading < 23) {
                    "N"
                } else if (heading >= 23 && heading < 68) {
                    "NE"
                } else if (heading >= 68 && heading < 113) {
                    "E"
                } else if (heading >= 113 && heading < 158) {
                    "SE"
                } else if (heading >= 158 && heading < 203) {
                    "S"
                } else if (heading >= 203 && heading < 248) {
                    "SW"
                } else if (heading >= 248 && heading < 293) {
                    "W"
                } else if (heading >= 293 && heading < 338) {
                    "NW"
                } else {
                    ""
                }
                // Shows the rounded heading with its point, such as "100° E".
                val headingText = "${heading.roundToInt()}° $direction"
                (binding?.viewfinder as TextView?)?.text = headingText
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // SENSOR_DELAY_UI sets the requested event rate for both sensors.
        sensorManager?.registerListener(this@CompassActivity, accelerometer, SensorManager.SENSOR_DELAY_UI)
        sensorManager?.registerListener(this@CompassActivity, magnetometer, SensorManager.SENSOR_DELAY_UI)
    }

    override fun onPause() {
        super.onPause()
        AdvertAnalytics.logFirebaseItemSelect(
            "compass_activity_on_pause",
            "compass_activity_on_pause-->Click"
        )
        // Removes this listener from every sensor, so no events arrive while the activity is
        // paused.
        sensorManager?.unregisterListener(this@CompassActivity)

    }

    override fun onBackPressed() {
        AdvertAnalytics.logFirebaseItemSelect(
            "compass_activity_back_press",
            "compass_activity_back_press-->Click"
        )
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        AdvertAnalytics.logFirebaseItemSelect(
            "compass_activity_on_destroy",
            "compass_activity_on_destroy-->Click"
        )
        sensorManager?.unregisterListener(this@CompassActivity)

    }

    /**
     * Only the Up arrow is handled here; it logs an event and finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        AdvertAnalytics.logFirebaseItemSelect(
            "compass_activity_menu_home",
            "compass_activity_menu_home-->Click"
        )
        finish()
        true
    } else {
        super.onOptionsItemSelected(item)
    }
}
