/*
 * Turns raw accelerometer readings into two angles and pushes them into LiveData for the screen to
 * observe. Listening starts when the view model is built and stops in onCleared, so it follows the
 * view model's scope, not the screen's visibility.
 */
package pendulum

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * Reads the accelerometer and publishes the phone's roll (tilt in the screen plane, 0 when upright)
 * and pitch (tilt toward or away from the user), both in degrees.
 */
class PendulumViewModel(application: Application) : AndroidViewModel(application), SensorEventListener {
    val sensorManager: SensorManager =
        application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val rollLiveData = MutableLiveData<Float>()
    val pitchLiveData = MutableLiveData<Float>()

    init {
        // A device without an accelerometer registers nothing, and neither LiveData ever gets a
        // value.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        // atan2(x, y) is 0 when gravity lies along y, i.e. the phone stands upright: x = y = 6.93
        // gives 45°, and x = 9.81 with y = 0 gives 90°. setValue works here because, registered
        // without a Handler, events arrive on the main thread.
        rollLiveData.value = Math.toDegrees(Math.atan2(x.toDouble(), y.toDouble())).toFloat()
        // Angle of z above the x-y plane: lying flat (z = 9.81, x = y = 0) gives 90°, and standing
        // upright (z = 0) gives 0°.
        pitchLiveData.value =
            Math.toDegrees(Math.atan2(z.toDouble(), Math.sqrt((x * x + y * y).toDouble()))).toFloat()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onCleared() {
        sensorManager.unregisterListener(this)
    }
}
