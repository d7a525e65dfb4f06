/*
 * Wraps a root ViewGroup and up to four child references for several related layouts, and records
 * in variant which layout the binding came from. getRoot switches on variant, but every branch and
 * the default cast the same root to ConstraintLayout. A root of any other type therefore throws
 * ClassCastException whatever variant is set.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingHolder;

/**
 * second, third and fourth may be null, so layouts without them can share this class. first and
 * rootView are required.
 */
public final class ModeBinding implements BindingHolder {
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View first;

  @Nullable
  public final Object second;

  @Nullable
  public final Object third;

  @Nullable
  public final View fourth;

  /**
   * No checks are made here. second and third are typed Object, so a caller may pass either a view
   * or another binding in those slots.
   */
  public ModeBinding(@NonNull ViewGroup rootView, @NonNull View first,
      @Nullable Object second, @Nullable Object third, @Nullable View fourth,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  // Every layout variant has a ConstraintLayout root.
  @NonNull
  public final ConstraintLayout getRoot() {
    // Any value not listed, such as 0 or a negative number, falls to default and returns the same
    // cast root.
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    switch (variant) {
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }
}
