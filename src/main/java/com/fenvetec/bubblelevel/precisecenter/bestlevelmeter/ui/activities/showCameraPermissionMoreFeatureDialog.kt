/*
 * Waits 500 ms, then shows the camera permission dialog; a null dialog shows nothing.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import kotlinx.coroutines.delay

suspend fun MainActivity.showCameraPermissionMoreFeatureDialog() {
    delay(500)
    cameraPermissionDialog?.show()
}
