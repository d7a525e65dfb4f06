/*
 * A single mutable static switch, shared by every screen in the process, that starts as true.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.utils;

/** Ad switches of the older version's screens. */
public final class AdsConfig {
    /** Whether the exit screen (BackActivity) shows its native ad. */
    public static boolean nativeExitEnabled = true;

    private AdsConfig() {
    }
}
