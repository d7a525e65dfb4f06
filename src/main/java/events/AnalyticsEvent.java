/*
 * Immutable pair handed around as one value; both fields are set once and nothing checks them for
 * null.
 */
package events;

/**
 * One analytics event: its name and the item name logged with it.
 */
public final class AnalyticsEvent {
    public final String name;
    public final String params;

    public AnalyticsEvent(String name, String params) {
        this.name = name;
        this.params = params;
    }
}
