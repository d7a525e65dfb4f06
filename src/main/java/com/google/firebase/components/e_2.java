/*
 * Packs one of three deferred calls into a Runnable. The kind given at construction picks which
 * static method receives the two stored objects, cast to that method's parameter types.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

public final class e_2 implements Runnable {
  public final int o;
  public final Object q;
  public final Object p;

  public e_2(int kind, Object first, Object second) {
    o = kind;
    q = first;
    p = second;
  }

  @Override
  public final void run() {
    int i = o;
    Object second = p;
    Object first = q;
    switch (i) {
      case 0:
        ComponentRuntime.b((OptionalProvider) first, (Provider) second);
        return;
      case 1:
        ComponentRuntime.d((LazySet) first, (Provider) second);
        return;
      // Every kind other than 0 or 1 lands here, e.g. 2 or -1, with the objects cast to a map
      // entry and an Event.
      default:
        EventBus.a((Map.Entry) first, (Event) second);
        return;
    }
  }
}
