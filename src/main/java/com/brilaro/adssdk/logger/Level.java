/*
 * The four severities the SDK logs at.
 */
package com.brilaro.adssdk.logger;

/**
 * Severity of an SDK log entry; each maps to the Logcat priority it is written with.
 */
public enum Level {
    DEBUG(android.util.Log.DEBUG),
    INFO(android.util.Log.INFO),
    WARN(android.util.Log.WARN),
    ERROR(android.util.Log.ERROR);

    /**
     * Holds the android.util.Log constant for the level; for example, WARN carries Log.WARN, which
     * is 5.
     */
    public final int priority;

    Level(int priority) {
        this.priority = priority;
    }
}
