/*
 * Gives typed, final access to the controls and ad slot of a header layout, all set once by the
 * single constructor and never reassigned.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingHolder;

/**
 * shimmer is a nested ShimmerListBinding rather than a view.
 */
public final class HeaderBinding implements BindingHolder {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final LinearLayout cameraContainer;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final ShimmerListBinding shimmer;

  /**
   * Every argument is required. The nested shimmer binding must be built first;
   * ShimmerListBinding.bind on the included placeholder view returns a suitable instance.
   */
  public HeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull ImageView lockIcon,
      @NonNull LinearLayout cameraContainer, @NonNull FrameLayout nativeAdFrame,
      @NonNull ShimmerListBinding shimmer) {
    this.backButton = backButton;
    this.lockIcon = lockIcon;
    this.cameraContainer = cameraContainer;
    this.nativeAdFrame = nativeAdFrame;
    this.shimmer = shimmer;
  }
}
