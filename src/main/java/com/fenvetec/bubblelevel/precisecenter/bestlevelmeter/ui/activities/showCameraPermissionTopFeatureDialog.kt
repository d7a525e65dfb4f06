/*
 * Shows the camera permission dialog after a 500 ms delay; cancelling the coroutine during the
 * delay skips it.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import kotlinx.coroutines.delay

suspend fun MainActivity.showCameraPermissionTopFeatureDialog() {
    delay(500)
    cameraPermissionDialog?.show()
}
