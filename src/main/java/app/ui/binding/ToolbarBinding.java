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
  public final FrameLayout background;

  @NonNull
  public final ShimmerBinding body;

  @NonNull
  public final View icon;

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
  public final ShimmerListBinding footer;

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
    this.background = background;
    this.body = body;
    this.icon = icon;
    this.overlay = overlay;
    this.subtitle = subtitle;
    this.title = title;
    this.stash = stash;
    this.container = container;
    this.footer = footer;
    this.toolbar = toolbar;
  }
}
