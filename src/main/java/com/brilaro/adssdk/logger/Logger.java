/*
 * Sends SDK log lines to Logcat without blocking the caller. log starts a coroutine on the IO
 * dispatcher, and that coroutine calls write. The static isEnabled switch is read when write runs,
 * not when log is called.
 */
package com.brilaro.adssdk.logger;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public abstract class Logger {
   public static boolean isEnabled;

   public static void log(Level level, Category category, String msg, Throwable thr) {
      // A null msg throws here, on the caller's thread, before anything is launched.
      Intrinsics.checkNotNullParameter(msg, "msg");
      // Each call launches in its own new scope on the multi-threaded IO dispatcher. Entries from
      // calls made close together may therefore reach Logcat out of order.
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> write(level, category, msg, thr));
   }

   /**
    * Writes one entry to Logcat under the tag "AdsSdk_" + category, only while logging is enabled.
    */
   private static Unit write(Level level, Category category, String msg, Throwable thr) {
      if (isEnabled) {
         String text = thr != null ? msg + '\n' + Log.getStackTraceString(thr) : msg;
         // A null level falls back to Log.DEBUG priority.
         Log.println(level != null ? level.priority : Log.DEBUG, "AdsSdk_" + category, text);
      }
      return Unit.INSTANCE;
   }
}
