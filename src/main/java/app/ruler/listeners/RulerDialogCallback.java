/*
 * Finishes a ruler-screen action as a Kotlin Function1 whose argument is ignored.
 * RulerClickListener builds it with type 1 after handing a save to executeAsyncTask, so the
 * default branch is the one reached from the save dialog.
 */
package app.ruler.listeners;

import app.ui.binding.AltitudeBinding;
import kotlin.jvm.functions.Function1;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Unit;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerViewSetting;

import androidx.appcompat.app.AlertDialog;

/**
 * Callback for the ruler screen. type 0 opens RulerViewSetting. Any other value closes the save
 * dialog, empties the input and shows "Saved". Both paths return Unit.INSTANCE.
 */
public final class RulerDialogCallback implements Function1 {
    public final int type;
    /**
     * The activity's saveDialog and saveDialogBinding are read when invoke runs, not when the
     * callback is built.
     */
    public final RulerActivity activity;

    public RulerDialogCallback(RulerActivity rulerActivity, int type) {
        this.type = type;
        this.activity = rulerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        RulerActivity rulerActivity = this.activity;
        switch (this.type) {
            case 0:
                // Each call starts a new RulerViewSetting activity and leaves the current activity
                // running.
                AdvertAnalytics.logFirebaseItemSelect("ruler_activity_click_fb_setting", "ruler_activity_click_fb_setting-->Click");
                Intent intent = new Intent(rulerActivity, RulerViewSetting.class);
                rulerActivity.startActivity(intent);
                return unit;
            default:
                // Dismissing and clearing each skip quietly when the dialog or binding is null,
                // yet the Saved toast still shows.
                AlertDialog dialog = rulerActivity.saveDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                AltitudeBinding altitudeBinding = rulerActivity.saveDialogBinding;
                if (altitudeBinding != null) {
                    TextView textView = altitudeBinding.input;
                    if (textView != null) {
                        textView.setText("");
                    }
                }
                Toast.makeText(rulerActivity, "Saved", Toast.LENGTH_SHORT).show();
                return unit;
        }
    }
}
