/*
 * Groups the toolbar, menu button, banner and ad slots of a screen together with nested bindings
 * for its included sub-layouts. All fields are final and non-null and are set once by the single
 * constructor. The nested bindings must therefore exist before this binding is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import binding.BindingHolder;

/**
 * bannerShimmer, topFeatures, moreFeatures, levelFeatures and shimmer are nested bindings rather
 * than views. topFeatures and levelFeatures are separate instances of the same FeatureCardBinding
 * type.
 */
public final class ToolbarBinding implements BindingHolder {
  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Reach the placeholder's own view through bannerShimmer.rootView, for example to change its
   * visibility.
   */
  @NonNull
  public final ShimmerBinding bannerShimmer;

  @NonNull
  public final View separator;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final FeatureCardBinding topFeatures;

  @NonNull
  public final FeatureGridBinding moreFeatures;

  @NonNull
  public final FeatureCardBinding levelFeatures;

  @NonNull
  public final ImageView menuButton;

  /**
   * Distinct from bannerShimmer: a ShimmerListBinding, whose bind checks for six placeholder IDs
   * rather than two.
   */
  @NonNull
  public final ShimmerListBinding shimmer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments must come in this order, with topFeatures before moreFeatures and levelFeatures
   * after it. Swapping the two FeatureCardBinding arguments still compiles, but it assigns each
   * sub-layout to the other's field.
   */
  public ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bannerContainer,
      @NonNull ShimmerBinding bannerShimmer, @NonNull View separator, @NonNull FrameLayout overlay,
      @NonNull FeatureCardBinding topFeatures, @NonNull FeatureGridBinding moreFeatures,
      @NonNull FeatureCardBinding levelFeatures, @NonNull ImageView menuButton,
      @NonNull ShimmerListBinding shimmer, @NonNull MaterialToolbar toolbar) {
    this.bannerContainer = bannerContainer;
    this.bannerShimmer = bannerShimmer;
    this.separator = separator;
    this.overlay = overlay;
    this.topFeatures = topFeatures;
    this.moreFeatures = moreFeatures;
    this.levelFeatures = levelFeatures;
    this.menuButton = menuButton;
    this.shimmer = shimmer;
    this.toolbar = toolbar;
  }
}
