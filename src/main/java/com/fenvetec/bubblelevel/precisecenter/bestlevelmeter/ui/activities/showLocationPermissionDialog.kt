/*
 * Shows the location permission dialog after 500 ms; a null dialog shows nothing.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import kotlinx.coroutines.delay

suspend fun MainActivity.showLocationPermissionDialog() {
    delay(500)
    locationPermissionDialog?.show()
}
