/*
 * Handles clicks on the ruler screen's save-dialog buttons and back button, choosing what to do by
 * the type given at construction. Type 0 reads the name typed into the activity's
 * saveDialogBinding and measures the gap between the ruler's two markers. It formats that gap with
 * the ruler's unit and hands a LocationRecord to ExtenstionKt.executeAsyncTask together with a
 * RulerDialogCallback of type 1. Type 1 dismisses the activity's saveDialog and drops its binding,
 * and every other type finishes the activity. All state is shared through fields on RulerActivity,
 * read afresh on each click.
 */
package app.ruler.listeners;

import app.ui.binding.AltitudeBinding;
import app.ui.binding.DashboardBinding;
import com.google.android.material.textfield.TextInputEditText;
import androidx.lifecycle.LifecycleOwnerKt;
import app.consent.ConsentTask;
import location.LocationRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import com.mivivan.sufyan.rulerview.OneDimensionRulerView;
import com.mivivan.sufyan.rulerview.RulerUnit;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.ExtenstionKt;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerActivity;

import androidx.appcompat.app.AlertDialog;

import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class RulerClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 saves, 1 cancels, and any other value finishes the
     * activity.
     */
    public final int type;
    /**
     * Activity whose binding, saveDialog and saveDialogBinding fields are read and written on
     * every click; this listener keeps no copy of them.
     */
    public final RulerActivity activity;

    public RulerClickListener(RulerActivity rulerActivity, int type) {
        this.type = type;
        this.activity = rulerActivity;
    }

    /**
     * Each branch first passes a fixed pair of event names to
     * AdvertAnalytics.logFirebaseItemSelect and then acts.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Editable editable = null;
        RulerActivity rulerActivity = this.activity;
        switch (this.type) {
            case 0: {
                AdvertAnalytics.logFirebaseItemSelect("altitude_activity_menu_list_cancel_save", "altitude_activity_menu_altitude_list_save_press-->Click");
                AltitudeBinding altitudeBinding = rulerActivity.saveDialogBinding;
                TextInputEditText input;
                Editable text;
                if (altitudeBinding != null && (input = altitudeBinding.input) != null) {
                    text = input.getText();
                } else {
                    text = null;
                }
                // A blank name stops the save and shows the please_enter_name toast, and nothing
                // dismisses the dialog, so the user can type a name and press save again.
                if (Intrinsics.areEqual(String.valueOf(text), "")) {
                    AltitudeBinding altitudeBinding1 = rulerActivity.saveDialogBinding;
                    TextInputEditText input1;
                    Editable text1;
                    if (altitudeBinding1 != null && (input1 = altitudeBinding1.input) != null) {
                        text1 = input1.getText();
                    } else {
                        text1 = null;
                    }
                    if (String.valueOf(text1).length() <= 0) {
                        Toast.makeText(rulerActivity, rulerActivity.getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Locale.ENGLISH keeps the digits ASCII whatever the device locale. HH is the
                // 24-hour field, so afternoon times read apart from morning ones.
                String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
                // Each read below re-fetches binding and its ruler, and a null at any point ends
                // the click silently, with nothing saved and no message.
                DashboardBinding dashboardBinding = rulerActivity.binding;
                if (dashboardBinding == null) {
                    return;
                }
                OneDimensionRulerView ruler = (OneDimensionRulerView) dashboardBinding.ruler;
                if (ruler == null) {
                    return;
                }
                RulerUnit unit = ruler.getUnit();
                if (unit == null) {
                    return;
                }
                DashboardBinding dashboardBinding2 = rulerActivity.binding;
                if (dashboardBinding2 == null) {
                    return;
                }
                OneDimensionRulerView ruler2 = (OneDimensionRulerView) dashboardBinding2.ruler;
                if (ruler2 == null) {
                    return;
                }
                float upperY = ruler2.getUpperY();
                DashboardBinding dashboardBinding3 = rulerActivity.binding;
                if (dashboardBinding3 == null) {
                    return;
                }
                OneDimensionRulerView ruler3 = (OneDimensionRulerView) dashboardBinding3.ruler;
                if (ruler3 == null) {
                    return;
                }
                // The absolute value makes the distance the same whichever marker sits higher:
                // with upper 900 and lower 100, or the reverse, it is 800 pixels.
                float distance = Math.abs(upperY - ruler3.getLowerY());
                DashboardBinding dashboardBinding4 = rulerActivity.binding;
                if (dashboardBinding4 == null) {
                    return;
                }
                OneDimensionRulerView ruler4 = (OneDimensionRulerView) dashboardBinding4.ruler;
                if (ruler4 == null) {
                    return;
                }
                float coefficient = ruler4.getCoefficient();
                // applyDimension with COMPLEX_UNIT_IN returns coefficient × xdpi pixels. With xdpi
                // 400 and coefficient 1, an 800 px gap passes 2.0 to unit.format.
                DisplayMetrics displayMetrics = rulerActivity.getResources().getDisplayMetrics();
                // Pixel distance between the markers, in inches scaled by the ruler's coefficient
                String measurement = unit.format(distance / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, coefficient, displayMetrics));
                // A null result from unit.format ends the click without saving.
                if (measurement == null) {
                    return;
                }
                AltitudeBinding altitudeBinding2 = rulerActivity.saveDialogBinding;
                if (altitudeBinding2 != null) {
                    TextInputEditText input2 = altitudeBinding2.input;
                    if (input2 != null) {
                        editable = input2.getText();
                    }
                }
                // The record carries the formatted measurement, the timestamp and the name read
                // again from the input.
                LocationRecord locationRecord = new LocationRecord(0, measurement, date, String.valueOf(editable));
                // With no AppController.instance the record is built but never handed on, and the
                // dialog stays open.
                if (AppController.instance != null) {
                    // The ConsentTask wraps the record, and the last argument is a
                    // RulerDialogCallback of type 1, whose default branch dismisses the dialog,
                    // clears the input and shows Saved.
                    ExtenstionKt.executeAsyncTask(LifecycleOwnerKt.getLifecycleScope(rulerActivity), (Function0<Unit>) () -> Unit.INSTANCE, new ConsentTask(locationRecord, 4), new RulerDialogCallback(rulerActivity, 1));
                }
                return;
            }
            case 1: {
                AdvertAnalytics.logFirebaseItemSelect("altitude_activity_menu_list_cancel", "altitude_activity_menu_altitude_list_cancel_press-->Click");
                // Cancel dismisses the dialog if one exists and nulls saveDialogBinding, so later
                // reads here and in RulerDialogCallback find no input.
                AlertDialog dialog = rulerActivity.saveDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                rulerActivity.saveDialogBinding = null;
                return;
            }
            default: {
                // Any type other than 0 and 1 lands here, including negative values.
                AdvertAnalytics.logFirebaseItemSelect("ruler_activity_back_btn", "ruler_activity_back_btn-->Click");
                rulerActivity.finish();
                return;
            }
        }
    }
}
