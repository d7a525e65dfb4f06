/*
 * Fires an item-select event through AnalyticsKt.firebaseAnalytics in a background coroutine, and
 * the caller does not wait for it.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import com.brilaro.adssdk.advert.AnalyticsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public abstract class AdvertAnalytics {

   public static final void logFirebaseItemSelect(String itemId, String itemName) {
      // Either null argument throws here, before the coroutine is launched.
      Intrinsics.checkNotNullParameter(itemId, "Item_id");
      Intrinsics.checkNotNullParameter(itemName, "Item_name");

      // Fire and forget: the coroutine runs on the IO dispatcher and no result or failure is
      // returned to the caller.
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AnalyticsKt.firebaseAnalytics(scope, itemId, itemName, continuation));

   }


}
