/*
 * Runs deferred actions, selected by kind, against either the main activity or an update manager
 * held in one target field. Kinds 0 and 1 call openFeature with the stored request code and with
 * true or false respectively. The AppUpdateManager constructor fixes kind 2, whose branch builds
 * the update prompt from the manager's theme, title and tracking tag, stores the chosen
 * OptionDialog in updateDialog and attaches show and dismiss listeners. invoke always returns
 * Unit.
 */
package app.altitude;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;

import app.callbacks.ActionCallback;
import app.callbacks.AppUpdateManager;
import app.callbacks.DialogDismissListener;
import app.callbacks.DialogShowListener;
import app.dialog2.OptionDialog;
import model.DialogData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainDialogAction implements Function0<Object> {
    public final int kind;
    public final int requestCode;
    /**
     * Holds a MainActivity for kinds 0 and 1 and an AppUpdateManager otherwise; invoke casts it by
     * kind, so a MainActivity built with any other kind throws ClassCastException.
     */
    public final Object target;

    public MainDialogAction(int requestCode, AppUpdateManager target) {
        // Kind 2 sends invoke to the update branch; this constructor takes no kind argument.
        kind = 2;
        this.requestCode = requestCode;
        this.target = target;
    }

    public MainDialogAction(MainActivity target, int requestCode, int kind) {
        this.kind = kind;
        this.target = target;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        int requestCode = this.requestCode;
        Object target = this.target;
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openFeature(requestCode, true);
                return unit;
            }
            case 1: {
                MainActivity activity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openFeature(requestCode, false);
                return unit;
            }
            default: {
                AppUpdateManager appUpdateManager = (AppUpdateManager) target;
                Intrinsics.checkNotNullParameter(appUpdateManager, "this$0");
                // The flag is true only for request code 1; code 2, for example, gives false.
                boolean isFirstRequest = requestCode == 1;
                ActionCallback actionCallback = new ActionCallback(requestCode, 0, appUpdateManager);
                String title = appUpdateManager.title;
                String trackingTag = appUpdateManager.trackingTag;
                int themeResId = appUpdateManager.themeResId;
                DialogData data = new DialogData(themeResId, title, trackingTag, isFirstRequest, actionCallback);
                // AppGlobals.updateDialogDesign picks the OptionDialog variant: 1→3, 2→7, 3→6, 4→2, 5→1, 6→5, 7→4, 8→0.
                // Any other value gives 3.
                int dialogStyle = (int) com.bumptech.glide.AppGlobals.updateDialogDesign;
                Activity activity = appUpdateManager.activity;
                // With no activity, no dialog is built and updateDialog keeps its previous value.
                if (activity != null) {
                    // Each comparison falls through to the next, so only the first match builds a
                    // dialog; for example, a design value of 4 fails 1, 2 and 3 and builds variant
                    // 2.
                    appUpdateManager.updateDialog = dialogStyle != 1 ? dialogStyle != 2 ? dialogStyle != 3 ? dialogStyle != 4 ? dialogStyle != 5 ? dialogStyle != 6 ? dialogStyle != 7 ? dialogStyle != 8 ? new OptionDialog(3, activity, data) : new OptionDialog(0, activity, data) : new OptionDialog(4, activity, data) : new OptionDialog(5, activity, data) : new OptionDialog(1, activity, data) : new OptionDialog(2, activity, data) : new OptionDialog(6, activity, data) : new OptionDialog(7, activity, data) : new OptionDialog(3, activity, data);
                    Dialog dialog = appUpdateManager.updateDialog;
                    // No null check is needed here, since updateDialog was just assigned a new
                    // dialog.
                    dialog.setOnShowListener(new DialogShowListener(0));
                    Dialog dialog2 = appUpdateManager.updateDialog;
                    if (dialog2 != null) {
                        dialog2.setOnDismissListener(new DialogDismissListener(0));
                    }
                }
                return unit;
            }
        }
    }
}
