// Stand-in for Google Play in-app update's InstallStateUpdatedListener (needs the Play Store, not
// usable here): receives install state reports.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
