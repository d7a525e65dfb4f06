/*
 * Starts AnalyticsKt.firebaseAnalytics for an item id and name on a new coroutine on the IO
 * dispatcher, so logItemEvent returns without waiting for the analytics work to finish.
 */
package com.brilaro.adssdk.advert;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public abstract class ItemAnalytics {
    public static final void logItemEvent(String itemId, String itemName) {
        Intrinsics.checkNotNullParameter(itemId, "Item_id");
        Intrinsics.checkNotNullParameter(itemName, "Item_name");
        // A fresh CoroutineScope is built on each call and is not stored here. Null arguments fail
        // at the checks above before any coroutine is started.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AnalyticsKt.firebaseAnalytics(scope, itemId, itemName, continuation));
    }
}
