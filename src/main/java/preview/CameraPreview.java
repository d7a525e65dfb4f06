/*
 * Ties a camera's preview output to this view's drawing surface. The surface callbacks start the
 * preview when the surface appears and restart it when its size or format changes. setCamera swaps
 * the camera used by later callbacks. Failures are logged and then ignored, which leaves the view
 * blank instead of crashing.
 */
package preview;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows an android.hardware.Camera preview in a SurfaceView. The owner opens and releases the
 * camera; this view only attaches the preview to its surface while the surface exists.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        // Registering on this view's own holder makes its surface events drive the preview.
        getHolder().addCallback(this);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // With no camera the surface stays empty; a camera set later starts only on the next
        // surface event.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.d("CameraPreview", "surfaceCreated: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null || holder.getSurface() == null) {
            return;
        }
        try {
            // The running preview is stopped before the display is set again for the changed
            // surface.
            camera.stopPreview();
        } catch (RuntimeException ignored) {
            // the preview was not running
        }
        try {
            // Re-attaching and restarting on every change keeps the preview matched to the
            // surface's new size.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.d("CameraPreview", "surfaceChanged: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The activity stops and releases the camera.
    }
}
