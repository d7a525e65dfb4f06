// Stand-in for Google Play in-app update's AppUpdateInfo (needs the Play Store, not usable here):
// whether an update is available and which update types it allows.
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    private final String packageName;
    private final int updateAvailability;
    /** Set once a flow has been started for this info; a second start is refused. */
    boolean flowStarted;

    AppUpdateInfo(String packageName, int updateAvailability) {
        this.packageName = packageName;
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /** An available update allows both the flexible and the immediate flow. */
    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        // 2 = UpdateAvailability.UPDATE_AVAILABLE; 0 = AppUpdateType.FLEXIBLE, 1 = IMMEDIATE
        int type = options.appUpdateType();
        return updateAvailability == 2 && (type == 0 || type == 1);
    }

    @Override
    public String toString() {
        return "AppUpdateInfo{packageName=" + packageName + ", updateAvailability=" + updateAvailability + "}";
    }
}
