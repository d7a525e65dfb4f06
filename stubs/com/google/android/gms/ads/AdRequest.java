// Stand-in for Google Mobile Ads' AdRequest (not usable from the served artifact): the request the
// app builds with AdRequest.Builder and passes to every ad load.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            // Carries no settings, whereas the SDK's builder also takes keywords, a content URL
            // and extras.
            return new AdRequest();
        }
    }
}
