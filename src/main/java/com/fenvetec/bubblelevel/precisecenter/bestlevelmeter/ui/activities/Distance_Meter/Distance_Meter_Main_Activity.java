/*
 * Shows the camera preview with an overlay view and turns the phone's tilt into an estimated
 * horizontal distance to the point the camera is aimed at. onCreate loads the stored phone height
 * into the overlay, records the first-run day or, on later launches, may show a rate prompt, and
 * then registers for rotation-vector events, or accelerometer events if that sensor is missing.
 * Each sensor event computes azimuth, pitch, roll and distance = phoneHeight / tan(pitch), writes
 * them into the touch view and redraws it. onPause and onResume unregister and re-register the
 * same listener and sensor.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.Distance_Meter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.snackbar.Snackbar;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import e.b.c.h_2;

import java.util.Calendar;

public class Distance_Meter_Main_Activity extends h_2 implements SensorEventListener
{

	/**
	 * Equal to 0, so adding it to the height or comparing the pitch with it leaves the numbers
	 * unchanged.
	 */
	public static final int ZERO=(int)0f;


	public SensorManager sensorManager;
	public Sensor sensor;

	public View drawerRootView;

	public WindowManager windowManager;
	public ConstraintLayout camView;
	/**
	 * The last azimuth in radians scaled by -57, which is close to degrees with the sign flipped.
	 */
	public float azimuth=0f;
	/**
	 * The last estimated distance, in the same unit as the stored phone height.
	 */
	public float distance=0f;

	public ToggleButton shutterButton;
	public ToggleButton heightButton;
	public Distance_Meter_TouchView touchView;
	public Distance_Meter_Preview preview;
	public DrawerLayout drawerLayout;

	public ImageView imageView;

	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distance_meter_activity_main);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		preview=(Distance_Meter_Preview)findViewById(R.id.tPreview);
		imageView=(ImageView)findViewById(R.id.imageView3);
		drawerRootView = findViewById(R.id.drawer_layout);
		camView=findViewById(R.id.cam_view);
		touchView=findViewById(R.id.left_top_view);
		SharedPreferences sp=getSharedPreferences("MyPrefsFile",MODE_PRIVATE);

		sp.getString("show_again",null);
		// The phone's height above the ground, 1.5 when nothing is stored, is the vertical side of
		// the triangle in every distance computation.
		touchView.phoneHeight=sp.getFloat("phone_height",1.5f);

		windowManager=getWindow().getWindowManager();
		sensorManager =(SensorManager)getSystemService(SENSOR_SERVICE);
		DisplayMetrics displayMetrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// The first launch only stores the day, month and year and sets the flag, so the rate
		// prompt can appear only on later launches.
		if (!sp.getBoolean("first_run_date",false)){
			Calendar firstRunDate= Calendar.getInstance();
			SharedPreferences.Editor editor=sp.edit();
			editor.putInt("first_run_date_day",firstRunDate.get(Calendar.DAY_OF_MONTH));
			editor.putInt("first_run_date_month",firstRunDate.get(Calendar.MONTH));
			editor.putInt("first_run_date_year",firstRunDate.get(Calendar.YEAR));
			editor.putBoolean("first_run_date",true);
			editor.apply();
		}else {


			boolean showRate =sp.getBoolean("show_rate",true);
			if (!sp.getBoolean("rated",false) && showRate){
				Calendar todaysDate=Calendar.getInstance();
				// Days are approximated as year*365 + month*30 + day on both sides, with the
				// zero-based month used the same way, so the difference works within and across
				// months. For example, a first run on day 10 and today on day 25 of the same month
				// and year give period 15.
				Long currentDate=todaysDate.get(Calendar.YEAR)*365L + todaysDate.get(Calendar.MONTH)*30 + todaysDate.get(Calendar.DAY_OF_MONTH);
				int yearDate=sp.getInt("first_run_date_year",0)*365;
				int MonthDate=sp.getInt("first_run_date_month",0)*30;
				int DaysDate=sp.getInt("first_run_date_day",0);
				Long firstRunDaysDate=Long.valueOf(yearDate+MonthDate+DaysDate);
				int period=(int) (currentDate-firstRunDaysDate);
				// The wait grows with the counter: 1 needs more than 3 days and 2 more than 6. The
				// increment reads a default of 0, so the first Close without the box stores 1 and
				// the wait stays at 3 days until the next Close.
				if (period>(sp.getInt("rate_ask_counter",1))*3){
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					@SuppressLint("InflateParams") View content=inflater.inflate(R.layout.distance_meter_layout_custom_rate, null);
					e.b.c.e_2.a adb=new e.b.c.e_2.a(this);
					AlertController.b dialogParams=adb.a_4;
					dialogParams.d=dialogParams.a.getText(R.string.rateTheApp);
					dialogParams.o=content;
					dialogParams.k=false;
					adb.b(R.string.Close, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{
									// Close with the box ticked turns the prompt off for good;
									// otherwise the counter goes up, which spaces the next prompt
									// further out.
									SharedPreferences sp=getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
									CheckBox checkBox=content.findViewById(R.id.quoteDoNotShowAgainCheckbox);
									if (checkBox.isChecked()) {
										SharedPreferences.Editor editor=sp.edit();
										editor.putBoolean("show_rate",false);
										editor.apply();
									}
									else {
										SharedPreferences.Editor editor=sp.edit();
										editor.putBoolean("show_rate",true);
										editor.putInt("rate_ask_counter",sp.getInt("rate_ask_counter",0)+1);
										editor.apply();
									}

								}
							});
					adb.c(R.string.Rate, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							Context context=Distance_Meter_Main_Activity.this;

							// The market scheme is tried first and the web store page only if no
							// activity handles it; rated is then stored, and that stops all later
							// prompts.
							try {
								startActivity(buildMarketIntent("market://details"));
							} catch (ActivityNotFoundException e) {

								startActivity(buildMarketIntent("https://play.google.com/store/apps/details"));
							}


							SharedPreferences sp=context.getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
							SharedPreferences.Editor editor=sp.edit();
							editor.putBoolean("rated",true);
							editor.apply();


						}

					});
					adb.a().show();
				}
			}


		}


			preview.setVisibility(View.VISIBLE);
			// The rotation vector is preferred. If neither sensor exists, sensor stays null and no
			// listener is registered here.
			if (sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
				touchView.useRotationVector=true;
				sensor=sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
				sensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_NORMAL);
			}else {
				if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {

					touchView.useRotationVector=false;
					sensor=sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
					sensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_NORMAL);
				}
			}

		shutterButton=(ToggleButton)findViewById(R.id.shutterButton);
		heightButton=(ToggleButton)findViewById(R.id.heightButton);
		DrawerLayout drawer=(DrawerLayout) findViewById(R.id.drawer_layout);
		e.b.c.b toggle = new e.b.c.b(this,null,drawer,null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.a(toggle);
		toggle.f();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// requestCode is not checked; only the current camera permission decides. Without it the
		// view turns black and a snackbar offers to ask again.
		if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			preview.setVisibility(View.VISIBLE);
			return;
		}
		camView.setBackgroundColor(Color.BLACK);
		View rootView = drawerRootView;
		int[] snackbarTheme = Snackbar.t;
		// -2 is Snackbar.LENGTH_INDEFINITE: the bar stays until its re-request button is used.
		Snackbar snackbar = Snackbar.j(rootView, rootView.getResources().getText(R.string.permission_camera_rationale), -2);
		snackbar.k(snackbar.b_3.getText(R.string.ok), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				e.i.b.b.b(Distance_Meter_Main_Activity.this, new String[]{Manifest.permission.CAMERA}, 0);
			}
		});
		snackbar.l();
	}

	public final Intent buildMarketIntent(String url) {
		// The URL becomes "<base>?id=<package name>". NO_HISTORY keeps the store out of this
		// task's back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
		intent.addFlags(
				Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT
		);
		return intent;
	}

	@SuppressLint("NonConstantResourceId")
	public void clickEventSlide(View v) {
		// The image is set to a quarter of the touch view's size in pixels. For example, a
		// 1080x1920 view gives 270x480.
		int X=(int)(touchView.getWidth()/4);
		int Y=(int)(touchView.getHeight()/4);
		ConstraintLayout.a layoutParams = (ConstraintLayout.a)imageView.getLayoutParams();

		// Changes the height and width to the specified *pixels*
		layoutParams.width=(int) X;
		layoutParams.height=(int) Y;
		layoutParams.E=1f;
		layoutParams.F=0.2f;


		imageView.setLayoutParams(layoutParams);

		System.gc();
	}


	@Override
	public void onBackPressed() {
		final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		if (drawerLayout.o(Gravity.START)) {
			drawerLayout.c(Gravity.START);
		}
		else {
			t.a();
		}
	}

	@SuppressLint("WrongConstant")
	public void cekmece(View view)
	{
		drawerLayout=(DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.t(Gravity.START);
	}
	/**
	 * Height mode hides its own button and unchecks the shutter toggle; the touch view reads the
	 * flag when it draws.
	 */
	public void clickHeightButton(View view){
		heightButton.setVisibility(View.INVISIBLE);
		shutterButton.setChecked(false);
		touchView.heightMode=true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {


	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops sensor events while the screen is not in front; onResume registers the sensor
		// chosen in onCreate again.
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		sensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {


		// The matrix is built from event.values on every event, but the orientation derived from
		// it is used only in the rotation-vector branch.
		float[] rotationMatrix =new float[9];
		SensorManager.getRotationMatrixFromVector(rotationMatrix,event.values);
		int worldAxisForDeviceAxisX, worldAxisForDeviceAxisY;
		// The axes are remapped for each screen rotation so that pitch measures the tilt of the
		// camera's line of sight while the phone is held upright.
		switch (windowManager.getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_90:
				worldAxisForDeviceAxisX= SensorManager.AXIS_Z;
				worldAxisForDeviceAxisY=SensorManager.AXIS_MINUS_X;
				break;
			case Surface.ROTATION_180:
				worldAxisForDeviceAxisX=SensorManager.AXIS_MINUS_X;
				worldAxisForDeviceAxisY=SensorManager.AXIS_MINUS_Z;
				break;
			case Surface.ROTATION_270:
				worldAxisForDeviceAxisX=SensorManager.AXIS_MINUS_Z;
				worldAxisForDeviceAxisY=SensorManager.AXIS_X;
				break;
			default: worldAxisForDeviceAxisX=SensorManager.AXIS_X;
				worldAxisForDeviceAxisY=SensorManager.AXIS_Z;
				break;
		}
		float[] adjustedRotationMatrix=new float[9];
		SensorManager.remapCoordinateSystem(rotationMatrix,worldAxisForDeviceAxisX,worldAxisForDeviceAxisY,adjustedRotationMatrix);
		float[] orientation = new float[3];
		SensorManager.getOrientation(adjustedRotationMatrix,orientation);

		// The branch follows whether the device has a rotation vector sensor, matching the choice
		// made in onCreate, not the type of the event.
		if (sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
			float p;
			azimuth=-57f*orientation[0];
			distance=orientation[1];

			// A pitch of exactly 0 is replaced so that tan is not 0. For example, height 1.5 and
			// pitch 0.5 rad give tan ≈ 0.546 and distance ≈ 2.75, while 0.0001 rad gives 15000.
			if (distance==ZERO)distance=0.0001f;
			p=touchView.phoneHeight;
			distance= (float)((float)(ZERO+p)/Math.tan(distance));
			touchView.azimuth=azimuth;
			touchView.pitch=orientation[1];
			touchView.roll=orientation[2];
			touchView.distance=distance;
		} else {
			// The clone leaves the event's array untouched. Scaling gravity to unit length makes
			// each component the cosine of a tilt angle, so (0, 9.81, 0), upright in portrait,
			// becomes (0, 1, 0): azimuth ≈ -89.5, roll ≈ 1.571, and pitch 0 becomes 0.0001.
			float[] a=(event.values).clone();
			// Normalisierung
			double norm_Of_a = Math.sqrt(a[0] * a[0] + a[1] * a[1] + a[2] * a[2]);
			a[0] = (float) (a[0] / norm_Of_a);
			a[1] = (float) (a[1] / norm_Of_a);
			a[2] = (float) (a[2] / norm_Of_a);

			// Kippwinkel berechnen
			double angleY=Math.acos(a[0]);


			touchView.azimuth=(float)Math.acos(a[0])*-57f;
			touchView.pitch=(float)Math.asin(a[2]);
			touchView.roll=(float)Math.asin(a[1]);



			if (touchView.pitch==ZERO)touchView.pitch=0.0001f;
			touchView.distance=(float)((float)(ZERO+touchView.phoneHeight)/Math.tan(touchView.pitch));
		}


		// Makes the touch view redraw with the values written above.
		touchView.invalidate();
	}
}
