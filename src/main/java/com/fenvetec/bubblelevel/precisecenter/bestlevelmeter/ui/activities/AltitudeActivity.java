/*
 * Shows the device's altitude, latitude and longitude from platform location updates, and lets the
 * user save a fix or open a saved list. onCreate binds the main and dialog views, prepares an
 * empty save dialog and a blank LocationData, and fills the unit spinner. onResume either prompts
 * to enable GPS or calls startLocationUpdates, which registers this activity as the listener. Each
 * fix passes through onLocationChanged into applyLocation, which copies it into altitudeData, and
 * then into updateUI, which converts the altitude to the current unit and pushes it to the text,
 * gauge and speedometer. altitudeData and unit are shared by these steps and by the listener
 * objects that receive this activity; onStop and onDestroy remove updates and cancel the dialog.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities;



import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.AltitudeBinding;

import app.ui.binding.SpeedometerBinding;

import location.LocationData;

import app.altitude.AltitudeClickListener;

import app.altitude.DialogActionListener;

import notify.ItemSelectListener;

import util.ViewHelpers;
import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.ActionBar;
import base.ActivityHolder;
import androidx.appcompat.app.AlertDialog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.meter.PointerSpeedometer;
import com.example.meter.ProgressiveGauge;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.ExtenstionKt;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Acts as its own LocationListener, so the same instance is registered in startLocationUpdates and
 * removed in onStop and onDestroy.
 */
public final class AltitudeActivity extends ActivityHolder implements LocationListener {
    /**
     * Index 0 matches the feet entry, which onCreate places first in the spinner items.
     */
    public static final int DEFAULT_UNIT_INDEX = 0;

    /**
     * Created empty in onCreate and given the save layout only when the save menu item is chosen;
     * onStop and onDestroy cancel it.
     */
    public AlertDialog dialog;
    /**
     * Holds the inflated save card with its two buttons and input; assigned at the end of
     * onCreate, so it is null if onCreate stopped earlier.
     */
    public AltitudeBinding dialogBinding;
    /**
     * One decimal place with locale symbols, e.g. 328.1 stays "328.1" and 1234.56 becomes
     * "1234.6".
     */
    public final DecimalFormat decimalFormat1 = new DecimalFormat("0.0");
    public LocationManager locationManager;
    /**
     * Compared with the literal "Ft" in updateUI; any other value is treated as metres. Each fix
     * copies it into altitudeData.check.
     */
    public String unit = "Ft";
    /**
     * A single mutable record overwritten on every fix; its set flag decides whether the save
     * dialog may open.
     */
    public LocationData altitudeData;
    public SpeedometerBinding binding;

