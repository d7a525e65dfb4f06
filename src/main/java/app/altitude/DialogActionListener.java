/*
 * Answers the buttons of the dialogs that ask for location to be switched on, choosing the action
 * by kind. The owner is cast to AltitudeActivity for kinds 0 and 1 and to MainActivity otherwise,
 * so a listener built with the wrong owner fails with a ClassCastException on click.
 */
package app.altitude;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AltitudeActivity;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity;

import base.ActivityHolder;

/**
 * Buttons of the location settings dialogs: kind 0 opens the settings from the altitude screen,
 * kind 1 closes the altitude screen, other kinds open the settings from the main screen.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

  public final int kind;
  public final ActivityHolder owner;

  public DialogActionListener(ActivityHolder owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    switch (kind) {
    case 0: {

        AltitudeActivity altitudeActivity = (AltitudeActivity) owner;
        AdvertAnalytics.logFirebaseItemSelect("activity_altitude_on_resume_setting_open","activity_altitude_on_resume_setting_open-->Click");
        // This action string is the platform's standard Settings.ACTION_LOCATION_SOURCE_SETTINGS,
        // which opens the system location settings.
        altitudeActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        dialogInterface.dismiss();
      return;
    }
    case 1: {

        AltitudeActivity altitudeActivity = (AltitudeActivity) owner;
        AdvertAnalytics.logFirebaseItemSelect("activity_altitude_resume_setting_close","activity_altitude_on_resume_setting_close-->Click");
        // Dismissing before finish keeps the dialog from outliving the activity window it belongs
        // to.
        dialogInterface.dismiss();
        altitudeActivity.finish();
      return;
    }
    default: {

        MainActivity mainActivity = (MainActivity) owner;
        mainActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        dialogInterface.dismiss();
      return;
    }
    }
  }
}
