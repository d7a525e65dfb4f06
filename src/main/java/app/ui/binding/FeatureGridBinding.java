/*
 * Holds the views of the main screen's feature grid: a ConstraintLayout root and eight tool
 * ImageViews. The constructor hands them in, and public final fields keep them so callers reach
 * each icon directly. getRoot returns the root so it can serve as the content view or be added to
 * a parent.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingHolder;

/**
 * The "more features" grid of the main screen: eight tool icons, in the order of their ids.
 */
public final class FeatureGridBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAltitude;

  @NonNull
  public final ImageView ivCompass;

  @NonNull
  public final ImageView ivGMeter;

  @NonNull
  public final ImageView ivHorizontal;

  @NonNull
  public final ImageView ivLength;

  @NonNull
  public final ImageView ivLuxMeter;

  @NonNull
  public final ImageView ivProtractor;

  @NonNull
  public final ImageView ivRoomTemperature;

  /**
   * Stores each view exactly as given and neither looks anything up nor checks it, so the caller
   * must pass the matching views of the grid layout, all non-null as annotated.
   */
  public FeatureGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAltitude,
      @NonNull ImageView ivCompass, @NonNull ImageView ivGMeter, @NonNull ImageView ivHorizontal,
      @NonNull ImageView ivLength, @NonNull ImageView ivLuxMeter, @NonNull ImageView ivProtractor,
      @NonNull ImageView ivRoomTemperature) {
    this.rootView = rootView;
    this.ivAltitude = ivAltitude;
    this.ivCompass = ivCompass;
    this.ivGMeter = ivGMeter;
    this.ivHorizontal = ivHorizontal;
    this.ivLength = ivLength;
    this.ivLuxMeter = ivLuxMeter;
    this.ivProtractor = ivProtractor;
    this.ivRoomTemperature = ivRoomTemperature;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
