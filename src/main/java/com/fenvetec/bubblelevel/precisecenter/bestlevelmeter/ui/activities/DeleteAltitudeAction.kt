/*
 * Deletes the altitude entry at a given adapter position from the database inside one transaction.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import app.altitude.AltitudeAdapter
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController
import location.LocationData

class DeleteAltitudeAction(
    private val adapter: AltitudeAdapter,
    private val position: Int
) {

    fun delete() {
        val locationDao = AppController.database?.locationDao()
        if (locationDao != null) {
            // An out-of-range position, or an entry that is not LocationData, throws here before
            // the transaction starts.
            val items = arrayOf(adapter.altitudeList[position] as LocationData)
            // delete the row inside a database transaction
            locationDao.database.assertNotSuspendingTransaction()
            locationDao.database.beginTransaction()
            try {
                locationDao.deleteStatement.handleMultiple(items)
                locationDao.database.setTransactionSuccessful()
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran; if handleMultiple
                // throws, the delete is rolled back.
                locationDao.database.endTransaction()
            }
        }
    }
}
