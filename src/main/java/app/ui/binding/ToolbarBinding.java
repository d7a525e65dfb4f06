package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import binding.BindingHolder;

/**
 * body, subtitle, title, stash and footer are nested bindings rather than views. subtitle and
 * stash are separate instances of the same FeatureCardBinding type.
 */
public final class ToolbarBinding implements BindingHolder {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ShimmerBinding header;

  @NonNull
  public final View separator;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final FeatureCardBinding subtitle;

  @NonNull
  public final FeatureGridBinding title;

  @NonNull
  public final FeatureCardBinding stash;

  @NonNull
  public final ImageView container;

  @NonNull
  public final ShimmerListBinding shimmer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Every argument is required. rootView is accepted but not stored.
   */
  public ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout background,
      @NonNull ShimmerBinding body, @NonNull View icon, @NonNull FrameLayout overlay,
      @NonNull FeatureCardBinding subtitle, @NonNull FeatureGridBinding title,
      @NonNull FeatureCardBinding stash, @NonNull ImageView container,
      @NonNull ShimmerListBinding footer, @NonNull MaterialToolbar toolbar) {
    this.contentFrame = background;
    this.header = body;
    this.separator = icon;
    this.overlay = overlay;
    this.subtitle = subtitle;
    this.title = title;
    this.stash = stash;
    this.container = container;
    this.shimmer = footer;
    this.toolbar = toolbar;
  }
}
