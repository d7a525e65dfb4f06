/*
 * Shows a camera preview and estimates the ground distance to the point the phone is aimed at.
 * Each sensor event is turned into a pitch angle, the distance is computed as phone height divided
 * by tan(pitch), and the result is written into touchView, which then redraws. clickEventSlide
 * freezes the current preview frame as a thumbnail with a crosshair and steps touchView through
 * its target, measure and height states. onCreate also sets up the preview surface, picks a sensor
 * and may show a rate prompt based on days since first run. The sensor listener is registered in
 * onCreate and onResume and unregistered in onPause and onDestroy.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter;

import kotlin.jvm.internal.Intrinsics;

import base.ActivityHolder;
import androidx.appcompat.app.AlertDialog;
import app.dialog.MultiLayoutDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import com.google.android.material.snackbar.Snackbar;
import listeners.ActionClickListener;
import app.outline.AppPrefs;
import app.ui2.RateDialogClickListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Objects;

public class DistanceMeterMainActivity extends ActivityHolder implements SensorEventListener {
    public View drawerLayoutView;

    public ConstraintLayout rootLayout;

    public static final int DEFAULT_STATE = 0;

    public Distance_Meter_Preview previewView;
    /**
     * In the rotation-vector path, pitch first holds the angle and is then overwritten with the
     * computed distance.
     */
    public float azimuth = 0.0F;
    public float pitch = 0.0F;

    public ImageView imageView;
    /**
     * Set in onCreate to the rotation-vector sensor if the device has one, otherwise to the
     * accelerometer; onResume registers it again.
     */
    public Sensor sensor;
    public SensorManager sensorManager;
    /**
     * Its checked state becomes touchView.measureMode when the target is toggled.
     */
    public ToggleButton modeToggle;
    /**
     * Visible only while measure mode is on; the height button hides it.
     */
    public ToggleButton optionToggle;
    public MultiLayoutDialog progressDialog;
    public WindowManager windowManager;

    /**
     * Shared state between this activity and the drawing view: the flags set by the click
     * handlers, plus the angles and distance set by onSensorChanged.
     */
    public DistanceMeterTouchView touchView;


    @SuppressLint("WrongConstant")
    public void cekmece(View view) {
        DrawerLayout drawerLayout = findViewById(R.id.main_drawer_layout);
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Enters height mode. The next clickEventSlide records a base distance instead of toggling the
     * target.
     */
    public void clickHeightButton(View view) {
        optionToggle.setVisibility(View.INVISIBLE);
        modeToggle.setChecked(false);//measure mode
        touchView.heightMode = true;//height
    }

    /**
     * Every call first captures a thumbnail. A call then does one of three things: it resets
     * everything if a height measurement is complete, it toggles the target outside height mode,
     * or it records the height base point.
     */
    public void clickEventSlide(View view) {

        AdvertAnalytics.logFirebaseItemSelect("distance_meter_on_click_event_slide", "distance_meter_on_click_event_slide-->Click");

        // The thumbnail is a quarter of the touch view in each dimension, so a 1080x1920 view
        // gives 270x480. It is placed at the right edge, 20% down from the top.
        int width = touchView.getWidth() / 4;
        int height = touchView.getHeight() / 4;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.horizontalBias = 1.0F;
        layoutParams.verticalBias = 0.20F;
        imageView.setLayoutParams(layoutParams);

        Distance_Meter_Preview distance_meter_preview = previewView;

        // Garbage collection is requested before and after the large frame buffers are allocated.
        System.gc();
        ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
        // The current preview frame (NV21 in the callback buffer) as a JPEG.
        android.hardware.Camera.Size previewSize = distance_meter_preview.camera.getParameters().getPreviewSize();
        // The preview buffer must hold an NV21 frame of the current preview size; it is compressed
        // whole at JPEG quality 100.
        new android.graphics.YuvImage(distance_meter_preview.buffer, android.graphics.ImageFormat.NV21, previewSize.width, previewSize.height, null).compressToJpeg(new android.graphics.Rect(0, 0, previewSize.width, previewSize.height), 100, jpegStream);
        byte[] jpegBytes = jpegStream.toByteArray();

        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegStream.size());

        System.gc();
        // Throws if the JPEG could not be decoded into a bitmap.
        Intrinsics.checkNotNull(bitmap);

        // Copied into a mutable ARGB_8888 bitmap, because Canvas can only draw into a mutable
        // bitmap.
        Bitmap convertedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        int bitmapWidth = convertedBitmap.getWidth();
        int bitmapHeight = convertedBitmap.getHeight();

        Canvas canvas = new Canvas(convertedBitmap);
        Paint paint = new Paint();

        paint.setColor(Color.WHITE);

        paint.setStrokeWidth(5);

        // Draws a crosshair through the centre that spans the middle quarter of each axis. For a
        // 640x480 frame the horizontal line runs from x=240 to x=400 at y=240, and the vertical
        // line runs from y=180 to y=300 at x=320.
        canvas.drawLine(bitmapWidth * 3 / 8, bitmapHeight / 2, bitmapWidth * 5 / 8, bitmapHeight / 2, paint);
        canvas.drawLine(bitmapWidth / 2, bitmapHeight * 3 / 8, bitmapWidth / 2, bitmapHeight * 5 / 8, paint);
        imageView.setImageBitmap(convertedBitmap);
        // With the target shown and the height point set, this tap ends the measurement: all four
        // flags are cleared and the thumbnail is hidden.
        if (touchView.targetShown && touchView.heightPointSet) {
            touchView.targetShown = false;
            touchView.heightPointSet = false;
            touchView.heightMode = false;
            touchView.measureMode = false;
            imageView.setVisibility(View.INVISIBLE);
            return;
        }
        // Outside height mode, each tap flips targetShown and the thumbnail's visibility. Measure
        // mode is taken from the toggle, and the option toggle is shown only while measure mode is
        // on.
        if (!touchView.heightMode) {
            touchView.measureMode = modeToggle.isChecked();
            touchView.targetShown = !touchView.targetShown;
            if (imageView.getVisibility() == View.INVISIBLE) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
            if (touchView.measureMode) {
                optionToggle.setVisibility(View.VISIBLE);
                return;
            } else {
                optionToggle.setVisibility(View.INVISIBLE);
                return;
            }
        }
        // In height mode the first tap marks the base point, and the view is redrawn against it.
        touchView.heightPointSet = true;
        // The base is the distance aimed at when tapped, not the one of the next redraw.
        touchView.baseDistance = touchView.distance;
        touchView.invalidate();
    }

    /**
     * Appends the package name as an id query, so a URL u becomes "u?id=" followed by the package
     * name. The flags keep the opened page out of this task's history and open it as a separate
     * document in its own task.
     */
    public final Intent buildRateIntent(String URL) {
        AdvertAnalytics.logFirebaseItemSelect("distance_meter_rate_for_url", "distance_meter_rate_for_url -->Click");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL + "?id=" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.main_drawer_layout);

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            AdvertAnalytics.logFirebaseItemSelect("distance_meter_back_press_drawer_open", "distance_meter_back_press-->Click");
            drawerLayout.closeDrawers();
        } else {
            AdvertAnalytics.logFirebaseItemSelect("distance_meter_back_press_drawer_close", "distance_meter_back_press-->Click");
            finish();

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Reads the extras without a null check. The "activityCheck" value selects the action bar
        // title further down.
        String activityCheck = bundle.getString("activityCheck");
        setContentView(R.layout.activity_distance_meter_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressDialog = new MultiLayoutDialog(DistanceMeterMainActivity.this, null, false, null);

        AdvertAnalytics.logFirebaseItemSelect("distance_meter_on_create", "distance_meter_on_create");

        previewView = findViewById(R.id.distance_meter_preview);
        SurfaceView surfaceView = findViewById(R.id.surfaceView);

        imageView = findViewById(R.id.imageDistanceMeterPoint);
        drawerLayoutView = findViewById(R.id.main_drawer_layout);
        rootLayout = findViewById(R.id.main_container);
        touchView = findViewById(R.id.distance_meter_draw_view);
        SharedPreferences sharedPref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // The phone height, default 1.5, is the numerator in the distance formula in
        // onSensorChanged.
        touchView.phoneHeight = sharedPref.getFloat("phone_height", 1.5f);

        windowManager = getWindow().getWindowManager();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        previewView.setVisibility(View.VISIBLE);


        Distance_Meter_Preview surfaceHolder = previewView;
        SurfaceHolder mHolder = surfaceHolder.getHolder();
        Context context = surfaceHolder.getContext();
        // The preview's measure field comes from the app's named preferences, with default 1.
        surfaceHolder.measure = context.getSharedPreferences(AppPrefs.getPrefsName(context), Context.MODE_PRIVATE).getInt("measure", 1);
        // The preview view is its own SurfaceHolder callback, so it receives surface create,
        // change and destroy events itself.
        mHolder.addCallback(surfaceHolder);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


        if (Objects.equals(activityCheck, "Horizontal Activity")) {

            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.title_activity_horizontal_meter);

        } else {

            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.title_activity_distance_meter);
        }

        // On the first run only the current day, month and year are stored. The rate prompt is
        // considered only on later runs.
        boolean isFirstRun = sharedPref.getBoolean("first_run_date", false);
        if (!isFirstRun) {
            Calendar now = Calendar.getInstance();

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("first_run_date_day", now.get(Calendar.DAY_OF_MONTH));
            editor.putInt("first_run_date_month", now.get(Calendar.MONTH));
            editor.putInt("first_run_date_year", now.get(Calendar.YEAR));
            editor.putBoolean("first_run_date", true);
            editor.apply();
        } else {
            boolean show_rate = sharedPref.getBoolean("show_rate", true);
            boolean rated = sharedPref.getBoolean("rated", false);

            if (!rated && show_rate) {
                Calendar now = Calendar.getInstance();
                // The dates are turned into approximate day counts: year*365 + month*30 + day,
                // with Calendar months counted from 0. A first run on month 4, day 10 and a launch
                // on month 4, day 17 of the same year are 7 days apart.
                Long currentTimeInDays = Long.valueOf(now.get(Calendar.YEAR)) * 365L + (now.get(Calendar.MONTH) * 30) + now.get(Calendar.DAY_OF_MONTH);
                // The stored first-run parts are read through string-resource keys, each with
                // default 0.
                long firstYearInDays = sharedPref.getInt(getString(R.string.FIRST_RUN_YEAR), 0) * 365L;
                long firstTimeInDays = (sharedPref.getInt(getString(R.string.FIRST_RUN_MONTH), 0) * 30L) + firstYearInDays + sharedPref.getInt(getString(R.string.FIRST_RUN_DATE), 0);

                int runTimeInDays = Long.valueOf(currentTimeInDays - firstTimeInDays).intValue();

                int requiredTime = 3;
                int runCount = sharedPref.getInt(getString(R.string.RUN_COUNT), 1);

                // The threshold grows by 3 days for each count. With 7 days elapsed, a count of 2
                // shows the dialog (7 > 6), and a count of 3 does not (7 > 9 is false).
                if (runTimeInDays > (requiredTime * runCount)) {

                    LayoutInflater rateDial = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View layout = rateDial.inflate(R.layout.dialog_ruler_rate, null);

                    AlertDialog.Builder alertRate = new AlertDialog.Builder(this);
                    alertRate.setTitle(R.string.RATE_DIALOG);
                    alertRate.setView(layout);
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    alertRate.setCancelable(false);
                    // The two RateDialogClickListener instances differ only in their second
                    // constructor argument: the dialog layout here, the activity on the next line.
                    alertRate.setNegativeButton(R.string.NEVER, new RateDialogClickListener(DistanceMeterMainActivity.this, layout));
                    alertRate.setPositiveButton(R.string.LATER, new RateDialogClickListener(DistanceMeterMainActivity.this, this));
                    alertRate.create().show();
                }
            }
        }
        // The rotation vector is preferred. useRotationVector tells the touch view which source is
        // feeding it. If neither sensor exists, sensor stays null.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
            touchView.useRotationVector = true;
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            touchView.useRotationVector = false;
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // The toggles are looked up after sensor registration, so they are null until this point
        // in onCreate.
        modeToggle = findViewById(R.id.toggleButton);
        optionToggle = findViewById(R.id.toggleHeightOption);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up button closes the screen, the same as back with the drawer closed.
        if (item.getItemId() == android.R.id.home) {
            AdvertAnalytics.logFirebaseItemSelect("distance_meter_home_button", "distance_meter_home_button-->Click");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AdvertAnalytics.logFirebaseItemSelect("distance_meter_on_pause", "distance_meter_on_pause-->Click");
        // Paired with the registration in onResume, so no sensor updates arrive while the screen
        // is paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            previewView.setVisibility(View.VISIBLE);
            return;
        }
        rootLayout.setBackgroundColor(Color.BLACK);

        View view = drawerLayoutView;

        Snackbar mSnackbar = Snackbar.make(view, view.getResources().getText(R.string.REQUIRE_PERMISSION_CAMERA), Snackbar.LENGTH_INDEFINITE);
        ActionClickListener actionListener = new ActionClickListener(this, 15);
        mSnackbar.setAction(mSnackbar.getContext().getText(R.string.OK), actionListener);
        mSnackbar.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdvertAnalytics.logFirebaseItemSelect("distance_meter_on_resume", "distance_meter_on_resume-->Click");


        // Without the camera permission on resume the activity closes; with it, the chosen sensor
        // is registered again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            finish();
        } else {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        int worldAxisForDeviceAxisY;
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        int rot = windowManager.getDefaultDisplay().getRotation();
        int worldAxisForDeviceAxisX = SensorManager.AXIS_X;
        // By default device X stays world X and device Y maps to world Z, the axis pair for a
        // phone held upright with the camera facing forward.
        worldAxisForDeviceAxisY = SensorManager.AXIS_Z;

        // Remap the device axes to the current display rotation
        switch (rot) {
            // Each display rotation swaps the axis pair. At 90 degrees device X becomes Z and
            // device Y becomes minus X, so pitch stays measured against the screen as the user
            // sees it.
            case Surface.ROTATION_90:
                worldAxisForDeviceAxisX = SensorManager.AXIS_Z;
                worldAxisForDeviceAxisY = SensorManager.AXIS_MINUS_X;
                break;
            case Surface.ROTATION_180:
                worldAxisForDeviceAxisX = SensorManager.AXIS_MINUS_X;
                worldAxisForDeviceAxisY = SensorManager.AXIS_MINUS_Z;
                break;
            case Surface.ROTATION_270:
                worldAxisForDeviceAxisX = SensorManager.AXIS_MINUS_Z;
                worldAxisForDeviceAxisY = SensorManager.AXIS_X;
                break;
            default:
                worldAxisForDeviceAxisX = SensorManager.AXIS_X;
                worldAxisForDeviceAxisY = SensorManager.AXIS_Z;
                break;
        }
        float[] adjustedRotationMatrix = new float[9];

        SensorManager.remapCoordinateSystem(rotationMatrix, worldAxisForDeviceAxisX, worldAxisForDeviceAxisY, adjustedRotationMatrix);

        float[] orientation = new float[3];

        SensorManager.getOrientation(adjustedRotationMatrix, orientation);


        // The sensor is looked up again on each event, and its availability alone decides which
        // branch runs.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
            // Orientation index 0 is scaled by -57 before it is stored as the azimuth.
            azimuth = orientation[0] * -57.0F;

            pitch = orientation[1];
            // A pitch of exactly zero is replaced by 1e-4, so tan(pitch) is never zero and the
            // division below never divides by zero.
            if (pitch == 0.0f) {
                pitch = 1.0E-4f;
            }


            // distance = phone height / tan(pitch)
            pitch = (float) ((double) (touchView.phoneHeight + 0) / Math.tan((double) pitch));


            touchView.azimuth = azimuth;
            // The touch view receives the raw pitch angle, while its distance field receives the
            // value computed above.
            touchView.pitch = orientation[1];
            touchView.roll = orientation[2];
            touchView.distance = pitch;
        } else {
            // The accelerometer path works on a copy of the values, so event.values is left
            // unchanged.
            float[] accelVals = event.values.clone();

            float x = accelVals[0];

            float y = accelVals[1];
            float z = accelVals[2];
            // The gravity vector is scaled to unit length so that each component lies in [-1, 1]
            // for acos and asin. For example, (0, 6, 8) has norm 10 and becomes (0, 0.6, 0.8).
            double norm_Of_g = Math.sqrt((double) ((x * x) + (y * y) + (z * z)));
            accelVals[0] = (float) (((double) accelVals[0]) / norm_Of_g);
            accelVals[1] = (float) (((double) accelVals[1]) / norm_Of_g);
            accelVals[2] = (float) (((double) accelVals[2]) / norm_Of_g);

            touchView.azimuth = ((float) Math.acos((double) accelVals[0])) * -1.0f * 57.0f;
            // For (0, 0.6, 0.8) the pitch is asin(0.8) ≈ 0.927, the roll is asin(0.6) ≈ 0.644, and
            // the azimuth is acos(0) * -57 ≈ -89.5.
            touchView.pitch = (float) Math.asin((double) accelVals[2]);
            touchView.roll = (float) Math.asin((double) accelVals[1]);

            if (touchView.pitch == 0.0f) {
                touchView.pitch = 1.0E-4f;
            }

            // Continuing the example, tan(0.927) = 4/3, so a phone height of 1.5 gives a distance
            // of 1.125.
            touchView.distance = (float) ((double) (touchView.phoneHeight + 0) / Math.tan((double) touchView.pitch));
        }
        // Redraws the overlay after every sensor event, whichever branch ran.
        touchView.invalidate();
    }

    @Override
    public final void onStop() {
        // The progress dialog is dismissed when the activity stops, but only if it is showing.
        super.onStop();
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onDestroy() {
        // The dialog is dismissed here as well, and the listener is unregistered in case onPause
        // did not already do it.
        super.onDestroy();
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }

        AdvertAnalytics.logFirebaseItemSelect("distance_meter_on_destroy", "distance_meter_on_destroy-->Click");
        sensorManager.unregisterListener(this);
    }
}
