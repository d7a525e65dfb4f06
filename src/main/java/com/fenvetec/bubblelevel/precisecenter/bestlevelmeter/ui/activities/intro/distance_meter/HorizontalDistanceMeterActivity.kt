/*
 * Estimates the horizontal distance to a point on the ground from the device's tilt. Each sensor
 * event computes distance = phone height / tan(pitch) and writes the angles and the distance into
 * HorizontalDistanceMeterTouchView, which is then redrawn. onCreate reads the phone height and the
 * measure unit from preferences, hooks up the camera preview surface, and picks the
 * rotation-vector sensor when there is one, otherwise the accelerometer. onPause unregisters the
 * listener and onResume registers it again. onResume also closes the screen when camera permission
 * is missing.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter

import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics
import listeners.ActionClickListener
import com.google.android.material.snackbar.Snackbar
import app.outline.AppPrefs

/**
 * Acts as its own SensorEventListener. onSensorChanged dereferences touchView and
 * displayWindowManager with !!, so onCreate must set both before the first event arrives.
 */
class HorizontalDistanceMeterActivity : AppCompatActivity(), SensorEventListener {
    private var vRight: View? = null
    /**
     * azimuth and distance hold the latest rotation-vector results. distance first holds the pitch
     * in radians and is then overwritten with the computed distance.
     */
    private var azimuth = 0f
    private var distance = 0f
    private var touchView: HorizontalDistanceMeterTouchView? = null
    private var rootLayout: ConstraintLayout? = null
    private var preview: HorizontalDistance_Meter_Preview? = null
    private var displayWindowManager: WindowManager? = null
    private var sensor: Sensor? = null
    /**
     * The sensor onCreate chose, or null when the device has neither kind. onResume registers this
     * same reference again.
     */
    private var sensorManager: SensorManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.horizontal_distance_meter_alt)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        AdvertAnalytics.logFirebaseItemSelect("_horizontal_distance_meter", "onCreate")
        this.getSupportActionBar()?.setTitle(getString(R.string.title_horizontal_distance_meter))
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        AdvertAnalytics.logFirebaseItemSelect("horizontal_distance_meter_on_create", "horizontal_distance_meter_on_create")

        preview = findViewById(R.id.preview_view)
        val bApply = findViewById<ImageView>(R.id.btnApply)
        rootLayout = findViewById(R.id.activity_horizontal_distance_meter_root_Layout)
        vRight = findViewById<View>(R.id.v_right)
        touchView = findViewById<View>(R.id.horizontalDistanceMeterView) as? HorizontalDistanceMeterTouchView

        val mPrefs: SharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE)
        // Falls back to 1.5 when no height has been saved. This value is the numerator of every
        // distance calculation below.
        touchView?.phoneHeight = mPrefs.getFloat("phone_height", 1.5f)

        displayWindowManager = window.windowManager
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        val displayMetrics: DisplayMetrics = DisplayMetrics()
        windowManager.getDefaultDisplay().getMetrics(displayMetrics)

        preview?.setVisibility(View.VISIBLE)
        preview?.apply {
            val sh: SurfaceHolder = this.getHolder()
            this.measure = context.getSharedPreferences(AppPrefs.getPrefsName(context), MODE_PRIVATE)
                .getInt("measure", 1)
            // The preview implements SurfaceHolder.Callback, so it is told when its drawing
            // surface is created, changed or destroyed.
            sh.addCallback(this)
            sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }

        // The rotation vector is preferred, and motionMode tells the touch view which source feeds
        // it. With neither sensor, sensor stays null and nothing is registered here.
        if (sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
            touchView?.motionMode = true
            sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        } else if (sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            touchView?.motionMode = false
            sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result depends only on the current camera permission, not on requestCode. If it is
        // granted, the preview is shown. Otherwise the root turns black and an indefinite snackbar
        // with an OK action is shown.
        if (checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            preview?.visibility = View.VISIBLE
            return
        }
        rootLayout?.setBackgroundColor(Color.BLACK)
        rootLayout?.let { root ->
            val notice = Snackbar.make(root, root.resources.getText(R.string.REQUIRE_PERMISSION_CAMERA), Snackbar.LENGTH_INDEFINITE)
            val actionListener = ActionClickListener(this, 16)
            notice.setAction(notice.context.getText(R.string.OK), actionListener)
            notice.show()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onDestroy() {
        sensorManager?.unregisterListener(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AdvertAnalytics.logFirebaseItemSelect("_horizontal_distance_meter_onResume", "onResume")
        // The screen closes whenever the camera is not granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            finish()
        } else {
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }

    }

    override fun onPause() {
        super.onPause()
        AdvertAnalytics.logFirebaseItemSelect("_horizontal_distance_meter_onPause", "onPause")
        sensorManager?.unregisterListener(this)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            AdvertAnalytics.logFirebaseItemSelect("horizontal_menu_home_press", "horizontal_menu_home_press-->Click")
            finish()
            return true
        }
        return super.onOptionsItemSelected(menuItem)

    }

    override fun onBackPressed() {
        // Finishes directly instead of calling super. The guard avoids a second finish while the
        // activity is already closing.
        if (!isDestroyed && !isFinishing) {
            finish()
        }
    }

    /**
     * Each event rebuilds everything from scratch. It builds a rotation matrix from the event
     * values, remaps it to the display rotation, then getOrientation yields azimuth, pitch and
     * roll in radians.
     */
    override fun onSensorChanged(event: SensorEvent) {
        val rotationMatrix = FloatArray(9)
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        val rotation = displayWindowManager!!.defaultDisplay.rotation
        // remap the axes so the readings follow the current screen rotation
        val axisX: Int
        val axisY: Int
        // For example, at ROTATION_90 the device Z axis becomes the new X and minus X becomes the
        // new Y. The else branch covers ROTATION_0.
        when (rotation) {
            Surface.ROTATION_90 -> {
                axisX = SensorManager.AXIS_Z
                axisY = SensorManager.AXIS_MINUS_X
            }
            Surface.ROTATION_180 -> {
                axisX = SensorManager.AXIS_MINUS_X
                axisY = SensorManager.AXIS_MINUS_Z
            }
            Surface.ROTATION_270 -> {
                axisX = SensorManager.AXIS_MINUS_Z
                axisY = SensorManager.AXIS_X
            }
            else -> {
                axisX = SensorManager.AXIS_X
                axisY = SensorManager.AXIS_Z
            }
        }
        val remappedMatrix = FloatArray(9)
        SensorManager.remapCoordinateSystem(rotationMatrix, axisX, axisY, remappedMatrix)
        val orientation = FloatArray(3)
        SensorManager.getOrientation(remappedMatrix, orientation)

        val view: HorizontalDistanceMeterTouchView
        val result: Float
        // The branch is chosen by asking the sensor manager again on every event, not by reading
        // motionMode.
        if (sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
            azimuth = orientation[0] * -57f
            distance = orientation[1]
            // tan(0) is 0, so a zero pitch is nudged to 0.0001 to keep the division below from
            // producing infinity.
            if (distance == 0f) {
                distance = 0.0001f
            }
            val phoneHeight = touchView!!.phoneHeight
            // Worked example: height 1.5 and pitch 0.5 rad give tan(0.5) ≈ 0.546, so the distance
            // is about 2.75. A pitch of the opposite sign gives a negative distance.
            distance = ((phoneHeight + 0f) / Math.tan(distance.toDouble())).toFloat()
            touchView!!.azimuth = azimuth
            touchView!!.pitch = orientation[1]
            touchView!!.roll = orientation[2]
            view = touchView!!
            result = distance
        } else {
            // normalise the accelerometer vector before deriving the angles
            val values = event.values.clone()
            val x = values[0]
            val y = values[1]
            val z = values[2]
            val norm = Math.sqrt((z * z + (y * y + x * x)).toDouble())
            values[0] = (values[0] / norm).toFloat()
            values[1] = (values[1] / norm).toFloat()
            values[2] = (values[2] / norm).toFloat()
            // A reading of (0, 0, 9.81) normalises to (0, 0, 1), so pitch = asin(1) ≈ 1.571 and
            // roll = 0.
            touchView!!.azimuth = Math.acos(values[0].toDouble()).toFloat() * -57f
            touchView!!.pitch = Math.asin(values[2].toDouble()).toFloat()
            touchView!!.roll = Math.asin(values[1].toDouble()).toFloat()
            // A reading of (0, 9.81, 0) gives a pitch of 0, which is nudged to 0.0001. With height
            // 1.5 the distance then becomes 1.5 / tan(0.0001) ≈ 15000.
            if (touchView!!.pitch == 0f) {
                touchView!!.pitch = 0.0001f
            }
            view = touchView!!
            val phoneHeight = touchView!!.phoneHeight
            result = ((phoneHeight + 0f) / Math.tan(touchView!!.pitch.toDouble())).toFloat()
        }
        // Both branches end here. The distance is stored on the view, and invalidate schedules a
        // redraw with the new values.
        view.distance = result
        touchView!!.invalidate()
    }

}
