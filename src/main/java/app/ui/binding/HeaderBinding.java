package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingHolder;

/**
 * title is a nested ShimmerListBinding rather than a view.
 */
public final class HeaderBinding implements BindingHolder {
  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final ImageView foreground;

  @NonNull
  public final LinearLayout logo;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final ShimmerListBinding title;

  /**
   * Every argument is required. rootView is accepted but not stored, and this class has no
   * getRoot.
   */
  public HeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView background, @NonNull ImageView foreground,
      @NonNull LinearLayout logo, @NonNull FrameLayout overlay,
      @NonNull ShimmerListBinding title) {
    this.background = background;
    this.foreground = foreground;
    this.logo = logo;
    this.overlay = overlay;
    this.title = title;
  }
}
