package app.altitude;

import kotlin.jvm.internal.Intrinsics;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;

import app.ads.AdController;
import androidx.activity.result.ActivityResultCallback;

/**
 * Permission result handler. Kind 0 ignores the result. When granted, kind 1 opens screen 15, kind
 * 2 opens 5, kind 3 opens 7, and any other kind opens 13; when denied, the permission card shows.
 */
public final class ActivityResultHandler implements ActivityResultCallback<Boolean> {
    public final int kind;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        activity = mainActivity;
    }

    @Override
    public final void onActivityResult(Boolean isGranted) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        // The result must be a Boolean. A null result throws on unboxing in every branch.
        switch (kind) {
            case 0: {
                isGranted.booleanValue();
                Intrinsics.checkNotNullParameter(activity, "this$0");
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String message = "lllllllllll";
                // A denied request opens nothing; only the logged message changes.
                if (isGranted) {
                    activity.showAdThen(15);
                    message = "Altidue ---------";
                }
                AdController.logTest(message);
                // A denied request shows the location card, whose buttons ask again or open the settings.
                if (!isGranted && activity.getLocationPermissionDialog() != null) {
                    activity.getLocationPermissionDialog().show();
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isGranted) {
                    activity.showAdThen(5);
                    return;
                }
                // A denied request shows the camera card, whose buttons ask again or open the settings.
                if (activity.getCameraPermissionDialog() != null) {
                    activity.getCameraPermissionDialog().show();
                }
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isGranted) {
                    activity.showAdThen(7);
                    return;
                }
                // A denied request shows the camera card, whose buttons ask again or open the settings.
                if (activity.getCameraPermissionDialog() != null) {
                    activity.getCameraPermissionDialog().show();
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isGranted) {
                    activity.showAdThen(13);
                    return;
                }
                // A denied request shows the camera card, whose buttons ask again or open the settings.
                if (activity.getCameraPermissionDialog() != null) {
                    activity.getCameraPermissionDialog().show();
                }
                return;
            }
        }
    }
}
