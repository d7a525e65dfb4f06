/*
 * Handles the two buttons of the dialog where an altitude reading is named and saved, with kind
 * picking the action. The save kind copies the dialog input text into the activity's altitudeData,
 * refuses an empty name with a toast, and otherwise starts an async task in the activity's
 * lifecycle scope. The cancel kind dismisses the activity's dialog and clears its dialog binding.
 * Each press is logged as an analytics item-select event first.
 */
package app.altitude;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.Toast;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.ExtenstionKt;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AltitudeActivity;

import app.callbacks.DispatchLambda;
import app.consent.ConsentTask;
import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.binding.AltitudeBinding;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.textfield.TextInputEditText;
import location.LocationData;

/** Buttons of the altitude save dialog: kind 0 saves the entered name, other kinds cancel. */
public final class AltitudeClickListener implements View.OnClickListener {

  public final int kind;
  public final AltitudeActivity activity;

  public AltitudeClickListener(AltitudeActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (kind) {
    case 0: {

        AltitudeActivity activity = this.activity;
        AdvertAnalytics.logFirebaseItemSelect("altitude_activity_menu_list_cancel_save","altitude_activity_menu_altitude_list_save_press-->Click");
        LocationData locationData = activity.altitudeData;
        if (locationData != null) {
          AltitudeBinding altitudeBinding = activity.dialogBinding;
          TextInputEditText editField = altitudeBinding != null ? altitudeBinding.input : null;
          // Overwrites the stored name with whatever the input holds now, so the empty check below
          // sees the latest text.
          locationData.locationName = String.valueOf(editField != null ? editField.getText() : null);
        }
        LocationData locationData2 = activity.altitudeData;
        // Only an empty name stops the save here; the task below is also started when altitudeData
        // is null.
        if (Intrinsics.areEqual(locationData2 != null ? locationData2.locationName : null, "")) {
          LocationData locationData3 = activity.altitudeData;
          if (locationData3 == null) {
            Toast.makeText(activity, activity.getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();
            return;
          }
          String name = locationData3.locationName;
          if (name == null || name.length() <= 0) {
            Toast.makeText(activity, activity.getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();
            return;
          }
        }
        // The lifecycle scope ties the task to the activity, so it is cancelled if the activity is
        // destroyed; the dialog is not dismissed on this path.
        ExtenstionKt.executeAsyncTask(
            LifecycleOwnerKt.getLifecycleScope(activity),
            new ActionDispatcher(0),
            new ConsentTask(activity, 2),
            new DispatchLambda(activity, 6));
      return;
    }
    default: {

        AltitudeActivity activity = this.activity;
        AdvertAnalytics.logFirebaseItemSelect("altitude_activity_menu_list_cancel","altitude_activity_menu_altitude_list_cancel_press-->Click");
        AlertDialog dialog = activity.dialog;
        if (dialog != null) {
          dialog.dismiss();
        }
        activity.dialogBinding = null;
      return;
    }
    }
  }
}
