/*
 * Asks for confirmation before a spinner choice takes effect. Selecting an item shows a modal
 * dialog, and each of its two buttons hands the chosen position and the activity to a listener
 * that does the work.
 */
package notify;

import androidx.appcompat.app.AlertDialog;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AltitudeActivity;

import app.altitude.AltitudeDialogClickListener;

/**
 * Spinner selection handler. Kind 24 is the altitude unit spinner: a choice is confirmed in a
 * dialog whose "Yes" applies the unit at that position and whose "No" moves the spinner back.
 */
public final class ItemSelectListener implements MaterialSpinner.OnItemSelectedListener<Object> {
    public final Object owner;
    public final int kind;

    public ItemSelectListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // owner must be the altitude screen; any other type throws ClassCastException on the first
        // selection.
        AltitudeActivity activity = (AltitudeActivity) owner;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.altitude_change_unit);
        // Not cancelable, so back and outside taps cannot dismiss it and one of the two buttons
        // has to be chosen.
        builder.setCancelable(false);
        // The constructor overload, chosen by argument order, decides which branch the listener
        // runs, so swapping the two arguments swaps Yes and No.
        builder.setPositiveButton("Yes", new AltitudeDialogClickListener(activity, position));
        builder.setNegativeButton("No", new AltitudeDialogClickListener(position, activity));
        builder.create().show();
    }
}
