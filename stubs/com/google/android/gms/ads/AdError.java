// Stand-in for Google Mobile Ads' AdError (not usable from the served artifact): an error code and
// message, e.g. handed to FullScreenContentCallback when an ad cannot be shown.
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    /**
     * The SDK's constructor also takes an error domain, which this stub leaves out.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
