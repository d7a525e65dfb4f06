/*
 * Handles messages on the Protractor screen's looper, doing one of two jobs chosen by the mode
 * given at construction. Mode 0 redraws the two angle labels from the activity's current fields,
 * and any other mode reapplies Protractor.DEFAULT_UI_FLAGS to the window. Messages with any other
 * what code are ignored in both modes.
 */
package app.altitude;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.Protractor;

public final class ProtractorHandler extends Handler {
    public final int mode;
    public final Protractor protractor;

    public ProtractorHandler(Protractor protractor, Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        this.protractor = protractor;
    }

    @Override
    public final void handleMessage(Message message) {
        Protractor protractor = this.protractor;
        // Mode 0 refreshes the angle labels, any other mode hides the system bars
        switch (mode) {
            case 0:
                if (message.what == 1) {
                    // Each label shows the value with a trailing r, a line break, then the angle
                    // in degrees: value 1.5 and angle 86 give 1.5r, a new line, and 86°.
                    protractor.primaryText.setText(protractor.primaryValue + "r\n" + protractor.primaryAngle + "°");
                    protractor.secondaryText.setText(protractor.secondaryValue + "r\n" + protractor.secondaryAngle + "°");
                    return;
                }
                return;
            default:
                if (message.what == 0) {
                    // Code 0 is what SystemUiVisibilityListener sends to hideHandler five seconds
                    // after the navigation bar reappears.
                    protractor.getWindow().getDecorView().setSystemUiVisibility(Protractor.DEFAULT_UI_FLAGS);
                    return;
                }
                return;
        }
    }
}
