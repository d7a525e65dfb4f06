package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert;

import kotlin.jvm.internal.Intrinsics;

import c4.KotlinIntrinsics;

import app.coroutines.job.CoroutineDispatchers;

public abstract class AdvertAnalytics {

   /**
    * Both arguments must be non-null. The work runs in an IO-dispatcher coroutine, so this returns
    * before it finishes.
    */
   public static final void logFirebaseItemSelect(String itemId, String itemName) {
      Intrinsics.checkNotNullParameter(itemId, "Item_id");
      Intrinsics.checkNotNullParameter(itemName, "Item_name");

      KotlinIntrinsics.launch(KotlinIntrinsics.createScope(CoroutineDispatchers.ioDispatcher), null, new AnalyticsKt$firebaseAnalytics$1(itemId, itemName, null), 3);

   }


}
