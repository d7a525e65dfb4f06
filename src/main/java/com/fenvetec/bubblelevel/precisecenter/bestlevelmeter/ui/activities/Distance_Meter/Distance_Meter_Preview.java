/*
 * Shows the live feed of the default camera on this surface and keeps a single byte buffer queued
 * for frame callbacks. The holder's callbacks set the order: surfaceCreated opens the camera,
 * attaches the surface and queues the buffer. surfaceChanged sets a 90-degree display rotation,
 * reallocates the buffer and starts the preview. surfaceDestroyed stops and releases the camera
 * and clears the field that the frame callback checks.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.Distance_Meter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import e.s.a;

import java.lang.reflect.Method;

public class Distance_Meter_Preview extends SurfaceView implements SurfaceHolder.Callback{

	public SurfaceHolder surfaceHolder;
	public byte[] previewBuffer;
	public SharedPreferences sharedVariables;
	public Camera camera;


	public Distance_Meter_Preview(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceHolder = getHolder();
		sharedVariables=a.a(getContext());
		sharedVariables.getInt("measure",1);
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}



	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		try {
			// Any exception in this block, including one from the reflective call, is caught and
			// ignored, so the preview still starts.
			if(Integer.parseInt(android.os.Build.VERSION.SDK) >= 8){
				Method method = camera.getClass().getMethod("setDisplayOrientation", int.class);
				if (method != null){
					method.invoke(camera, 90);

				}
			} else {
				if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					throw null;
				}
				if(this.getResources().getConfiguration().orientation ==
						Configuration.ORIENTATION_LANDSCAPE){
					throw null;
				}
			}
		}catch(Exception e){

		}
		// Without an open camera (it failed to open or to set up) there is nothing to preview.
		if (camera == null) return;
		allocatePreviewBuffer();
		if (previewBuffer == null) return;
		camera.startPreview();
	}


	/**
	 * The old buffer is dropped before the new one is allocated. Its size is
	 * width*height*bitsPerPixel/2, so 640x480 at 12 bits per pixel gives 1,843,200 bytes.
	 */
	public final void allocatePreviewBuffer() {
		previewBuffer = null;
		System.gc();
		int expectedSize = camera.getParameters().getPreviewSize().width *
				camera.getParameters().getPreviewSize().height *
				ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat()) / 2;
		previewBuffer = new byte[expectedSize];
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// If opening fails, only a toast appears. camera stays null, the next block throws and
			// is caught, and no preview runs.
			camera = Camera.open();
		}
		catch (RuntimeException e) {
			Toast.makeText(getContext(), "Camera broken, quitting :(", Toast.LENGTH_SHORT).show();
		}
		try {
			camera.setPreviewDisplay(holder);
			allocatePreviewBuffer();
			if (previewBuffer == null) return;
			camera.addCallbackBuffer(previewBuffer);
			camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
				@Override
				public synchronized void onPreviewFrame(byte[] data, Camera camera) {

					if (Distance_Meter_Preview.this.camera != null) Distance_Meter_Preview.this.camera.addCallbackBuffer(previewBuffer);


				}
			});
		} catch (Exception exception) {
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the field stops the frame callback from re-queuing the buffer. A camera that
		// failed to open or to set up is already null.
		if (camera == null) return;
		camera.stopPreview();
		camera.release();
		camera = null;
	}
}
