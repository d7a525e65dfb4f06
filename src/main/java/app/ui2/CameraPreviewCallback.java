package app.ui2;

import android.hardware.Camera;
import android.view.SurfaceView;

import kotlin.jvm.internal.Intrinsics;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.Distance_Meter_Preview;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.HorizontalDistance_Meter_Preview;

/**
 * Preview-frame callback shared by two preview views: variant 0 expects a Distance_Meter_Preview,
 * any other value a HorizontalDistance_Meter_Preview. The frame bytes are never read here.
 */
public final class CameraPreviewCallback implements Camera.PreviewCallback {
    public final int variant;
    public final SurfaceView surface;

    public CameraPreviewCallback(SurfaceView surface, int variant) {
        this.variant = variant;
        this.surface = surface;
    }

    @Override
    public final void onPreviewFrame(byte[] bArr, Camera camera) {
        int variant = this.variant;
        SurfaceView target = surface;
        // Hands the preview buffer back to the camera so it can be reused for the next frame
        switch (variant) {
            case 0:
                Distance_Meter_Preview preview = (Distance_Meter_Preview) target;
                Intrinsics.checkNotNull(preview, "this$0");
                Camera camera2 = preview.camera;
                // The camera may already be null after release; the frame is then dropped and no
                // buffer is queued again.
                if (camera2 != null) {
                    camera2.addCallbackBuffer(preview.buffer);
                    return;
                }
                return;
            default:
                HorizontalDistance_Meter_Preview preview2 = (HorizontalDistance_Meter_Preview) target;
                Intrinsics.checkNotNull(preview2, "this$0");
                Camera camera3 = preview2.camera;
                if (camera3 != null) {
                    camera3.addCallbackBuffer(preview2.buffer);
                    return;
                }
                return;
        }
    }
}
