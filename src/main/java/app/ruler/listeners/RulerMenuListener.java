/*
 * Answers menu item clicks for two screens, with the int type deciding both which branch runs and
 * which activity the held ActivityHolder is cast to. The same method serves both MenuItem and
 * PopupMenu click callbacks. Type 0 switches the ruler between CM, MM and IN, or closes the screen
 * on home. Type 1 builds and shows the save-measurement dialog, storing it and its binding on
 * RulerActivity for RulerClickListener to use, or opens RulerProjects. Any other type toggles
 * LengthVerticalActivity between horizontal and vertical mode, and every branch returns true
 * unless the dialog layout lacks a required child.
 */
package app.ruler.listeners;


import app.ui.binding.AltitudeBinding;
import app.ui.binding.DashboardBinding;
import app.ui.binding.SpeedometerBinding;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.mivivan.sufyan.rulerview.OneDimensionRulerView;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.LengthVerticalActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerProjects;

import base.ActivityHolder;
import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

public final class RulerMenuListener implements MenuItem.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Must match the host's class: 0 and 1 need a RulerActivity and anything else a
     * LengthVerticalActivity, or the cast throws ClassCastException.
     */
    public final int type;
    public final ActivityHolder host;

    /**
     * The host is stored uncast and cast on each click, so a wrong type surfaces only when an item
     * is clicked.
     */
    public RulerMenuListener(ActivityHolder activityHolder, int type) {
        this.type = type;
        this.host = activityHolder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Starts at 0, the value kept for the cm item; the mm branch and the fallback branch
        // overwrite it.
        int unitType = 0;
        ActivityHolder activityHolder = this.host;
        switch (this.type) {
            case 0: {
                RulerActivity rulerActivity = (RulerActivity) activityHolder;
                // Branching is by item id alone; the item's title and checked state are never
                // consulted.
                int itemId = menuItem.getItemId();
                // Home finishes the activity and skips the unit update entirely.
                if (itemId == android.R.id.home) {
                    AdvertAnalytics.logFirebaseItemSelect("g_force_activity_sensor_home", "g_force_activity_sensor_home-->Click");
                    rulerActivity.finish();
                } else {
                    String unitLabel;
                    if (itemId == R.id.cm) {
                        AdvertAnalytics.logFirebaseItemSelect("ruler_activity_cm_unit", "ruler_activity_cm_unit-->Click");
                        unitLabel = "CM";
                    } else if (itemId == R.id.mm) {
                        AdvertAnalytics.logFirebaseItemSelect("ruler_activity_mm_unit", "ruler_activity_mm_unit-->Click");
                        unitLabel = "MM";
                        unitType = 1;
                    } else {
                        AdvertAnalytics.logFirebaseItemSelect("ruler_activity_in_unit", "ruler_activity_in_unit-->Click");
                        unitType = 2;
                        unitLabel = "IN";
                    }
                    // The label and the ruler are updated separately. A null binding, label view
                    // or ruler skips only that update, and the menu event is still consumed.
                    DashboardBinding dashboardBinding = rulerActivity.binding;
                    if (dashboardBinding != null) {
                        TextView unitText = dashboardBinding.textView5;
                        if (unitText != null) {
                            unitText.setText(unitLabel);
                        }
                    }
                    DashboardBinding dashboardBinding2 = rulerActivity.binding;
                    if (dashboardBinding2 != null) {
                        OneDimensionRulerView ruler = (OneDimensionRulerView) dashboardBinding2.ruler;
                        if (ruler != null) {
                            // With the mm item, the label reads MM and setUnitType receives 1.
                            ruler.setUnitType(unitType);
                        }
                    }
                }
                return true;
            }
            case 1: {
                RulerActivity rulerActivity = (RulerActivity) activityHolder;
                // Only this item opens the save dialog. Every other item in this menu opens
                // RulerProjects.
                if (menuItem.getItemId() == R.id.ruler_save) {
                    AdvertAnalytics.logFirebaseItemSelect("ruler_activity_ruler_save", "ruler_activity_ruler_save-->Click");
                    AdvertAnalytics.logFirebaseItemSelect("ruler_activity_save_measurement", "ruler_activity_save_measurement-->Click");
                    // Stays null and serves only as the fallback passed to setView when
                    // saveDialogBinding has been cleared.
                    MaterialCardView noCard = null;
                    View dialogView = LayoutInflater.from(rulerActivity).inflate(R.layout.dialog_input_altitude, null, false);
                    // missingId follows the lookups in order, so the exception names the first
                    // child not found; if btn_cancel exists but btn_save does not, it names
                    // btn_save.
                    int missingId = R.id.btn_cancel;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(dialogView, R.id.btn_cancel);
                    if (materialButton != null) {
                        missingId = R.id.btn_save;
                        MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(dialogView, R.id.btn_save);
                        if (materialButton2 != null) {
                            missingId = R.id.et_input;
                            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(dialogView, R.id.et_input);
                            if (textInputEditText != null) {
                                // Each click on ruler_save builds a new binding and dialog and
                                // overwrites both fields, so only the latest dialog is reachable
                                // through the activity.
                                rulerActivity.saveDialogBinding = new AltitudeBinding((MaterialCardView) dialogView, materialButton, materialButton2, textInputEditText, 1);
                                // The dialog is kept in saveDialog so the save and cancel paths can
                                // dismiss it. The transparent background lets the card's own shape
                                // show.
                                Window window = (rulerActivity.saveDialog = new AlertDialog.Builder(rulerActivity).create()).getWindow();
                                if (window != null) {
                                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                // setView runs before show, so the card is in place when the
                                // dialog builds its content on show.
                                AlertDialog dialog = rulerActivity.saveDialog;
                                if (dialog != null) {
                                    AltitudeBinding altitudeBinding = rulerActivity.saveDialogBinding;
                                    MaterialCardView card = altitudeBinding != null ? altitudeBinding.card : noCard;
                                    dialog.setView(card);
                                }
                                if (dialog != null) {
                                    dialog.show();
                                }
                                AltitudeBinding altitudeBinding2 = rulerActivity.saveDialogBinding;
                                if (altitudeBinding2 != null) {
                                    View saveButton = altitudeBinding2.saveButton;
                                    if (saveButton != null) {
                                        // Listeners are attached after show(). Each click re-reads
                                        // the activity's current saveDialogBinding rather than this one.
                                        saveButton.setOnClickListener(new RulerClickListener(rulerActivity, 0));
                                    }
                                }
                                AltitudeBinding altitudeBinding3 = rulerActivity.saveDialogBinding;
                                if (altitudeBinding3 != null) {
                                    View cancelButton = altitudeBinding3.cancelButton;
                                    if (cancelButton != null) {
                                        cancelButton.setOnClickListener(new RulerClickListener(rulerActivity, 1));
                                        return true;
                                    }
                                }
                                return true;
                            }
                        }
                    }
                    // Reached only when one of the three lookups returns null; getResourceName
                    // turns the id into its resource name for the message.
                    throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
                }
                // Starting RulerProjects does not finish RulerActivity, so returning from it shows
                // the ruler screen again.
                AdvertAnalytics.logFirebaseItemSelect("ruler_activity_ruler_save_else", "ruler_activity_ruler_save_else-->Click");
                Intent intent = new Intent(rulerActivity, RulerProjects.class);
                rulerActivity.startActivity(intent);
                return true;
            }
            default: {
                LengthVerticalActivity lengthVerticalActivity = (LengthVerticalActivity) activityHolder;
                int itemId = menuItem.getItemId();
                String label;
                // Only the vertical item sets mode to 1. Horizontal and any other id fall back to
                // 0 and the horizontal label.
                if (itemId == R.id.horizontal || itemId != R.id.vertical) {
                    // mode is written straight onto the activity field; this listener sets only it
                    // and the label, and leaves any use of the mode to the activity.
                    lengthVerticalActivity.mode = 0;
                    label = lengthVerticalActivity.getResources().getString(R.string.horizontal);
                } else {
                    lengthVerticalActivity.mode = 1;
                    label = lengthVerticalActivity.getResources().getString(R.string.vertical);
                }
                SpeedometerBinding speedometerBinding = lengthVerticalActivity.binding;
                if (speedometerBinding != null) {
                    // The gauge field is cast to ExtendedFloatingActionButton and used as a
                    // TextView, so setText changes the button's label. A null binding or gauge
                    // leaves the mode changed but the label stale.
                    TextView gauge = (ExtendedFloatingActionButton) speedometerBinding.gauge;
                    if (gauge != null) {
                        gauge.setText(label);
                    }
                }
                return true;
            }
        }
    }
}
