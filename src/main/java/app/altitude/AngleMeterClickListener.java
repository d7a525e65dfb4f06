/*
 * Sends a view click to one of two static AngleMeterActivity handlers, passing the activity and
 * the clicked view: index 0 goes to onLockClick, and any other index goes to onBackClick.
 */
package app.altitude;

import android.view.View;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AngleMeterActivity;

public final class AngleMeterClickListener implements View.OnClickListener {
    public final int index;
    public final AngleMeterActivity activity;

    public AngleMeterClickListener(AngleMeterActivity angleMeterActivity, int index) {
        this.index = index;
        this.activity = angleMeterActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        AngleMeterActivity angleMeterActivity = this.activity;
        switch (index) {
            case 0:
                AngleMeterActivity.onLockClick(angleMeterActivity, view);
                return;
            // An index such as 1 or -1 falls here, so only 0 reaches the lock handler.
            default:
                AngleMeterActivity.onBackClick(angleMeterActivity, view);
                return;
        }
    }
}
