package app.altitude;

import kotlin.jvm.functions.Function0;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AngleMeterActivity;

/**
 * A single Function0 whose index picks one of three setupNativeAd handlers. Indexes 0 and 1 map
 * directly, and any other value runs the third one.
 */
public final class AngleMeterInvoker implements Function0 {
    public final int index;
    public final AngleMeterActivity activity;

    public AngleMeterInvoker(AngleMeterActivity angleMeterActivity, int index) {
        this.index = index;
        this.activity = angleMeterActivity;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        AngleMeterActivity angleMeterActivity = this.activity;
        switch (index) {
            case 0:
                return AngleMeterActivity.onNativeLoaded(angleMeterActivity);
            case 1:
                return AngleMeterActivity.onNativeFailed(angleMeterActivity);
            default:
                return AngleMeterActivity.onNativeValidated(angleMeterActivity);
        }
    }
}
