/*
 * Holds one process-wide flag that limits the update prompt to a single try per app start.
 */
package inappupdate;

/**
 * In-app update prompt state for the running process: once the update (or app transfer) prompt
 * has been tried, it is not tried again until the app starts anew.
 */
public final class UpdateSession {
    /**
     * Starts false in each new process and, being static, is shared by every screen.
     */
    public static boolean alreadyAsked;

    private UpdateSession() {
    }
}
