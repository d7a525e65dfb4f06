/*
 * Handles both buttons of the calibration screen with one class; the kind, fixed at construction,
 * decides which action runs.
 */
package listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.ui.binding.RulerBinding;

import com.mivivan.sufyan.rulerview.RulerCalibrationView;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerViewSetting;

/**
 * Clicks of the ruler calibration screen: kind 0 (back icon) closes it, any other kind (the save
 * button) stores the calibration view's coefficient under "Ruler_Coefficient" in
 * AppController.prefs, which RulerActivity and RulerViewSetting read on resume, and closes it.
 */
public final class RulerSettingListener implements View.OnClickListener {
    public final RulerViewSetting activity;
    public final int kind;

    public RulerSettingListener(RulerViewSetting activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        RulerBinding binding = activity.binding;
        // A null binding skips the save, but the screen still closes below; a decorView that is
        // not a RulerCalibrationView throws ClassCastException here.
        RulerCalibrationView calibrationView = binding != null ? (RulerCalibrationView) binding.decorView : null;
        SharedPreferences prefs = AppController.prefs;
        if (calibrationView != null && prefs != null) {
            // apply() changes the in-memory value at once and writes the file in the background,
            // so screens that read the key on resume see the new coefficient right away.
            prefs.edit().putFloat("Ruler_Coefficient", calibrationView.getCoefficient()).apply();
            // The toast shows only when a value was actually stored.
            Toast.makeText(activity, "Saved", Toast.LENGTH_SHORT).show();
        }
        // Save closes the screen whether or not anything was stored.
        activity.finish();
    }
}
