// Stand-in for Firebase Analytics' ktx property `Firebase.analytics` (not served here), as its
// only caller, Java, reaches it: AnalyticsKt.getAnalytics(Firebase.INSTANCE). The in-memory
// recorder needs no context, so none is passed.
package com.google.firebase.analytics.ktx;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.ktx.Firebase;

public final class AnalyticsKt {

    private AnalyticsKt() {
    }

    public static FirebaseAnalytics getAnalytics(Firebase firebase) {
        return FirebaseAnalytics.getInstance(null);
    }
}
