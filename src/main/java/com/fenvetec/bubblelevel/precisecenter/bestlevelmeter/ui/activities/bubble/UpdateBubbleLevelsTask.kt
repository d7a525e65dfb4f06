package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.bubble

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.setVolumeToMax
import android.media.ToneGenerator
import kotlinx.coroutines.delay

/**
 * After a short delay plays the level tone while sound is on, otherwise stops it.
 */
internal class UpdateBubbleLevelsTask(
    private val activity: BubbleActivity
) {

    /**
     * The 200 ms wait comes before soundOn is read, so a pause during the wait still silences this
     * tick.
     */
    suspend fun update() {
        delay(200)
        if (activity.soundOn) {
            // The volume is raised before every tone, not just once.
            setVolumeToMax(activity)
            activity.toneGenerator?.startTone(ToneGenerator.TONE_PROP_BEEP)
        } else {
            activity.toneGenerator?.stopTone()
        }
    }
}
