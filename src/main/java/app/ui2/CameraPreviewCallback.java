/*
 * Re-queues the preview buffer with the camera after each frame, for one of two distance meter
 * preview screens chosen by variant.
 */
package app.ui2;

import android.hardware.Camera;
import android.view.SurfaceView;

import kotlin.jvm.internal.Intrinsics;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.Distance_Meter_Preview;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.HorizontalDistance_Meter_Preview;

public final class CameraPreviewCallback implements Camera.PreviewCallback {
    /**
     * 0 selects Distance_Meter_Preview and any other value selects
     * HorizontalDistance_Meter_Preview; surface must be that type or the cast throws.
     */
    public final int variant;
    public final SurfaceView surface;

    public CameraPreviewCallback(SurfaceView surface, int variant) {
        this.variant = variant;
        this.surface = surface;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        int variant = this.variant;
        SurfaceView target = surface;
        // Hands the preview buffer back to the camera so it can be reused for the next frame
        switch (variant) {
            case 0:
                Distance_Meter_Preview preview = (Distance_Meter_Preview) target;
                // Throws if surface is null.
                Intrinsics.checkNotNull(preview, "this$0");
                Camera previewCamera = preview.camera;
                // With no camera open the buffer is dropped; a camera that relies on callback
                // buffers stops delivering frames once none are queued.
                if (previewCamera != null) {
                    previewCamera.addCallbackBuffer(preview.buffer);
                    return;
                }
                return;
            default:
                HorizontalDistance_Meter_Preview horizontalPreview = (HorizontalDistance_Meter_Preview) target;
                Intrinsics.checkNotNull(horizontalPreview, "this$0");
                Camera horizontalCamera = horizontalPreview.camera;
                if (horizontalCamera != null) {
                    horizontalCamera.addCallbackBuffer(horizontalPreview.buffer);
                    return;
                }
                return;
        }
    }
}
