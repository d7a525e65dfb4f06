// Stand-in for Google Mobile Ads' MediaContent (not usable from the served artifact): a native ad's
// media, handed from NativeAd to MediaView; the app reads none of its members.
package com.google.android.gms.ads;

public interface MediaContent {
}
