/*
 * One process-wide static flag, false at start as every static boolean is, until something sets
 * it.
 */
package common;

/**
 * Whether the screen now opening was reached from the premium screen: PremiumActivity sets it when
 * it sends the user on to a tool, and clears it while it is itself in front.
 */
public final class ScreenState {
    public static boolean fromPremium;

    private ScreenState() {
    }
}
