/*
 * Handles taps on the exit screen's options, with the constructor's selector fixing which option
 * this instance serves. Option 0 only finishes the activity. Options 1 through 6, and any selector
 * above 8, log an analytics event and pass an Intent to the activity's showExitAdThenNavigate
 * instead of starting it here. Options 7 and 8 are gated on AppController.isPremium: they start
 * either the feature screen or PremiumActivity directly, then finish. Several options open the
 * same activity, and they tell themselves apart only by a string extra.
 */
package exit;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import state.SessionState;
import kotlin.jvm.internal.Intrinsics;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AltitudeActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.GForceActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.bubble.BubbleActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.clino_meter.ClinoMeterActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.exit.ExitActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.pendulum.PendulumActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium.PremiumActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerActivity;

public final class ExitOptionClickListener implements Function1 {
    public final int selector;
    public final ExitActivity activity;

    public ExitOptionClickListener(ExitActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object input) {
        Unit unit = Unit.INSTANCE;
        // The cast fails with a ClassCastException if the argument is not a View. A null input
        // passes the cast and is then rejected by the "it" null check in each branch.
        View view = (View) input;
        switch (selector) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                activity.finish();
                return unit;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                AdvertAnalytics.logFirebaseItemSelect("exit_laser_level_clicked", "exit_laser_level_clicked");
                Intent intent = new Intent(activity, ClinoMeterActivity.class);
                // The value is the string "2", not an int, so a receiver reading it with
                // getIntExtra would see its default instead.
                intent.putExtra("laser", "2");
                // Only the laser option sets meterType here. The default option opens the same
                // activity without touching it, so it keeps whatever value was set last.
                SessionState.meterType = 2;
                activity.showExitAdThenNavigate(intent);
                return unit;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                AdvertAnalytics.logFirebaseItemSelect("exit_start_bubble_level_btn_clicked", "exit_start_bubble_level_btn_clicked");
                Intent intent = new Intent(activity, BubbleActivity.class);
                // Options 2, 3 and 5 all open BubbleActivity and differ only in this "bubble"
                // string: "1" here, "2" for the table level and "3" for the spirit level.
                intent.putExtra("bubble", "1");
                activity.showExitAdThenNavigate(intent);
                return unit;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                AdvertAnalytics.logFirebaseItemSelect("exit_table_level_clicked", "exit_table_level_clicked");
                Intent intent = new Intent(activity, BubbleActivity.class);
                intent.putExtra("bubble", "2");
                activity.showExitAdThenNavigate(intent);
                return unit;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                AdvertAnalytics.logFirebaseItemSelect("exit_ruler_level_clicked", "exit_ruler_level_clicked");
                activity.showExitAdThenNavigate(new Intent(activity, RulerActivity.class));
                return unit;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                // Unlike the other options, this event passes two different strings as its two
                // arguments.
                AdvertAnalytics.logFirebaseItemSelect("exit_spirit_level_clicked", "exit_spirit_level_meter_clicked");
                Intent intent = new Intent(activity, BubbleActivity.class);
                intent.putExtra("bubble", "3");
                activity.showExitAdThenNavigate(intent);
                return unit;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                AdvertAnalytics.logFirebaseItemSelect("exit_pendulum_level_clicked", "exit_pendulum_level_clicked");
                activity.showExitAdThenNavigate(new Intent(activity, PendulumActivity.class));
                return unit;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                Intent intent;
                // When the user is not premium, no analytics event is logged, and the tap leads to
                // PremiumActivity instead of the feature screen.
                if (AppController.isPremium) {
                    AdvertAnalytics.logFirebaseItemSelect("exit_galvano_meter_clicked", "exit_galvano_meter_clicked");
                    intent = new Intent(activity, GForceActivity.class);
                } else {
                    intent = new Intent(activity, PremiumActivity.class);
                }
                // This option starts its activity directly and finishes, without going through
                // showExitAdThenNavigate.
                activity.startActivity(intent);
                activity.finish();
                return unit;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                Intent intent;
                if (AppController.isPremium) {
                    AdvertAnalytics.logFirebaseItemSelect("exit_altitude_meter_clicked", "exit_altitude_meter_clicked");
                    intent = new Intent(activity, AltitudeActivity.class);
                } else {
                    intent = new Intent(activity, PremiumActivity.class);
                }
                // Mirrors option 7: start the chosen screen right away, then close the exit
                // activity.
                activity.startActivity(intent);
                activity.finish();
                return unit;
            }
            // Any selector other than 0 through 8 lands here and opens ClinoMeterActivity with no
            // extras and no change to SessionState.
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                AdvertAnalytics.logFirebaseItemSelect("exit_clino_meter_clicked", "exit_clino_meter_clicked");
                activity.showExitAdThenNavigate(new Intent(activity, ClinoMeterActivity.class));
                return unit;
            }
        }
    }
}
