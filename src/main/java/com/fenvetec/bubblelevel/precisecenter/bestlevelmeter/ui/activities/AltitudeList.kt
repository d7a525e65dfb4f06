/*
 * Shows the altitude list screen: onCreate inflates the layout, checks that the recycler view and
 * the empty-text view exist, and wraps them in a binding. It then starts a three-step task through
 * executeAsyncTask. The first step runs on the main thread, the second runs on the IO dispatcher,
 * and the third receives the second step's result back on the main thread. The Up button finishes
 * the activity.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import androidx.viewbinding.ViewBindings

import android.app.ProgressDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.altitude.ActionDispatcher
import app.altitude.AltitudeAdapter
import app.ui.binding.PagerBinding
import app.callbacks.DispatchLambda
import base.ActivityHolder
import app.consent.ConsentTask
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.executeAsyncTask
import location.LocationData

/**
 * The Class AltitudeList.
 */
class AltitudeList : ActivityHolder() {

    /**
     * The binding.
     */
    lateinit var binding: PagerBinding


    /**
     * The altitude items.
     */
    @JvmField
    var items: MutableList<LocationData> = mutableListOf()


    /**
     * Must be assigned before it is first read, or that read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: AltitudeAdapter

    lateinit var progressDialog: ProgressDialog


    companion object {


        /**
         * The Constant DEFAULT_VALUE.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inflate the layout and look up its required views
        val view: View = layoutInflater.inflate(R.layout.activity_altitude_list, null, false)
        // missingId always holds the ID being looked up, so a failed lookup reports the first view
        // that is absent.
        var missingId = R.id.rv_altitude
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_altitude)
        if (recyclerView != null) {
            missingId = R.id.tv_empty
            val textView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_empty)
            if (textView != null) {
                // The layout root must be a ConstraintLayout; any other root fails this cast.
                val layout = view as ConstraintLayout
                binding = PagerBinding(layout, recyclerView, textView, 0)
                setContentView(layout)
                AdvertAnalytics.logFirebaseItemSelect(
                    "altitude_list_on_create",
                    "altitude_list_on_create"
                )
                progressDialog = ProgressDialog(this@AltitudeList)
                // The three lambdas run in order: the before-step, then the background step off
                // the main thread, then the result handler, which gets the background value even
                // when it is null.
                lifecycleScope.executeAsyncTask(
                    { ConsentTask(this@AltitudeList, 3).invoke() },
                    { ActionDispatcher(1).invoke() },
                    { DispatchLambda(this@AltitudeList, 7).invoke(it) })

                val actionBar = supportActionBar
                actionBar?.setDisplayHomeAsUpEnabled(true)
                return
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * Only the Up arrow is handled here; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        AdvertAnalytics.logFirebaseItemSelect(
            "altitude_activity_menu_home_press",
            "altitude_activity_menu_home_press-->Click"
        )
        finish()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

}
