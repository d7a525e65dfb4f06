/*
 * Handles two main-screen taps, picked by kind. Kind 0 logs a clinometer press event and calls
 * showAdThen(6), and any other kind logs a laser level press event and calls showAdThen(16). The
 * two branches differ only in the event strings and the code handed to showAdThen.
 */
package app.altitude;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("main_activity_press_ivClinoMeter", "main_activity_press_ivClinoMeter-->Click");
                activity.showAdThen(6);
                return;
            }
            // Any kind other than 0, negative values included, takes this branch.
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdvertAnalytics.logFirebaseItemSelect("main_activity_press_ivLaserLevel", "main_activity_press_ivLaserLevel-->Click");
                activity.showAdThen(16);
                return;
            }
        }
    }
}
