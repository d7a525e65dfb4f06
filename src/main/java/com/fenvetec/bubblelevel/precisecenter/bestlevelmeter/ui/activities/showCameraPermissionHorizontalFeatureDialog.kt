/*
 * Suspends for 500 ms without blocking the thread, then shows the camera permission dialog if it
 * is set.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import kotlinx.coroutines.delay

suspend fun MainActivity.showCameraPermissionHorizontalFeatureDialog() {
    delay(500)
    cameraPermissionDialog?.show()
}
