// Stand-in for Google Mobile Ads' InitializationStatus (not usable from the served artifact): the
// status handed to OnInitializationCompleteListener; the app reads none of its members.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
