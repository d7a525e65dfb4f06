/*
 * Keeps typed references to the views of a dashboard screen for whichever of four layouts was
 * inflated. Every constructor assigns all ten fields, so none stays null, but the runtime type
 * behind a field depends on the constructor used. For example, progressBar holds a ProgressBar, a
 * ViewPager2, a FloatingActionButton or a TextView. Callers that need more than the declared View,
 * TextView or Object type must cast according to the layout they inflated. getRoot returns the
 * ConstraintLayout root, which all four layouts share.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.example.meter.ImageSpeedometer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mivivan.sufyan.rulerview.OneDimensionRulerView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import binding.BindingHolder;

// Holds the views of four different layouts; each constructor binds one of them.
public final class DashboardBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout nativeAds;

  @NonNull
  public final View imageView;

  @NonNull
  public final View layoutSwitch;

  /**
   * Declared as Object because the last constructor passes a nested ShimmerListBinding rather than
   * a view. The other constructors pass a FrameLayout, a Guideline or an AppBarLayout.
   */
  @NonNull
  public final Object mainLayout;

  @NonNull
  public final View progressBar;

  /**
   * Declared as Object because the first constructor passes a nested ShimmerBinding. The others
   * pass a plain View or a OneDimensionRulerView.
   */
  @NonNull
  public final Object ruler;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView5;

  /**
   * A TextView in three layouts but a nested ShimmerListBinding in the second constructor, hence
   * Object. Check with instanceof before casting when the layout is not known.
   */
  @NonNull
  public final Object tvBrightness;

  /**
   * Binds the layout whose ruler slot holds a nested ShimmerBinding, whose mainLayout is a
   * FrameLayout and whose layoutSwitch is a ConstraintLayout.
   */
  public DashboardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout nativeAds,
      @NonNull ImageView imageView, @NonNull FrameLayout mainLayout,
      @NonNull ConstraintLayout layoutSwitch, @NonNull ProgressBar progressBar,
      @NonNull ShimmerBinding ruler, @NonNull TextView textView12, @NonNull TextView textView5,
      @NonNull TextView tvBrightness) {
    this.rootView = rootView;
    this.nativeAds = nativeAds;
    this.imageView = imageView;
    this.mainLayout = mainLayout;
    this.layoutSwitch = layoutSwitch;
    this.progressBar = progressBar;
    this.ruler = ruler;
    this.textView12 = textView12;
    this.textView5 = textView5;
    this.tvBrightness = tvBrightness;
  }

  /**
   * Returns the root passed to whichever constructor ran; it has the same ConstraintLayout type in
   * all four layouts.
   */
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds the pager layout: progressBar receives a ViewPager2, layoutSwitch a DotsIndicator and
   * mainLayout a Guideline. Code using this layout must cast progressBar to ViewPager2 to reach
   * the pager.
   */
  public DashboardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout nativeAds,
      @NonNull ImageView imageView, @NonNull TextView textView12, @NonNull TextView textView5,
      @NonNull Guideline mainLayout, @NonNull DotsIndicator layoutSwitch,
      @NonNull ViewPager2 progressBar, @NonNull View ruler,
      @NonNull ShimmerListBinding tvBrightness) {
    this.rootView = rootView;
    this.nativeAds = nativeAds;
    this.imageView = imageView;
    this.textView12 = textView12;
    this.textView5 = textView5;
    this.mainLayout = mainLayout;
    this.layoutSwitch = layoutSwitch;
    this.progressBar = progressBar;
    this.ruler = ruler;
    this.tvBrightness = tvBrightness;
  }

  /**
   * Binds the layout with an app bar: layoutSwitch and progressBar are both FloatingActionButtons
   * and ruler is a OneDimensionRulerView.
   */
  public DashboardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView12,
      @NonNull AppBarLayout mainLayout, @NonNull ImageView imageView,
      @NonNull FloatingActionButton layoutSwitch, @NonNull FloatingActionButton progressBar,
      @NonNull TextView textView5, @NonNull FrameLayout nativeAds,
      @NonNull OneDimensionRulerView ruler, @NonNull TextView tvBrightness) {
    this.rootView = rootView;
    this.textView12 = textView12;
    this.mainLayout = mainLayout;
    this.imageView = imageView;
    this.layoutSwitch = layoutSwitch;
    this.progressBar = progressBar;
    this.textView5 = textView5;
    this.nativeAds = nativeAds;
    this.ruler = ruler;
    this.tvBrightness = tvBrightness;
  }

  /**
   * Binds the layout where imageView is a MaterialCardView, layoutSwitch an ImageSpeedometer,
   * progressBar a TextView and mainLayout a nested ShimmerListBinding.
   */
  public DashboardBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView imageView,
      @NonNull FrameLayout nativeAds, @NonNull ShimmerListBinding mainLayout,
      @NonNull ImageSpeedometer layoutSwitch, @NonNull TextView textView12,
      @NonNull TextView textView5, @NonNull TextView progressBar, @NonNull TextView tvBrightness,
      @NonNull View ruler) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nativeAds = nativeAds;
    this.mainLayout = mainLayout;
    this.layoutSwitch = layoutSwitch;
    this.textView12 = textView12;
    this.textView5 = textView5;
    this.progressBar = progressBar;
    this.tvBrightness = tvBrightness;
    this.ruler = ruler;
  }
}
