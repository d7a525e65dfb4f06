package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter;

import kotlin.jvm.internal.Intrinsics;

import app.outline.AppPrefs;

import app.ui2.CameraPreviewCallback;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;


import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Camera preview surface that opens the camera when its surface is created and releases it when
 * the surface is destroyed. Frames go to a CameraPreviewCallback in mode 0 through one reused
 * buffer.
 */
public final class Distance_Meter_Preview extends SurfaceView implements SurfaceHolder.Callback {
    public static final int DEFAULT_MODE = 0;
    public byte[] buffer;
    public Camera camera;
    public int measure;

    public Distance_Meter_Preview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        SurfaceHolder holder = getHolder();
        Context viewContext = getContext();
        // Measurement setting read once, at construction, from the app's private preferences. It
        // is 1 when the key is absent.
        this.measure = viewContext.getSharedPreferences(AppPrefs.getPrefsName(viewContext), Context.MODE_PRIVATE).getInt("measure", 1);
        holder.addCallback(this);
        // Older platform versions require SURFACE_TYPE_PUSH_BUFFERS for a camera preview surface.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    // Sizes the preview callback buffer from the current preview size and format
    public final void allocateBuffer() {
        // The old array is dropped before the collector runs, so it can be freed before a new one
        // of similar size is allocated.
        this.buffer = null;
        System.gc();
        Integer format = null;
        Camera camera = this.camera;
        Camera.Parameters parameters;
        Camera.Size previewSize;
        Integer height = null;
        if (camera != null && (parameters = camera.getParameters()) != null
                && (previewSize = parameters.getPreviewSize()) != null) {
            height = previewSize.height;
        }
        Camera camera2 = this.camera;
        Integer width = null;
        if (camera2 != null && (parameters = camera2.getParameters()) != null
                && (previewSize = parameters.getPreviewSize()) != null) {
            width = previewSize.width;
        }
        // Needs an open camera that reports a preview size and format, so this is only called
        // after the camera is opened.
        Intrinsics.checkNotNull(width);
        int widthValue = width;
        Intrinsics.checkNotNull(height);
        int pixelCount = height.intValue() * widthValue;
        Camera camera3 = this.camera;
        if (camera3 != null) {
            Camera.Parameters formatParameters = camera3.getParameters();
            if (formatParameters != null) {
                format = formatParameters.getPreviewFormat();
            }
        }
        Intrinsics.checkNotNull(format);
        // For a 640x480 preview in a 12-bit format this gives 307200 * 12 / 2 = 1843200 bytes.
        this.buffer = new byte[((pixelCount * ImageFormat.getBitsPerPixel(format.intValue())) / 2)];
    }

    public final int getMeasure() {
        return this.measure;
    }

    public final byte[] getBuffer() {
        return this.buffer;
    }

    public final Camera getCamera() {
        return this.camera;
    }

    public final void setDisplayOrientation(Camera camera) {
        if (camera != null) {
            try {
                // Looked up by reflection, and any failure is only logged, so the preview still
                // runs without rotation.
                Method method = camera.getClass().getMethod("setDisplayOrientation", Integer.TYPE);
                if (method != null) {
                    // Rotates the preview by 90 degrees for a portrait layout.
                    method.invoke(camera, 90);
                }
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("setDisplayOrientation: ");
                sb.append(e.getMessage());
                Log.e("TAG", sb.toString());
            }
        }
    }

    public final void setMeasure(int value) {
        this.measure = value;
    }

    public final void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public final void setCamera(Camera camera) {
        this.camera = camera;
    }

    // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        try {
            String sdk = Build.VERSION.SDK;
            Intrinsics.checkNotNullExpressionValue(sdk, "SDK");
            // SDK is the API level as a string. A parse failure is caught and logged like any
            // other, and the method carries on.
            if (Integer.parseInt(sdk) >= Build.VERSION_CODES.FROYO) {
                setDisplayOrientation(this.camera);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // No camera is available on this legacy path, so it fails and is logged below
                Intrinsics.checkNotNull(null);
                throw null;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Intrinsics.checkNotNull(null);
                throw null;
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("surfaceChanged: ");
            String stackTrace = Arrays.toString(e.getStackTrace());
            sb.append(stackTrace);
            Log.e("TAG", sb.toString());
        }
        // Preview starts only once surfaceCreated has allocated a buffer. This method does not
        // resize that buffer for the new surface.
        if (this.buffer == null) {
            return;
        }
        Camera camera = this.camera;
        if (camera != null) {
            camera.startPreview();
        }
    }

    // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        try {
            // Camera.open() returns null when there is no back-facing camera. A failure to open
            // shows a message, but the setup below still runs with whatever this.camera holds.
            this.camera = Camera.open();
        } catch (RuntimeException e) {
            Toast.makeText(getContext(), "Camera broken, quitting :(", Toast.LENGTH_SHORT).show();
        }
        try {
            Camera camera = this.camera;
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            allocateBuffer();
            byte[] callbackBuffer = this.buffer;
            if (callbackBuffer == null) {
                return;
            }
            Camera camera2 = this.camera;
            if (camera2 != null) {
                // Queued before the callback is set, because with setPreviewCallbackWithBuffer
                // frames are delivered only into queued buffers.
                camera2.addCallbackBuffer(callbackBuffer);
            }
            Camera camera3 = this.camera;
            if (camera3 != null) {
                // Mode 0 selects this preview's handling; HorizontalDistance_Meter_Preview passes
                // 1.
                camera3.setPreviewCallbackWithBuffer(new CameraPreviewCallback(this, 0));
            }
        } catch (Exception e) {
            // Any setup failure releases the camera and clears the field, so surfaceDestroyed does
            // not release it a second time.
            Camera camera4 = this.camera;
            if (camera4 != null) {
                if (camera4 != null) {
                    camera4.release();
                }
                this.camera = null;
            }
        }
    }

    // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        Camera camera = this.camera;
        if (camera != null) {
            // Preview stops before release, and the field is cleared so no later call touches the
            // released camera.
            camera.stopPreview();
        }
        Camera camera2 = this.camera;
        if (camera2 != null) {
            camera2.release();
        }
        this.camera = null;
    }
}
