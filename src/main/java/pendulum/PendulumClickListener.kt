/*
 * Sends the top bar's back tap to the activity's own back handling, so it acts like the system
 * back key.
 */
package pendulum

import android.view.View
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.pendulum.PendulumActivity

/**
 * Back button of the pendulum screen's top bar.
 */
class PendulumClickListener(private val activity: PendulumActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
