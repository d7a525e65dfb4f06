/*
 * One holder class serves the lux screen and the dialog layouts. The constructor that is called
 * decides which group of fields is set, and the other group stays null. Callers must know which
 * layout they hold, as CheckBoxClickListener does when it casts thirdView to a CheckBox.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingHolder;

/**
 * Binding shared by several layouts; each constructor binds one of them and leaves the fields of
 * the others null. Fields whose type differs per layout are typed Object: cast to match.
 */
public final class ButtonDialogBinding implements BindingHolder {
  @NonNull
  public final View rootView;

  /** Lux screen: the native ad container (FrameLayout). */
  public Object adContainer;

  /** Lux screen: the shimmer placeholder (ShimmerListBinding). */
  public Object shimmer;

  /** Lux screen: the reading in lux. */
  public TextView valueText;

  /** Lux screen (layout activity_lux). */
  public ButtonDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ShimmerListBinding shimmer, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.shimmer = shimmer;
    this.valueText = valueText;
  }

  /**
   * Dialog layouts (confirmation, help, update with a check box, update with an image): five
   * views in the order of their ids; what each is depends on the layout, so they are typed View.
   */
  public View firstView;
  public View secondView;
  public View thirdView;
  public View fourthView;
  public View fifthView;

  /**
   * After this constructor adContainer, shimmer and valueText stay null; after the lux constructor
   * the five views stay null.
   */
  public ButtonDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View firstView,
      @NonNull View secondView, @NonNull View thirdView, @NonNull View fourthView,
      @NonNull View fifthView, int variant) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
  }

  /**
   * Both constructors set rootView, so getRoot never returns null, whichever layout was bound.
   */
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
