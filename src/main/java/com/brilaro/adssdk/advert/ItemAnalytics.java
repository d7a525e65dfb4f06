package com.brilaro.adssdk.advert;

import kotlin.jvm.internal.Intrinsics;

import coroutines.CoroutineDispatchers;

import intrinsics.KotlinIntrinsics;

public abstract class ItemAnalytics {
    public static final void logItemEvent(String itemId, String itemName) {
        Intrinsics.checkNotNullParameter(itemId, "Item_id");
        Intrinsics.checkNotNullParameter(itemName, "Item_name");
        // Logging is launched on the IO dispatcher, so this returns before the event is recorded.
        KotlinIntrinsics.launch(KotlinIntrinsics.scopeOf(CoroutineDispatchers.io), null, new AnalyticsKt$firebaseAnalytics$1(itemId, itemName, null), 3);
    }
}
