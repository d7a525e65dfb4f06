/*
 * Watches the Protractor window's system bar visibility and, whenever the navigation bar comes
 * back, posts message code 0 to the activity's hideHandler after five seconds.
 */
package app.altitude;

import android.view.View;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.Protractor;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final Protractor activity;

    public SystemUiVisibilityListener(Protractor protractor) {
        this.activity = protractor;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {

        Protractor protractor = this.activity;
        // Navigation bar visible again: schedule hiding it after a delay
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            protractor.hideHandler.sendEmptyMessageDelayed(0, 5000L);
        } else {
            protractor.getClass();
        }

    }
}
