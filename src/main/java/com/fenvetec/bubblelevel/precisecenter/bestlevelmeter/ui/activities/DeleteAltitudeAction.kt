package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import E0.d_2
import E0.v_2
import altitude.RecyclerViewAdapter
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController
import location.LocationData

class DeleteAltitudeAction(
    private val adapter: RecyclerViewAdapter,
    private val position: Int
) {

    fun delete() {
        // With no database or DAO, nothing is deleted and no error is raised.
        val locationDao = AppController.database?.locationDao()
        if (locationDao != null) {
            // position must be a valid index into adapter.altitudeList, and that entry must be a
            // LocationData, or this throws before any database call.
            val items = arrayOf(adapter.altitudeList[position] as LocationData)
            // delete the row inside a database transaction
            (locationDao.roomDatabase as v_2).b()
            (locationDao.roomDatabase as v_2).c()
            // The finally call runs whether or not the deletion throws. The call after the
            // deletion runs only if the deletion succeeded.
            try {
                (locationDao.deletionAdapter as d_2).e(items)
                (locationDao.roomDatabase as v_2).m()
            } finally {
                (locationDao.roomDatabase as v_2).j()
            }
        }
    }
}
