/*
 * Suspends 500 ms, then shows the notification permission dialog if it is set.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import kotlinx.coroutines.delay

suspend fun MainActivity.showNotificationPermissionDialog() {
    delay(500)
    notificationPermissionDialog?.show()
}
