// Stand-in for Google Mobile Ads' LoadAdError (not usable from the served artifact): the error that
// failure callbacks of ad loads receive.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    /**
     * The SDK's LoadAdError also carries response info through getResponseInfo, which this stub
     * lacks.
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
