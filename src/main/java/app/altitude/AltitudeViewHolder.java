/*
 * Holds the four text views of one list row and turns taps on that row into actions on the owning
 * AltitudeList activity. A short tap hands the record's id back as the activity result and closes
 * the screen. A long press opens a Yes/No delete dialog, and both of its buttons go to one
 * ProjectDialogClickListener built with the adapter and the row position.
 */
package app.altitude;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import location.LocationData;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ProjectDialogClickListener;

public final class AltitudeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public final AltitudeAdapter adapter;
    public final TextView titleView;
    public final TextView valueView;
    public final TextView dateView;
    public final TextView coordinatesView;

    public AltitudeViewHolder(AltitudeAdapter altitudeAdapter, View view) {
        super(view);
        this.adapter = altitudeAdapter;
        // Each lookup throws at once if the inflated row lacks the id, so a layout change that
        // drops one fails when the holder is created, not on bind.
        View findViewById = view.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_altitude);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.valueView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_date);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.dateView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_coordinates);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.coordinatesView = (TextView) findViewById4;
        // The holder listens on the whole row, not on any single text view.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        AdvertAnalytics.logFirebaseItemSelect("altitude_list_on_clock_press", "altitude_list_on_clock_press-->Click");
        Intent intent = new Intent();
        // The id travels as a String extra under ALTITUDE_LIST_EXTRA, with Activity.RESULT_OK.
        intent.putExtra("ALTITUDE_LIST_EXTRA", String.valueOf(((LocationData) this.adapter.altitudeList.get(getAdapterPosition())).recordId));
        this.adapter.activity.setResult(Activity.RESULT_OK, intent);
        this.adapter.activity.finish();
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        AdvertAnalytics.logFirebaseItemSelect("altitude_list_on_long_press", "altitude_list_on_long_press-->Click");
        // The position is captured at press time, so the dialog's listener gets the position the
        // row had when it was pressed.
        int adapterPosition = getAdapterPosition();
        AltitudeAdapter altitudeAdapter = this.adapter;
        ProjectDialogClickListener projectDialogClickListener = new ProjectDialogClickListener(altitudeAdapter.activity, altitudeAdapter, adapterPosition, 0);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(altitudeAdapter.activity);
        alertDialogBuilder.setMessage("Are you sure you want to delete this?");
        alertDialogBuilder.setPositiveButton("Yes", projectDialogClickListener);
        alertDialogBuilder.setNegativeButton("No", projectDialogClickListener);
        alertDialogBuilder.create().show();
        // Returning true consumes the long press, so the short-tap handler does not also run and
        // finish the activity.
        return true;
    }
}