    public AltitudeActivity() {
        // Degree format that is built but never used
        new DecimalFormat("0.0000\u00b0");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and no attach, so every child can be checked before the root
        // becomes the content view.
        View rootView = this.getLayoutInflater().inflate(R.layout.activity_altitude, null, false);
        // missingId is advanced before each lookup, so a break leaves it holding the id that was
        // just not found.
        int missingId = R.id.cv_altitude;
        // Every required view must be found; the first missing one is reported below
        findViews:
        {
            // Views checked only for presence here, such as this card and the text labels, are not
            // passed to the binding.
            if (ViewBindings.findChildViewById(rootView, R.id.cv_altitude) == null) {
                break findViews;
            }
            missingId = R.id.cv_gauge;
            MaterialCardView gaugeCard = ViewBindings.findChildViewById(rootView, R.id.cv_gauge);
            if (gaugeCard == null) {
                break findViews;
            }
            missingId = R.id.alt_guideline;
            if (ViewBindings.findChildViewById(rootView, R.id.alt_guideline) == null) {
                break findViews;
            }
            missingId = R.id.alt_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.alt_progress);
            if (progressBar == null) {
                break findViews;
            }
            missingId = R.id.alt_gauge;
            ProgressiveGauge gauge = ViewBindings.findChildViewById(rootView, R.id.alt_gauge);
            if (gauge == null) {
                break findViews;
            }
            missingId = R.id.alt_speedometer;
            PointerSpeedometer speedometer = ViewBindings.findChildViewById(rootView, R.id.alt_speedometer);
            if (speedometer == null) {
                break findViews;
            }
            missingId = R.id.alt_spinner;
            MaterialSpinner spinner = ViewBindings.findChildViewById(rootView, R.id.alt_spinner);
            if (spinner == null) {
                break findViews;
            }
            missingId = R.id.tv_altitude_label;
            if (ViewBindings.findChildViewById(rootView, R.id.tv_altitude_label) == null) {
                break findViews;
            }
            missingId = R.id.tv_altitude_value;
            TextView altitudeText = ViewBindings.findChildViewById(rootView, R.id.tv_altitude_value);
            if (altitudeText == null) {
                break findViews;
            }
            missingId = R.id.tv_unit_label;
            if (ViewBindings.findChildViewById(rootView, R.id.tv_unit_label) == null) {
                break findViews;
            }
            missingId = R.id.tv_latitude_label;
            if (ViewBindings.findChildViewById(rootView, R.id.tv_latitude_label) == null) {
                break findViews;
            }
            missingId = R.id.tv_latitude;
            TextView latitudeText = ViewBindings.findChildViewById(rootView, R.id.tv_latitude);
            if (latitudeText == null) {
                break findViews;
            }
            missingId = R.id.tv_longitude_label;
            if (ViewBindings.findChildViewById(rootView, R.id.tv_longitude_label) == null) {
                break findViews;
            }
            missingId = R.id.tv_longitude;
            TextView longitudeText = ViewBindings.findChildViewById(rootView, R.id.tv_longitude);
            if (longitudeText == null) {
                break findViews;
            }
            missingId = R.id.view_line;
            View lineView = ViewBindings.findChildViewById(rootView, R.id.view_line);
            if (lineView == null) {
                break findViews;
            }

            // Reached only when every lookup succeeded; the cast needs the layout's root to be a
            // ConstraintLayout.
            ConstraintLayout layout = (ConstraintLayout) rootView;
            // The binding's field names differ from the views they hold: later code reads
            // container as the progress bar, titleText as the altitude value, subtitleText as
            // latitude and infoText as longitude.
            this.binding = new SpeedometerBinding(layout, gaugeCard, progressBar, gauge, speedometer, spinner,
                    altitudeText, latitudeText, longitudeText, lineView);
            this.setContentView(layout);
            // Analytics event recorded once per creation, after the content view is set.
            AdvertAnalytics.logFirebaseItemSelect("altitude_on_create", "altitude_on_create");

            // Any exception in this block is logged and swallowed, so the dialog binding below is
            // still built even if the location or spinner setup threw.
            try {
                // Created without content; the save menu item calls setView on it later with the
                // dialog card.
                this.dialog = new AlertDialog.Builder(this).create();
                Window window = this.dialog.getWindow();
                if (window != null) {
                    // A transparent window background leaves only the inflated card's own
                    // background visible.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                // With no network at creation a toast says so; the location manager is taken
                // either way, since GPS needs no network.
                if (!ExtenstionKt.isNetworkAvailable(this)) {
                    AdvertAnalytics.logFirebaseItemSelect("altitude_activity_internet_not_available", "altitude_activity_internet_not_available-->Click");
                    String message = this.getString(R.string.no_internet_connection);
                    ViewHelpers.showToast(this, message);
                } else {
                    AdvertAnalytics.logFirebaseItemSelect("altitude_activity_internet_available", "altitude_activity_internet_available-->Click");
                }
                // Looked up by the "location" service name; if this throws, locationManager stays
                // null and startLocationUpdates registers no provider.
                this.locationManager = (LocationManager) this.getSystemService("location");

                // Blank record that applyLocation later overwrites field by field; until a fix
                // arrives, the save menu item reads its set flag.
                this.altitudeData = new LocationData(0, false, false, "", 0L, 0.0D, 0.0D, -1.0F, -1.0D, -1.0D, -1.0F, -1.0F, -1.0F, -1.0F, -1.0F, "", "", -1);
                // The order matters: index 0 is feet and index 1 is metres, the same indices
                // updateUI selects for each unit.
                String[] units = new String[]{this.getString(R.string.ft), this.getString(R.string.meter_unit)};
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units);
                // The items are set and then an adapter over the same array is set, so both show
                // the same two strings.
                if (this.binding != null) {
                    MaterialSpinner unitSpinner = (MaterialSpinner) this.binding.spinner;
                    if (unitSpinner != null) {
                        unitSpinner.setItems(units);
                    }
                }
                if (this.binding != null) {
                    MaterialSpinner unitSpinner = (MaterialSpinner) this.binding.spinner;
                    if (unitSpinner != null) {
                        unitSpinner.setAdapter(adapter);
                    }
                }
                if (this.binding != null) {
                    MaterialSpinner unitSpinner = (MaterialSpinner) this.binding.spinner;
                    if (unitSpinner != null) {
                        // The listener receives this activity and an int argument; selection
                        // handling lives in that class.
                        unitSpinner.setOnItemSelectedListener(new ItemSelectListener(this, 24));
                    }
                }
            } catch (Exception e) {
                AdvertAnalytics.logFirebaseItemSelect("altitude_activity_on_create_exception", "altitude_activity_on_create_exception-->Click");
                e.printStackTrace();
            }

            // The save dialog layout is inflated and checked the same way as the main layout.
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_input_altitude, null, false);
            // Tracks the dialog id being looked up, so the throw below names the first one
            // missing.
            int missingDialogId = R.id.btn_cancel;
            MaterialButton cancelButton = ViewBindings.findChildViewById(dialogView, R.id.btn_cancel);
            if (cancelButton != null) {
                missingDialogId = R.id.btn_save;
                MaterialButton saveButton = ViewBindings.findChildViewById(dialogView, R.id.btn_save);
                if (saveButton != null) {
                    missingDialogId = R.id.et_input;
                    TextInputEditText input = ViewBindings.findChildViewById(dialogView, R.id.et_input);
                    if (input != null) {
                        // The dialog layout's root must be a MaterialCardView for this cast.
                        MaterialCardView dialogRoot = (MaterialCardView) dialogView;
                        this.dialogBinding = new AltitudeBinding(dialogRoot, cancelButton, saveButton, input, 0);
                        ActionBar supportActionBar = this.getSupportActionBar();
                        if (supportActionBar != null) {
                            supportActionBar.setDisplayHomeAsUpEnabled(true);
                            supportActionBar.setTitle(this.getString(R.string.altitude));
                        }
                        // Normal exit; either throw below means a layout lacks a required id, and
                        // getResourceName puts the full resource name in the message.
                        return;
                    }
                }
            }
            // Dialog layout lookup failed; the message names the missing dialog view.
            throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingDialogId)));
        }
        // Main layout lookup failed; missingId names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * Registers this activity with each enabled provider using a zero minimum time and distance,
     * so every fix the provider reports is delivered. Returns silently when neither location
     * permission is granted; no permission request is made here.
     */
    public final void startLocationUpdates() {
        // Both checks must fail before returning, so either the fine or the coarse permission is
        // enough to continue.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        try {
            // GPS needs no network; the network provider is only registered while the network is
            // reachable.
            if (this.locationManager != null && this.locationManager.isProviderEnabled("gps")) {
                AdvertAnalytics.logFirebaseItemSelect("altitude_activity_gps_provided_true", "altitude_activity_GPS_PROVIDER-->Click");
                if (this.locationManager != null) {
                    this.locationManager.requestLocationUpdates("gps", 0L, 0.0F, this);
                }
            }

            // With both providers registered, fixes from each reach onLocationChanged, and the
            // latest one overwrites altitudeData.
            if (ExtenstionKt.isNetworkAvailable(this)) {
                if (this.locationManager != null && this.locationManager.isProviderEnabled("network")) {
                    AdvertAnalytics.logFirebaseItemSelect("altitude_activity_network_provider_true", "altitude_activity_network_provider_true-->Click");
                    if (this.locationManager != null) {
                        this.locationManager.requestLocationUpdates("network", 0L, 0.0F, this);
                    }
                }
            }

            // The progress bar is shown while waiting for a fix; updateUI hides it when the first
            // fix arrives.
            if (this.binding != null) {
                View progressBar = this.binding.container;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // A SecurityException or provider error is logged and swallowed here, so onResume
            // finishes normally.
            AdvertAnalytics.logFirebaseItemSelect("altitude_activity_get_location_exception", "altitude_activity_get_location_exception-->Click");
            e.printStackTrace();
        }

    }

    /**
     * Copies one fix into altitudeData, marking it set and unsaved with an empty name. Optional
     * values are overwritten only when the fix reports them, so a value from an earlier fix is
     * kept when a later fix lacks it.
     */
    public final void applyLocation(Location location) {
        try {
            // getExtras may return null; string concatenation then prints "null" instead of
            // throwing.
            Log.e("UpdatedLocation", "setLocation: " + location.getExtras());
            if (altitudeData != null) {
                // set becoming true is what lets the save menu item open the dialog.
                altitudeData.set = true;
            }
            if (altitudeData != null) {
                // saved is cleared on every fix, so each new reading starts out as not yet saved.
                altitudeData.saved = false;
            }
            if (altitudeData != null) {
                altitudeData.locationName = "";
            }
            if (altitudeData != null) {
                altitudeData.time = location.getTime();
            }
            if (altitudeData != null) {
                altitudeData.latitude = location.getLatitude();
            }
            if(altitudeData != null) {
                altitudeData.longitude = location.getLongitude();
            }
            if(altitudeData != null) {
                altitudeData.provider = String.valueOf(location.getProvider());
            }
            if(altitudeData != null) {
                // Records the unit that was active when this fix arrived.
                altitudeData.check = String.valueOf(this.unit);
            }
            if (location.hasAccuracy() && altitudeData != null) {
                altitudeData.accuracy = location.getAccuracy();
            }

            if (location.hasAltitude() && altitudeData != null) {
                // Altitude stays in metres here; conversion to the display unit happens only in
                // updateUI.
                altitudeData.altitude = location.getAltitude();
            }

            if (location.hasSpeed() && altitudeData != null) {
                // Platform speed is in metres per second; multiplying by 3.6 gives km/h, e.g. 10
                // m/s becomes 36.
                altitudeData.speed = location.getSpeed() * 3.6F;
            }

            if (location.hasBearing() && altitudeData != null) {
                altitudeData.bearing = location.getBearing();
            }

            // The vertical, speed and bearing accuracy getters exist only from API 26, hence this
            // version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (location.hasVerticalAccuracy()) {
                    AdvertAnalytics.logFirebaseItemSelect("altitude_activity_set_location_vertical", "altitude_activity_set_location_vertical-->Click");
                    if (altitudeData != null) {
                        altitudeData.verticalAccuracy = location.getVerticalAccuracyMeters();
                    }
                }

                if (location.hasSpeedAccuracy()) {
                    AdvertAnalytics.logFirebaseItemSelect("altitude_activity_set_location_speed", "altitude_activity_set_location_speed-->Click");
                    if (altitudeData != null) {
                        // The same 3.6 factor as speed, so speed and its accuracy share km/h.
                        altitudeData.speedAccuracy = location.getSpeedAccuracyMetersPerSecond() * 3.6F;
                    }
                }

                if (location.hasBearingAccuracy()) {
                    AdvertAnalytics.logFirebaseItemSelect("altitude_activity_set_location_bearing", "altitude_activity_set_location_bearing-->Click");
                    if (altitudeData != null) {
                        altitudeData.bearingAccuracy = location.getBearingAccuracyDegrees();
                    }
                }
            }

        } catch (Exception e) {
            // Any failure while copying is logged and swallowed; fields copied before it keep
            // their new values.
            AdvertAnalytics.logFirebaseItemSelect("altitude_activity_set_location_exception", "altitude_activity_set_location_exception-->Click");
            e.printStackTrace();
        }

    }

    /**
     * Hides the progress bar, writes latitude and longitude as text, and shows the altitude in the
     * current unit on the value text, gauge and speedometer, then moves the spinner to match the
     * unit.
     */
    public final void updateUI() {
        AdvertAnalytics.logFirebaseItemSelect("altitude_activity_on_create_ui_update", "altitude_activity_on_create_ui_update-->Click");

        try {
            if (this.binding != null) {
                View progressBar = this.binding.container;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            // The coordinate text itself is used as the format pattern
            if (this.binding != null) {
                TextView latitudeText = this.binding.subtitleText;
                if (latitudeText != null) {
                    // A double's string form contains no % sign, so the output equals that string,
                    // e.g. 51.5074 stays "51.5074"; a null altitudeData shows "null".
                    latitudeText.setText(String.format(Locale.ENGLISH, String.valueOf(altitudeData != null ? Double.valueOf(altitudeData.latitude) : null), new Object[]{null}));
                }
            }

            if (this.binding != null) {
                TextView longitudeText = (TextView) this.binding.infoText;
                if (longitudeText != null) {
                    longitudeText.setText(String.format(Locale.ENGLISH, String.valueOf(altitudeData != null ? Double.valueOf(altitudeData.longitude) : null), new Object[]{null}));
                }
            }

            Log.d("TAG", "updateUI: title  " + this.getTitle());
            Log.d("TAG", "updateUI: latitude  " + String.valueOf(altitudeData != null ? Double.valueOf(altitudeData.latitude) : null));
            Log.d("TAG", "updateUI: longitude  " + String.valueOf(altitudeData != null ? Double.valueOf(altitudeData.longitude) : null));
            Log.d("TAG", "updateUI: altitude  " + String.valueOf(altitudeData != null ? Double.valueOf(altitudeData.altitude) : null));
            Log.d("TAG", "updateUI: altitudeReal  " + String.valueOf(altitudeData != null ? Double.valueOf(altitudeData.altitudeReal) : null));

            // altitudeReal wins unless it equals -1, e.g. altitude 100 with altitudeReal -1 gives
            // 100, while altitudeReal 98 gives 98; altitude stays null only when altitudeData is
            // null.
            Double altitude = null;

            if (altitudeData != null)  {
                if (altitudeData.altitudeReal == -1 && altitudeData != null) {
                    altitude = altitudeData.altitude;
                } else if (altitudeData != null) {
                    altitude = altitudeData.altitudeReal;
                }

            }
            // Stays 0.0 when no altitude is available, so the dials and text then show zero.
            double val = 0.0;

            // Feet multiplies metres by 3.281, e.g. 100 m gives 328.1. The other branch multiplies
            // and then divides by 3.281, which returns the metre value, so 100 displays as 100.0.
            if (Intrinsics.areEqual(String.valueOf(this.unit), "Ft")) {
                if (altitude != null) {
                    val = altitude * 3.281;
                }
            } else {
                if (altitude != null) {
                    val = altitude * 3.281;
                }
                val = val / 3.281;
            }

            if (this.binding != null) {
                TextView altitudeText = this.binding.titleText;
                if (altitudeText != null) {
                    // Formatted to one decimal place with decimalFormat1.
                    altitudeText.setText(this.decimalFormat1.format(val));
                }
            }
            if (this.binding != null) {
                // Both dials receive the same value narrowed to float.
                ProgressiveGauge gauge = (ProgressiveGauge) this.binding.gauge;
                if (gauge != null) {
                    gauge.speedTo((float) val);
                }
            }

            if (this.binding != null) {
                PointerSpeedometer speedometer = (PointerSpeedometer) this.binding.speedometer;
                if (speedometer != null) {
                    speedometer.speedTo((float) val);
                }
            }
            if (this.binding != null) {
                ProgressiveGauge gauge = (ProgressiveGauge) this.binding.gauge;
                if (gauge != null) {
                    // setUnit gets the raw unit string, so the dials show "Ft" or whatever other
                    // text unit holds.
                    gauge.setUnit(String.valueOf(this.unit));
                }
            }
            if (this.binding != null) {
                PointerSpeedometer speedometer = (PointerSpeedometer) this.binding.speedometer;
                if (speedometer != null) {
                    speedometer.setUnit(String.valueOf(this.unit));
                }
            }

            // Reselecting the spinner on every fix keeps it in step with unit; index 1 is the
            // metre entry set in onCreate.
            if (Intrinsics.areEqual(String.valueOf(this.unit), "Ft")) {
                if (this.binding != null) {
                    MaterialSpinner spinner = (MaterialSpinner) this.binding.spinner;
                    if (spinner != null) {
                        spinner.setSelectedIndex(0);
                    }
                }
            } else {
                if (this.binding != null) {
                    MaterialSpinner spinner = (MaterialSpinner) this.binding.spinner;
                    if (spinner != null) {
                        spinner.setSelectedIndex(1);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed, so a failed update leaves the previous values on screen.
            e.printStackTrace();
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose action_save and action_list items are handled in
        // onOptionsItemSelected; returning true shows it.
        this.getMenuInflater().inflate(R.menu.altitude_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation, save and list are handled here; any other item goes to the superclass,
        // whose answer is returned.
        int itemId = item.getItemId();
        boolean handled = true;
        if (itemId == android.R.id.home) {
            AdvertAnalytics.logFirebaseItemSelect("altitude_activity_menu_home_press", "altitude_activity_menu_home_press-->Click");
            this.finish();
        } else if (itemId == R.id.action_save) {
            AdvertAnalytics.logFirebaseItemSelect("altitude_activity_menu_save_press", "altitude_activity_menu_save_press-->Click");

            try {
                AdvertAnalytics.logFirebaseItemSelect("altitude_activity_menu_altitude_list", "altitude_activity_menu_altitude_list_press-->Click");
                LocationData data = this.altitudeData;
                // The dialog opens only after at least one fix has set data.set.
                if (data != null && data.set) {
                    AlertDialog saveDialog = this.dialog;
                    if (saveDialog != null) {
                        // Put the save layout into the dialog
                        AltitudeBinding saveBinding = this.dialogBinding;
                        MaterialCardView root = saveBinding != null ? saveBinding.card : null;
                        // The same card is passed to setView on every save press.
                        saveDialog.setView(root);
                    }

                    if (saveDialog != null) {
                        saveDialog.show();
                    }

                    AltitudeBinding saveBinding = this.dialogBinding;
                    if (saveBinding != null) {
                        View saveButton = saveBinding.saveButton;
                        if (saveButton != null) {
                            // Listeners are attached after show and replace any set by an earlier
                            // press; each button's listener gets this activity and a different
                            // int.
                            saveButton.setOnClickListener(new AltitudeClickListener(this, 0));
                        }
                    }

                    saveBinding = this.dialogBinding;
                    if (saveBinding != null) {
                        View cancelButton = saveBinding.cancelButton;
                        if (cancelButton != null) {
                            cancelButton.setOnClickListener(new AltitudeClickListener(this, 1));
                        }
                    }
                } else {
                    // A record whose set flag is false shows location_not_found; a null record
                    // returns handled without any toast.
                    Toast toast;
                    if (data != null && !data.set) {
                        toast = Toast.makeText(this, this.getString(R.string.location_not_found), Toast.LENGTH_SHORT);
                    } else {
                        if (data == null || !data.saved) {
                            return handled;
                        }
                        toast = Toast.makeText(this, this.getString(R.string.already_saved), Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            } catch (Exception e) {
                AdvertAnalytics.logFirebaseItemSelect("activity_altitude_list_exception", "altitude_activity_menu_altitude_list_exception_press-->Click");
                e.printStackTrace();
            }
        } else if (itemId == R.id.action_list) {
            AdvertAnalytics.logFirebaseItemSelect("altitude_activity_menu_altitude_list", "altitude_activity_menu_altitude_list_press-->Click");
            // Opens the saved-altitude list as a new activity; this screen stays on the back
            // stack.
            Intent intent = new Intent(this, AltitudeList.class);
            this.startActivity(intent);
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Runs before super.onResume: when GPS is disabled, a non-cancelable prompt appears and no
     * updates start, not even from the network provider. The prompt returns on each resume while
     * GPS stays off.
     */
    @Override
    public final void onResume() {
        try {
            if (this.locationManager != null && !this.locationManager.isProviderEnabled("gps")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.altitude_gps_off);
                builder.setCancelable(false);
                // Both buttons use the same listener class with this activity, 0 for the positive
                // button and 1 for the negative one.
                builder.setPositiveButton(R.string.altitude_gps_settings, new DialogActionListener(this, 0));
                builder.setNegativeButton(R.string.altitude_gps_close, new DialogActionListener(this, 1));
                builder.create().show();
            } else {
                AdvertAnalytics.logFirebaseItemSelect("activity_altitude_on_resume_get_location", "activity_altitude_on_resume_get_location-->Click");
                this.startLocationUpdates();
            }
        } catch (Exception e) {
            AdvertAnalytics.logFirebaseItemSelect("activity_altitude_on_resume_exception", "activity_altitude_on_resume_exception-->Click");
            e.printStackTrace();
        }

        // Called after the try, so it runs even when the prompt or update setup threw.
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        AdvertAnalytics.logFirebaseItemSelect("activity_altitude_on_destroy", "activity_altitude_on_destroy-->Click");
        // removeUpdates with this listener drops every provider registration made in
        // startLocationUpdates.
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this);
        }

        if (this.dialog != null) {
            this.dialog.cancel();
        }

        super.onDestroy();
    }

    @Override
    public final void onStop() {
        AdvertAnalytics.logFirebaseItemSelect("activity_altitude_on_stop", "activity_altitude_on_stop-->Click");
        // Because onResume registers again, updates run only between resume and stop, and the
        // dialog is cancelled so it does not stay open across a stop.
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this);
        }

        if (this.dialog != null) {
            this.dialog.cancel();
        }

        super.onStop();
    }

    /**
     * The order matters: applyLocation must fill altitudeData before updateUI reads it. Updates
     * were requested from the main thread without a looper, so this runs on that thread and may
     * touch views.
     */
    @Override
    public final void onLocationChanged(Location location) {
        try {
            this.applyLocation(location);
            this.updateUI();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Provider status changes are ignored.
     */
    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Only request code 1 is handled; it reads results at indices 0 to 2 and shows a toast, but
     * starts no location updates itself.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            int messageId;
            // An empty result array, as when the request is interrupted, counts as denied.
            if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                AdvertAnalytics.logFirebaseItemSelect("altitude_activity_permission_granted", "altitude_activity_permission_granted-->Click");
                messageId = R.string.permission_granted;
            } else {
                AdvertAnalytics.logFirebaseItemSelect("altitude_activity_permission_denied", "altitude_activity_permission_denied-->Click");
                messageId = R.string.permission_denied;
            }
            Toast.makeText(this, this.getString(messageId), Toast.LENGTH_SHORT).show();
        }

    }

}
