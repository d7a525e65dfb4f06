// Stand-in for Google Play in-app update's InstallState (needs the Play Store, not usable here):
// an install status report (InstallStatus values, e.g. 11 downloaded, 4 installed).
package com.google.android.play.core.install;

public final class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }

    @Override
    public String toString() {
        return "InstallState{installStatus=" + installStatus + "}";
    }
}
