package com.brilaro.adssdk.logger;

import kotlin.jvm.internal.Intrinsics;

import c4.KotlinIntrinsics;

import app.coroutines.job.CoroutineDispatchers;

public abstract class Logger {
   public static boolean isEnabled;

   /**
    * Returns at once. Each entry is written by its own coroutine on the IO dispatcher, so entries
    * may not keep call order.
    */
   public static void log(Level level, Category category, String msg, Throwable thr) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      KotlinIntrinsics.launch(KotlinIntrinsics.createScope(CoroutineDispatchers.ioDispatcher), null, new Logger$log$1(level, category, thr, msg, null), 3);
   }
}
