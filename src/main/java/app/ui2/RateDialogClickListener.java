/*
 * Handles a button press in the rate prompt in one of two modes chosen by the constructor. Mode 0
 * records the prompt in shared preferences: it bumps an ask counter and, if the opt-out checkbox
 * is ticked, turns the prompt off. Mode 1 saves that the app was rated and opens its store
 * listing, falling back to a web link when no app handles the market scheme.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.DistanceMeterMainActivity;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set only by the constructors: 0 for the View form, 1 for the activity form.
     */
    public final int type;
    public final Context context;
    /**
     * Held as KeyEvent.Callback so it can be either a View or the activity; onClick casts it
     * according to type.
     */
    public final KeyEvent.Callback target;

    public RateDialogClickListener(Context context, View target) {
        this.type = 0;
        this.context = context;
        this.target = target;
    }

    public RateDialogClickListener(DistanceMeterMainActivity target, Context context) {
        this.type = 1;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        Context context = this.context;
        KeyEvent.Callback target = this.target;
        // type 0: positive answer in the rate dialog view; otherwise: open the store page from the activity
        switch (type) {
            case 0:
                View rateDialogView = (View) target;
                AdvertAnalytics.logFirebaseItemSelect(
                        "distance_meter_rate_for_url_yes",
                        "distance_meter_rate_for_url_yes -->Click");
                SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                // A missing counter reads as 1, so the first press stores 2, and each later press
                // adds one.
                int rateAskCounter = prefs.getInt("rate_ask_counter", 1);
                SharedPreferences.Editor editor = prefs.edit();
                // The view must contain dont_show_again_checkbox; otherwise findViewById returns
                // null and isChecked throws.
                CheckBox checkBox = rateDialogView.findViewById(R.id.dont_show_again_checkbox);
                if (checkBox.isChecked()) {
                    editor.putBoolean("show_rate", false);
                }
                editor.putInt("rate_ask_counter", rateAskCounter + 1);
                editor.apply();
                return;
            default:
                DistanceMeterMainActivity activity = (DistanceMeterMainActivity) target;
                AdvertAnalytics.logFirebaseItemSelect(
                        "distance_meter_rate_for_url_no",
                        "distance_meter_rate_for_url_no -->Click");
                SharedPreferences.Editor editor1 = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();
                // rated is written before either launch, so it stays true even if the store page
                // cannot be opened.
                editor1.putBoolean("rated", true);
                editor1.apply();
                try {
                    AdvertAnalytics.logFirebaseItemSelect(
                            "distance_meter_rate_app",
                            "distance_meter_rate_app-->Click");
                    activity.startActivity(activity.buildRateIntent("market://details"));
                    return;
                } catch (ActivityNotFoundException e) {
                    AdvertAnalytics.logFirebaseItemSelect(
                            "distance_meter_rate_app_exception",
                            "distance_meter_rate_app_exception-->Click");
                    activity.startActivity(activity.buildRateIntent("https://play.google.com/store/apps/details"));
                    return;
                }
        }
    }
}
