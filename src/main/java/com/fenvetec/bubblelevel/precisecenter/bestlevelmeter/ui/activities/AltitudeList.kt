package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.altitude.ActionDispatcher
import altitude.RecyclerViewAdapter
import app.ui.binding.PagerBinding
import app.callbacks.DispatchLambda
import com.bumptech.glide.d_2
import app.consent.ConsentTask
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.executeAsyncTask
import h.s_2
import location.LocationData

/**
 * The Class AltitudeList.
 */
class AltitudeList : s_2() {

    /**
     * The binding.
     */
    lateinit var binding: PagerBinding


    /**
     * The altitude items.
     */
    var items: MutableList<LocationData> = mutableListOf()


    /**
     * This is lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: RecyclerViewAdapter

    lateinit var progressDialog: ProgressDialog


    private companion object {


        /**
         * The Constant DEFAULT_VALUE.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inflate the layout and look up its required views
        val view: View = layoutInflater.inflate(2131558429, null, false)
        // missingId is set before each lookup, so the exception below names the first view that is
        // absent.
        var missingId = 2131362483
        val recyclerView = d_2.n<RecyclerView>(view, 2131362483)
        if (recyclerView != null) {
            missingId = 2131362684
            val textView = d_2.n<TextView>(view, 2131362684)
            if (textView != null) {
                val layout = view as ConstraintLayout
                binding = PagerBinding(layout, recyclerView, textView, 0)
                setContentView(layout)
                AdvertAnalytics.logFirebaseItemSelect(
                    "altitude_list_on_create",
                    "altitude_list_on_create"
                )
                progressDialog = ProgressDialog(this@AltitudeList)
                // The first action runs on the main thread and the second on Dispatchers.IO. The
                // third receives the second's result back on the main thread. All of it is tied to
                // this activity's lifecycle.
                lifecycleScope.executeAsyncTask(
                    ConsentTask(this@AltitudeList, 3),
                    ActionDispatcher(1),
                    DispatchLambda(this@AltitudeList, 7))

                val actionBar = supportActionBar
                actionBar?.m(true)
                return
            }
        }
        // This is reached only when a lookup failed. The activity cannot run without these views,
        // so creation fails at once.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * The Up arrow finishes this activity, and every other item goes to the superclass.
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
