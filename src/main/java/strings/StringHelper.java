/*
 * Turns an ad unit id into the short key used inside analytics event names.
 */
package strings;

/**
 * Turns an ad unit id into the short key used inside analytics event names.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * The part after the last '/', e.g. "ca-app-pub-123/4567" gives "4567"; an id without '/' is
     * kept whole.
     */
    public static String toEventKey(String adUnitId) {
        // null gives an empty key instead of throwing.
        if (adUnitId == null) {
            return "";
        }
        // lastIndexOf returns -1 when there is no '/', so the substring starts at 0; a trailing
        // '/' gives an empty key.
        return adUnitId.substring(adUnitId.lastIndexOf('/') + 1);
    }
}
