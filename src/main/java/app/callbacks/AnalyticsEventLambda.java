/*
 * Logs one Firebase Analytics event each time it is invoked, using eventName as the event and
 * itemName under the item_name parameter. The analytics instance is fetched anew on every call,
 * and the call always returns Unit so it fits a Kotlin no-argument callback.
 */
package app.callbacks;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

public final class AnalyticsEventLambda implements Function0 {
    public final String eventName;
    public final String itemName;

    public AnalyticsEventLambda(String eventName, String itemName) {
        this.eventName = eventName;
        this.itemName = itemName;
    }

    @Override
    public final Object invoke() {
        FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName);
        analytics.logEvent(eventName, bundle);
        return Unit.INSTANCE;
    }
}
