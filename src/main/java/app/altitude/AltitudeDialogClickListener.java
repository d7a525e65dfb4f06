/*
 * Handles the buttons of a dialog that confirms a change of altitude unit on AltitudeActivity, for
 * the spinner entry at position. The constructor that is called decides the mode: (activity,
 * position) gives mode 0, which applies the chosen unit, and (position, activity) gives mode 1,
 * which sets the spinner back to the other entry. Both modes read and change the activity's unit,
 * altitudeData and binding fields at click time rather than working on a copy taken earlier.
 */
package app.altitude;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.TextView;

import com.example.meter.PointerSpeedometer;
import com.example.meter.ProgressiveGauge;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AltitudeActivity;

import app.ui.binding.SpeedometerBinding;
import location.LocationData;

public final class AltitudeDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed by the constructor; 0 takes the apply branch, and every other value takes the default
     * branch.
     */
    public final int mode;
    public final int position;
    public final AltitudeActivity activity;

    /**
     * Putting position first is what selects mode 1, so swapping the arguments at a call site
     * swaps the behaviour without any error.
     */
    public AltitudeDialogClickListener(int position, AltitudeActivity altitudeActivity) {
        this.mode = 1;
        this.position = position;
        this.activity = altitudeActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        int position = this.position;
        AltitudeActivity altitudeActivity = this.activity;
        switch (mode) {
            case 0: {
                // These throw if the activity or the dialog is null, before any event is sent.
                Intrinsics.checkNotNullParameter(altitudeActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
                AdvertAnalytics.logFirebaseItemSelect("altitude_activity_spinner_click_yes", "altitude_activity_spinner_click_yes-->Click");
                AdvertAnalytics.logFirebaseItemSelect("altitude_activity_spinner_item_yes", "altitude_activity_spinner_item_yes-->Click");
                LocationData currentLocation = altitudeActivity.altitudeData;
                // With no location yet, or with one whose set flag is false, this button changes
                // nothing: the unit stays as it was and the gauges are not touched.
                if (currentLocation != null && currentLocation.set) {
                    // Position 0 switches to feet and leaves the redraw to updateUI.
                    // Any other position redraws in metres right here.
                    if (position == 0) {
                        altitudeActivity.unit = "Ft";
                        altitudeActivity.updateUI();
                    } else {
                        AdvertAnalytics.logFirebaseItemSelect("altitude_activity_spinner_item_selected", "altitude_activity_spinner_item_selected-->Click");
                        LocationData location = altitudeActivity.altitudeData;
                        Double altitude = null;
                        Double altitudeReal;
                        if (location != null) {
                            altitudeReal = location.altitudeReal;
                        } else {
                            altitudeReal = null;
                        }
                        // A corrected altitude of -1 means it is unavailable, so the raw altitude is shown
                        if (altitudeReal != null && altitudeReal.doubleValue() == -1.0) {
                            LocationData location2 = altitudeActivity.altitudeData;
                            if (location2 != null) {
                                altitude = location2.altitude;
                            }
                        } else {
                            LocationData location2 = altitudeActivity.altitudeData;
                            if (location2 != null) {
                                altitude = location2.altitudeReal;
                            }
                        }
                        SpeedometerBinding binding = altitudeActivity.binding;
                        if (binding != null) {
                            TextView altitudeText = binding.titleText;
                            if (altitudeText != null) {
                                // The text is set before the null check below, using the
                                // activity's decimalFormat1.
                                altitudeText.setText(altitudeActivity.decimalFormat1.format(altitude));
                            }
                        }
                        // Only a non-null altitude moves the needles; otherwise just the null
                        // event is sent, but the unit still switches to metres below.
                        if (altitude != null) {
                            AdvertAnalytics.logFirebaseItemSelect("altitude_activity_spinner_altitudenotnul", "altitude_activity_spinner_altitude_not_null-->Click");
                            SpeedometerBinding binding1 = altitudeActivity.binding;
                            if (binding1 != null) {
                                ProgressiveGauge progressiveGauge = (ProgressiveGauge) binding1.gauge;
                                if (progressiveGauge != null) {
                                    // Both widgets get the same value narrowed to float, so 247.5
                                    // stays exact while doubles with many significant digits lose
                                    // their lowest ones.
                                    progressiveGauge.speedTo((float) altitude.doubleValue());
                                }
                            }
                            SpeedometerBinding binding2 = altitudeActivity.binding;
                            if (binding2 != null) {
                                PointerSpeedometer pointerSpeedometer = (PointerSpeedometer) binding2.speedometer;
                                if (pointerSpeedometer != null) {
                                    pointerSpeedometer.speedTo((float) altitude.doubleValue());
                                }
                            }
                        } else {
                            AdvertAnalytics.logFirebaseItemSelect("altitude_activity_spinner_altitude_null", "altitude_activity_spinner_altitude_null-->Click");
                        }
                        // The unit becomes "M" only after the needles have moved; both widgets
                        // then take their unit label from the meter_unit string resource.
                        altitudeActivity.unit = "M";
                        SpeedometerBinding binding3 = altitudeActivity.binding;
                        if (binding3 != null) {
                            PointerSpeedometer pointerSpeedometer = (PointerSpeedometer) binding3.speedometer;
                            if (pointerSpeedometer != null) {
                                pointerSpeedometer.setUnit(altitudeActivity.getResources().getString(R.string.meter_unit));
                            }
                        }
                        SpeedometerBinding binding4 = altitudeActivity.binding;
                        if (binding4 != null) {
                            ProgressiveGauge progressiveGauge = (ProgressiveGauge) binding4.gauge;
                            if (progressiveGauge != null) {
                                progressiveGauge.setUnit(altitudeActivity.getResources().getString(R.string.meter_unit));
                            }
                        }
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(altitudeActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
                // Writes the position to Logcat under the tag "position".
                Log.d("position", "onCreate: " + position);
                AdvertAnalytics.logFirebaseItemSelect("altitude_activity_spinner_item_no", "altitude_activity_spinner_item_no-->Click");
                SpeedometerBinding binding = altitudeActivity.binding;
                // Declining restores the other spinner entry: a declined pick of 0 goes back to 1,
                // and a declined pick of any other position goes back to 0, which fits a two-entry
                // spinner.
                if (position == 0) {
                    if (binding != null) {
                        MaterialSpinner unitSpinner = (MaterialSpinner) binding.spinner;
                        if (unitSpinner != null) {
                            unitSpinner.setSelectedIndex(1);
                        }
                    }
                } else if (binding != null) {
                    MaterialSpinner unitSpinner = (MaterialSpinner) binding.spinner;
                    if (unitSpinner != null) {
                        unitSpinner.setSelectedIndex(0);
                    }
                }
                return;
            }
        }
    }

    /**
     * Putting the activity first selects mode 0.
     */
    public AltitudeDialogClickListener(AltitudeActivity altitudeActivity, int position) {
        this.mode = 0;
        this.activity = altitudeActivity;
        this.position = position;
    }
}
