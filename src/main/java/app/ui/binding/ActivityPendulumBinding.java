/*
 * Holds the views of the pendulum screen as non-null fields, set once in the constructor. The mode
 * selector and the shimmer placeholder arrive as nested bindings rather than plain views, so the
 * screen reaches their inner views through this one object alongside the ad frame, image and
 * title.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingHolder;

/**
 * Views of the pendulum screen (layout activity_pendulum), bound by PendulumActivity.
 */
public final class ActivityPendulumBinding implements BindingHolder {
  @NonNull public final ConstraintLayout root;
  @NonNull public final FrameLayout frameLayout;
  @NonNull public final ImageView imageView;
  /**
   * A nested binding, not a view, so the placeholder's own views are reached through its fields.
   */
  @NonNull public final ShimmerListBinding shimmer;
  @NonNull public final ModeBinding modeBinding;
  @NonNull public final TextView titleView;

  public ActivityPendulumBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView, @NonNull ShimmerListBinding shimmer,
      @NonNull ModeBinding modeBinding, @NonNull TextView titleView) {
    this.root = root;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.shimmer = shimmer;
    this.modeBinding = modeBinding;
    this.titleView = titleView;
  }
}
