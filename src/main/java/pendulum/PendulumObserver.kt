/*
 * Applies each new angle to the pendulum image, choosing the axis by the type fixed at
 * construction.
 */
package pendulum

import androidx.lifecycle.Observer
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.pendulum.PendulumActivity
import java.util.Locale

/**
 * Moves the pendulum with the phone: type 0 (roll) swings the pendulum image in the screen plane
 * so it keeps hanging straight down and shows the angle; type 1 (pitch) tilts it toward or away.
 */
class PendulumObserver(private val activity: PendulumActivity, private val type: Int) : Observer<Float> {
    override fun onChanged(value: Float) {
        // A null binding means the views are gone, and the value is dropped.
        val binding = activity.binding ?: return
        if (type == PendulumActivity.TYPE_ROLL) {
            // rotation turns the image about the axis perpendicular to the screen; rotationX turns
            // it about the horizontal axis, which shows a tilt toward or away.
            binding.imageView.rotation = value
            // One decimal in the English locale, so a decimal point always shows: 12.34 becomes
            // "12.3°".
            binding.titleView.text = String.format(Locale.ENGLISH, "%.1f\u00b0", value)
        } else {
            binding.imageView.rotationX = value
        }
    }
}
