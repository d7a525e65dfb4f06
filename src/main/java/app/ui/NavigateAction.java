/*
 * Starts the stored intent from the given activity, then logs a navigation event from "main" to
 * "exit". invoke builds the name navigate_<from>_to_<to> from the shortened, lower-cased screen
 * names and passes it to ItemAnalytics.logItemEvent.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.concurrency.Utils;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.brilaro.adssdk.advert.ItemAnalytics;

import java.util.Locale;

public final class NavigateAction implements Function0 {

   public NavigateAction(Activity activity, Intent intent) {
      this.context = activity;
      this.intent = intent;
      this.fromScreen = "main";
      this.toScreen = "exit";
   }

   public final Context context;

   public final String fromScreen;
   public final Intent intent;

   public final String toScreen;

   @Override
   public final Object invoke() {
      String fromName;
      String toName;
      Intent intent = this.intent;
      Intrinsics.checkNotNullParameter(intent, "$intent");
      String from = this.fromScreen;
      Intrinsics.checkNotNullParameter(from, "$from");
      String to = this.toScreen;
      Intrinsics.checkNotNullParameter(to, "$to");
      Context context = this.context;
      // A null context skips starting the activity, but the event is still logged.
      if (context != null) {
         context.startActivity(intent);
      }
      // Screen names are cut to 13 characters for the event name.
      if (from.length() > 13) {
         // A 20-character name keeps only its first 13 characters; Locale.ROOT makes the
         // lower-casing independent of the device locale.
         String substring = from.substring(0, 13);
         Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
         fromName = substring.toLowerCase(Locale.ROOT);
      } else {
         fromName = from.toLowerCase(Locale.ROOT);
      }
      Intrinsics.checkNotNullExpressionValue(fromName, "toLowerCase(...)");
      if (to.length() > 13) {
         String substring2 = to.substring(0, 13);
         Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
         toName = substring2.toLowerCase(Locale.ROOT);
      } else {
         toName = to.toLowerCase(Locale.ROOT);
      }
      Intrinsics.checkNotNullExpressionValue(toName, "toLowerCase(...)");
      // With the fixed screen names this gives "navigate_main_to_exit".
      String eventName = Utils.concatBuilder4("navigate_", fromName, "_to_", toName);
      // The second argument builds the same text again with plain concatenation.
      ItemAnalytics.logItemEvent(eventName, "navigate_" + fromName + "_to_" + toName);
      return Unit.INSTANCE;
   }
}
