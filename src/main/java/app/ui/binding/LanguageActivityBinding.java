/*
 * Holds the views of the language screen: the root, an ad container, a loading view, back and done
 * buttons, the language list and a nested shimmer binding. All of them arrive through the
 * constructor and stay in public final fields; getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import binding.BindingHolder;

/** Views of the language screen (layout activity_language), bound by LanguageScreenAction kind 0. */
public final class LanguageActivityBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final FrameLayout adContainer;
  @NonNull
  public final View loadingView;
  @NonNull
  public final ShapeableImageView btnBack;
  @NonNull
  public final MaterialButton btnDone;
  @NonNull
  public final RecyclerView rvLanguages;
  /**
   * This field is a binding object rather than a view, so its own fields reach the views of the
   * included shimmer layout.
   */
  @NonNull
  public final ShimmerListBinding shimmerContainer;

  /**
   * Keeps every argument as passed, with no lookups or checks, so the caller must supply views
   * from the matching layout.
   */
  public LanguageActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull View loadingView,
      @NonNull ShapeableImageView btnBack, @NonNull MaterialButton btnDone,
      @NonNull RecyclerView rvLanguages, @NonNull ShimmerListBinding shimmerContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.loadingView = loadingView;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.rvLanguages = rvLanguages;
    this.shimmerContainer = shimmerContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
