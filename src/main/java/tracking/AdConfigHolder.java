/*
 * Holds static fields that the ads layer and screens read and write: the screen and dialog in
 * front, and the full-screen ad capping. logCapping logs how long the capping still lasts,
 * measured against capUntilMillis on the wall clock.
 */
package tracking;

/**
 * Which screen is in front: the name a screen sets on resume and whether it has resumed.
 */
public final class AdConfigHolder {
    public static String currentScreen;
    public static boolean screenResumed;

    // Full-screen ad capping: who enabled the app-open ad, the pause after
    // a dismissed full-screen ad, and the time before which no full-screen ad is shown.
    public static String className;
    public static long delayMillis;
    public static long capUntilMillis;

    public static void logCapping(com.brilaro.adssdk.logger.Category category) {
        // The remaining time is capUntilMillis minus the current wall-clock time, so
        // capUntilMillis = now + 1500 logs "capping active for 1500 ms".
        com.brilaro.adssdk.logger.Logger.log(com.brilaro.adssdk.logger.Level.DEBUG, category, "can't show ad, capping active for " + (capUntilMillis - System.currentTimeMillis()) + " ms", null);
    }
    /** The dialog last shown or dismissed, and whether it has been dismissed. */
    public static String currentDialogName;
    public static boolean dialogDismissed;

    private AdConfigHolder() {
    }
}
